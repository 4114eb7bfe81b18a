/*
 * Two user-defined type codes, 1 and 2.
 */
package de.dorvibex.mm.core.constants;

public class UserDefinedType
{
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
}
