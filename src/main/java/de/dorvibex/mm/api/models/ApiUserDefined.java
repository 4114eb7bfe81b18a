/*
 * A public-field record; the id constructor builds a reference whose two names stay null.
 */
package de.dorvibex.mm.api.models;

/**
 * One user-defined value, with two names.
 */
public class ApiUserDefined {

	public ApiUserDefined() {
	}

	public ApiUserDefined(long id) {
		this.id = id;
	}

	public long id;
	public String name1;
	public String name2;

}
