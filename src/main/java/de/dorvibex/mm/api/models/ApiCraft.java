/*
 * A public-field craft record; the id constructor leaves both names null.
 */
package de.dorvibex.mm.api.models;

/**
 * Craft (trade) with two names.
 */
public class ApiCraft {

	public ApiCraft() {
	}

	public ApiCraft(long id) {
		this.id = id;
	}

	public long id;
	public String name1;
	public String name2;

}
