/*
 * Holds an attribute group's id, name, sort position, image file name and two relative anchor
 * coordinates, with a summary string for logs.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

public class ApiAttributeGroup {

	public long id;
	public String suid;
	public String name1;
	public int sortId;
	public String imageFileName;
	/**
	 * These coordinates are primitive doubles, so they read 0.0 until set.
	 */
	public double RelativeAnchorToCanvasPositionX;
	public double RelativeAnchorToCanvasPositionY;

	@Override
	public String toString() {
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("suid", suid)
				.add("name1", name1)
				.add("imageFileName", imageFileName)
				.add("sortId", sortId)
				.add("RelativeAnchorToCanvasPositionX", RelativeAnchorToCanvasPositionX)
				.add("RelativeAnchorToCanvasPositionY", RelativeAnchorToCanvasPositionY)
				.toString();
	}
}
