package de.dorvibex.mm.api.models;

import com.google.common.collect.ImmutableMap;

import de.dorvibex.mm.R;

import java.util.Map;

/**
 * Error payload from the API, with a lookup from error codes to readable text.
 */
public class ApiError {

	/**
	 * Fault error codes are this prefix followed by three digits, so "1000" + "010" gives
	 * "1000010".
	 */
	public static final String FAULT_ERROR_BASE = "1000";
	public static final String ERROR_CODE_STRUCTURE_MISSING = FAULT_ERROR_BASE + "010"; // Required field structure is missing
	public static final String ERROR_CODE_STRUCTURE_NOT_FOUND = FAULT_ERROR_BASE + "011"; // Structure not found
	public static final String ERROR_CODE_STRUCTURE_NOT_PERMITTED = FAULT_ERROR_BASE + "012"; // User is not permitted to create communications on this structure
	public static final String ERROR_CODE_PROJECT_NOT_PERMITTED = FAULT_ERROR_BASE + "013"; // An invalid project code was provided
	public static final String ERROR_CODE_NO_FIELDS_PERMITTED = FAULT_ERROR_BASE + "014"; // User has no edit rights on communication fields
	public static final String ERROR_CODE_MANDATORY_FIELDS_MISSING = FAULT_ERROR_BASE + "015"; // Required fields were not provided
	public static final String ERROR_CODE_NUMBER2_NOT_UNIQUE = FAULT_ERROR_BASE + "016"; // The number is not unique
	public static final String ERROR_CODE_FAULT_LOCKED = FAULT_ERROR_BASE + "017"; // The task is locked
	public static final String ERROR_CODE_STATUS_MISSING = FAULT_ERROR_BASE + "020"; // The status is missing

	/**
	 * Codes missing from this map have no readable text, and callers must handle a null lookup.
	 * Duplicate keys would make the builder fail when the class loads.
	 */
	public static final Map<String, Integer> READABLE_ERROR_CODES = ImmutableMap.<String, Integer>builder()
			.put(ERROR_CODE_STRUCTURE_MISSING, R.string.api_error_structure_missing)
			.put(ERROR_CODE_STRUCTURE_NOT_FOUND, R.string.api_error_structure_not_found)
			.put(ERROR_CODE_STRUCTURE_NOT_PERMITTED, R.string.api_error_structure_not_permitted)
			.put(ERROR_CODE_PROJECT_NOT_PERMITTED, R.string.api_error_project_not_permitted)
			.put(ERROR_CODE_NO_FIELDS_PERMITTED, R.string.api_error_no_fields_permitted)
			.put(ERROR_CODE_MANDATORY_FIELDS_MISSING, R.string.api_error_mandatory_fields_missing)
			.put(ERROR_CODE_NUMBER2_NOT_UNIQUE, R.string.api_error_ct_number_not_unique)
			.put(ERROR_CODE_FAULT_LOCKED, R.string.api_error_fault_locked)
			.put(ERROR_CODE_STATUS_MISSING, R.string.api_error_status_missing)
			.build();

	public String details;
	/**
	 * Compared as a string against the constants above, never as a number.
	 */
	public String code;
	public String message;

}
