/*
 * Fixed identifiers for temporary items: the current filter, the current selection and the faults
 * edited together.
 */
package de.dorvibex.mm.core.constants;

public class TempItemUids
{
	public static final String CURRENT_FILTER_UID = "CURRENT_FILTER_UID";

	public static final String CURRENT_SELECTION_UID = "CURRENT_SELECTION_UID";

	public static final String MULTI_EDIT_FAULTS_UID = "MULTI_EDIT_FAULTS_UID";

}
