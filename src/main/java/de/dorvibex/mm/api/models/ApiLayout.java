/*
 * A named layout with a numeric id and an integer scope.
 */
package de.dorvibex.mm.api.models;

public class ApiLayout {

	public long id;
	public String name;
	public int scope;

}
