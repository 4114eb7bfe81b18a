/*
 * Links a layer to its attached file metadata plus creation and modification stamps.
 */
package de.dorvibex.mm.api.models;

import java.util.Date;

public class ApiScribbleLayer {

	/**
	 * This is the only constructor, so File is never null right after construction.
	 */
	public ApiScribbleLayer(long id) {
		File = new ApiAttachmentMetadata(id);
	}

	public Long Id;
	public ApiAttachmentMetadata File;
	public Date CreatedOn;
	public Date ModifiedOn;
	public ApiUser Creator;
	public ApiUser Modifier;

}
