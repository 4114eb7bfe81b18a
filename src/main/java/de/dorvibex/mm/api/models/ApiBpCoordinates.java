/*
 * Groups a list of plan locations with the module, ids, name and file they belong to.
 */
package de.dorvibex.mm.api.models;

import java.util.List;

@SuppressWarnings("unused")
public class ApiBpCoordinates {

	public String module;
	public String id;
	public String externalId;
	public String externalType;
	public String name;
	public String fileId;

	public List<ApiBpCoordinatesLocation> locations;

}
