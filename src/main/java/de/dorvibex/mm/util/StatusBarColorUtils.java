package de.dorvibex.mm.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarColorUtils {
	public static void setLightStatusBar(Window window) {
		View decorView = window.getDecorView();

		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
		// default status bar.
		if (Build.VERSION.SDK_INT >= 23) {
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	public static void setDarkStatusBar(Window window) {
		View decorView = window.getDecorView();

		// Clearing to 0 drops every system UI flag, not just the light status bar flag.
		if (Build.VERSION.SDK_INT >= 23) {
			decorView.setSystemUiVisibility(0);
		}
	}

	/**
	 * Uses the perceived brightness of the color.
	 * @param color color
	 * @return true if given color is dark
	 */
	public static boolean isColorDark(int color) {
		// Weighted luma scaled to 0..1 and inverted, so pure black gives 1.0 and pure white gives
		// 0.0.
		double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color))/255;
		return darkness > 0.5;
	}
}
