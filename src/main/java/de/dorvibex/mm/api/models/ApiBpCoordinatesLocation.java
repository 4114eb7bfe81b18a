/*
 * One location as three float coordinates, tied to a version and model id, with untyped extra
 * data.
 */
package de.dorvibex.mm.api.models;

@SuppressWarnings("unused")
public class ApiBpCoordinatesLocation {

	public String type;
	public String versionId;
	public String modelId;
	public float x;
	public float y;
	public float z;
	public Object additionalData;

}
