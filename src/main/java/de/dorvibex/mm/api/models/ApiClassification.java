/*
 * A plain public-field record; the id-only constructor builds a reference whose names stay null.
 */
package de.dorvibex.mm.api.models;

/**
 * One entry of a classification list, with two names.
 */
public class ApiClassification {

	public ApiClassification() {
	}

	public ApiClassification(long id) {
		this.id = id;
	}

	public long id;
	public String name1;
	public String name2;

}
