/*
 * Finds the version name of the running app, asking the package manager first and using the
 * compiled-in name when that lookup fails or yields nothing.
 */
package de.dorvibex.mm.util;

import android.content.Context;
import android.content.pm.PackageManager;

import de.dorvibex.mm.BuildConfig;

public class VersionInfo {

	/**
	 * The installed package's version name (e.g. "5.5.60 build 2532"), or the built one when the
	 * package information has none.
	 */
	public static String getVersionString(Context context) {
		try {
			// Flags 0 requests no extra package details; only versionName is read.
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (versionName != null) {
				return versionName;
			}
		} catch (PackageManager.NameNotFoundException ignored) {
			// not installed as a package: the built version below
		}
		// Reached both when the lookup throws and when the installed version name is null.
		return BuildConfig.VERSION_NAME;
	}

}
