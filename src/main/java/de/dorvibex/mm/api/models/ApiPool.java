/*
 * A public-field pool record; isPublic stays false until it is set.
 */
package de.dorvibex.mm.api.models;

/**
 * Pool (a named collection of faults), public or private.
 */
public class ApiPool {

	public long id;
	public String name;
	public String comment;
	public boolean isPublic;

}
