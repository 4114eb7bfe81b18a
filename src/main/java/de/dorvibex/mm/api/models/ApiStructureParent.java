/*
 * Carries only the parent's id, as a public field that defaults to zero.
 */
package de.dorvibex.mm.api.models;

/**
 * Parent node of a structure, as the server sends it with the structure.
 */
public class ApiStructureParent {

	public long id;

}
