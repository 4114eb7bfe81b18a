/*
 * Describes one version of a plan file: its width and height, render size, level count, scale and
 * rotation, the URLs of its file, tiles, thumbnail and other renderings, plus audit fields.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;

@SuppressWarnings("unused")
public class ApiBpPlanVersion {

	public String id;
	public double version;
	public String filegroupId;
	public String filename;
	public double width;
	public double height;
	/**
	 * renderWidth, renderHeight and maxLevel are boxed Doubles that may be null, unlike width,
	 * height and fileSize, which are primitives and read 0.0 until set.
	 */
	public Double renderWidth;
	public Double renderHeight;
	public double fileSize;
	public Double maxLevel;
	/**
	 * scale starts at 1 rather than 0, so an object built with new reports a scale of 1 until it
	 * is assigned.
	 */
	public double scale = 1;
	public double rotation;
	public String description;
	public Date fileDate;
	public String createdBy;
	public String updatedBy;
	public String fileUrl;
	public String tilesUrl;
	public String thumbnailUrl;
	public String tiffUrl;
	public String dzUrl;
	public Date createdAt;
	public Date updatedAt;

	@Override
	public String toString() {
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("version", version)
				.add("filegroupId", filegroupId)
				.add("filename", filename)
				.add("width", width)
				.add("height", height)
				.add("renderWidth", renderWidth)
				.add("renderHeight", renderHeight)
				.add("fileSize", fileSize)
				.add("maxLevel", maxLevel)
				.add("scale", scale)
				.add("rotation", rotation)
				.add("description", description)
				.add("fileDate", fileDate)
				.add("createdBy", createdBy)
				.add("updatedBy", updatedBy)
				.add("fileUrl", fileUrl)
				.add("tilesUrl", tilesUrl)
				.add("thumbnailUrl", thumbnailUrl)
				.add("tiffUrl", tiffUrl)
				.add("createdAt", createdAt)
				.add("updatedAt", updatedAt)
				.toString();
	}

}
