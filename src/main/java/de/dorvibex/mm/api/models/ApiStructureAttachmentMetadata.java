/*
 * File metadata plus its structure; the inherited toString does not print structure.
 */
package de.dorvibex.mm.api.models;

public class ApiStructureAttachmentMetadata extends ApiAttachmentMetadata {

	public ApiStructure structure;

}
