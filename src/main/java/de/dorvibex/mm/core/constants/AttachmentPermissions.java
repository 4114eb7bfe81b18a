/*
 * Defines bit flags 1, 2 and 4 that combine with bitwise OR; both defaults set all three bits,
 * giving 7, while NONE is 0.
 */
package de.dorvibex.mm.core.constants;

public class AttachmentPermissions {

    public static final int NONE = 0;
    public static final int CT = 1;
    public static final int CO = 2;
    public static final int SC = 4;

    public static final int DEFAULT_VISIBILITY = AttachmentPermissions.CT |  AttachmentPermissions.CO | AttachmentPermissions.SC;
    public static final int DEFAULT_EDITABILITY = AttachmentPermissions.CT |  AttachmentPermissions.CO | AttachmentPermissions.SC;

}
