/*
 * Integer levels recording how much of a file is held locally, from none to full.
 */
package de.dorvibex.mm.core.constants;

public class FileDownloadStatus {
    public static final int NOT_DOWNLOADED = 0;
    public static final int THUMBNAIL = 1;
    public static final int INTERMEDIATE = 2;
    public static final int FULL = 9;
}
