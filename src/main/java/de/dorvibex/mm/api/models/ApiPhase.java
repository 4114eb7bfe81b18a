/*
 * A public-field phase record with only the implicit no-argument constructor.
 */
package de.dorvibex.mm.api.models;

/**
 * Phase of a project, with a name and a description.
 */
public class ApiPhase {

	public long id;
	public String name;
	public String description;

}
