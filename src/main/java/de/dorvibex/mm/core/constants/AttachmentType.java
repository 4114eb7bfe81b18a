/*
 * Codes 0 to 5 for attachment kinds. These fields are not final, so they cannot serve as switch
 * case labels.
 */
package de.dorvibex.mm.core.constants;

public class AttachmentType {

    public static int DOCUMENT = 1;
    public static int MISC = 2;
    public static int IMAGE = 0;
    public static int AUDIO = 3;
    public static int PLAN = 4;
    public static int PLAN_SECTION = 5;
}
