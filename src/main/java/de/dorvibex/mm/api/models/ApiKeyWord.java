/*
 * A keyed value with a language tag and a numeric id.
 */
package de.dorvibex.mm.api.models;

public class ApiKeyWord {

	public long id;
	public String key;
	public String value;
	public String lang;

}
