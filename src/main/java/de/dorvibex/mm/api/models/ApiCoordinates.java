package de.dorvibex.mm.api.models;

/**
 * Pin payload; either structureId with planId, or faultId, identifies the target.
 */
public class ApiCoordinates {

	// structureId when creating a fault with coordinates
	public long structureId;

	// planId when creating a fault with coordinates
	public long planId;

	// X-Position of pin on the plan
	public float posX;

	// Y-Position of pin on the plan
	public float posY;

	// faultId instead of structureID/planID when adding pin to an existing fault
	public Long faultId;

}
