/*
 * Validation results: 0 means OK, and nonzero codes name the failure.
 */
package de.dorvibex.mm.core.constants;

public class ValidationStatus
{
	public static final int OK = 0;
	public static final int DELETED_DATA_USED = 1;
	public static final int MANDATORY_FIELD_NOT_FILLED = 2;
}
