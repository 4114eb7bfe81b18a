/*
 * Describes one pin field by id, two names, and integer category and data type codes.
 */
package de.dorvibex.mm.api.models;

@SuppressWarnings("unused")
public class ApiPinField {

	public String id;
	public String defaultName;
	public String globalName;
	public int fieldCategory;
	public int dataType;

	@Override
	public String toString() {
		// Built by hand rather than with Guava's helper: string fields are wrapped in single
		// quotes, so a null name prints as 'null'.
		return "ApiPinField{" +
				"id='" + id + '\'' +
				", defaultName='" + defaultName + '\'' +
				", globalName='" + globalName + '\'' +
				", fieldCategory=" + fieldCategory +
				", dataType=" + dataType +
				'}';
	}
}
