/*
 * Viewpoints as bit flags 1, 2 and 4, so they combine with OR; for example, contractor plus
 * customer is 3. The string constants repeat each value.
 */
package de.dorvibex.mm.core.constants;

public final class ViewPoints
{
    public static final int CONTRACTOR    = 1;
    public static final int CUSTOMER      = CONTRACTOR << 1;
    public static final int SUBCONTRACTOR = CONTRACTOR << 2;

    public static final String CONTRACTOR_STRING = "1";
    public static final String CUSTOMER_STRING = "2";
    public static final String SUBCONTRACTOR_STRING = "4";
}
