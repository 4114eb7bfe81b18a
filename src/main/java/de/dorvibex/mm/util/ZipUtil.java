/*
 * Unpacks a zip archive entry by entry into a directory tree, streaming each file's bytes through
 * StreamUtil.copy and creating directories as entries need them.
 */
package de.dorvibex.mm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/**
	 * Extracts every entry of the zip file into targetDir, which is created if needed. An entry
	 * that would land outside targetDir fails the whole extraction.
	 */
	public static void unzip(File zipFile, File targetDir) throws IOException {
		// The trailing separator makes the prefix test exact: with target /a/out, a path
		// /a/outside would otherwise pass startsWith.
		String targetPath = targetDir.getCanonicalPath() + File.separator;

		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Canonical paths resolve ".." and symbolic links, so an entry named ../x ends up
				// outside targetPath and is rejected before anything is written for it.
				File file = new File(targetDir, entry.getName());
				if (!file.getCanonicalPath().startsWith(targetPath)) {
					throw new IOException("Zip entry outside of the target directory: " + entry.getName());
				}

				// Parent directories are created even when the archive has no directory entry for
				// them; a directory that already exists passes without mkdirs.
				File dir = entry.isDirectory() ? file : file.getParentFile();
				if (!dir.isDirectory() && !dir.mkdirs()) {
					throw new IOException("Couldn't create directory " + dir.getAbsolutePath());
				}

				if (!entry.isDirectory()) {
					// An existing file is overwritten; the zip stream yields only the current
					// entry's bytes, so each file receives just its own data.
					try (OutputStream out = new FileOutputStream(file)) {
						StreamUtil.copy(zip, out);
					}
				}
			}
		}
	}

}
