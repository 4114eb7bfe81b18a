/*
 * Folder-name strings for attachments, thumbnails, attribute groups and temporary files.
 */
package de.dorvibex.mm.core.constants;

public class Folders {
    public static final String ATTACHMENTS = "attachments";
    public static final String THUMBNAILS = "thumbnails";
    public static final String ATTRIBUTE_GROUP = "attribute_group";
    public static final String TEMP = "temp";
}
