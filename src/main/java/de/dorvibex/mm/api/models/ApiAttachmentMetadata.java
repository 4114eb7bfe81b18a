/*
 * Describes one attached file with its size, name, MIME type, visibility and edit codes, flags,
 * image dimensions and document type, as public fields with a summary string for logging.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;

@SuppressWarnings("unused")
public class ApiAttachmentMetadata {

	public ApiAttachmentMetadata() {
	}

	public ApiAttachmentMetadata(long id) {
		this.id = id;
	}

	/**
	 * id and size are primitive longs, so a new object starts at 0 for both until set; new
	 * ApiAttachmentMetadata(9) sets only id.
	 */
	public long id;
	public long size;
	public String fileName;
	public String mimeType;
	public String description;
	public String comment;
	public Date date;
	public int type;
	public int visibleFor;
	public int editableFor;
	/**
	 * These three flags are boxed Booleans and can be null as a third state beside true and false;
	 * using a null one as a plain boolean throws NullPointerException.
	 */
	public Boolean isActive;
	public Boolean isEnabledOnMobile;
	public Boolean isLocalizable;
	public long imageHeight;
	public long imageWidth;
	public ApiDocumentType documentType;

	@Override
	public String toString() {
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("size", size)
				.add("fileName", fileName)
				.add("mimeType", mimeType)
				.add("description", description)
				.add("comment", comment)
				.add("date", date)
				.add("type", type)
				.add("visibleFor", visibleFor)
				.add("editableFor", editableFor)
				.add("isActive", isActive)
				.add("isEnabledOnMobile", isEnabledOnMobile)
				.add("isLocalizable", isLocalizable)
				.add("imageHeight", imageHeight)
				.add("imageWidth", imageWidth)
				.toString();
	}
}
