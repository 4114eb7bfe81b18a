/*
 * Integer codes for the kind of owner an attachment has; the values run 1 to 3, not in declaration
 * order.
 */
package de.dorvibex.mm.core.constants;

public class AttachmentSource {

    public static final int FAULT = 2;
    public static final int STRUCTURE = 1;
    public static final int ACTIVITY = 3;

}
