/*
 * Integer kinds of usage counter, 1 to 6: craft, company, order, contact, classification and
 * user-defined.
 */
package de.dorvibex.mm.core.constants;

public class UsageCounterType
{
	public static final int CRAFT = 1;
	public static final int COMPANY = 2;
	public static final int ORDER = 3;
	public static final int CONTACT = 4;
	public static final int CLASSIFICATION = 5;
	public static final int USERDEFINED = 6;
}
