/*
 * Represents a plan with its project, structure, external ids, disable flags, audit fields and
 * list of versions; every id here is a String rather than a number.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class ApiBpPlan {

	public String id;
	public String projectId;
	public String title;
	public String description;
	public String structureId;
	public String externalId;
	public String sUid;
	public boolean isDisabled;
	public boolean isDisabledOnMobile;
	public String createdBy;
	public String updatedBy;
	public Date createdAt;
	public Date updatedAt;
	public List<ApiBpPlanVersion> versions;

	@Override
	public String toString() {
		// versions is printed right after id, and each element renders through
		// ApiBpPlanVersion.toString, so a plan with two versions shows
		// versions=[ApiBpPlanVersion{...}, ApiBpPlanVersion{...}] inside its own summary.
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("versions", versions)
				.add("projectId", projectId)
				.add("title", title)
				.add("description", description)
				.add("structureId", structureId)
				.add("externalId", externalId)
				.add("sUid", sUid)
				.add("isDisabled", isDisabled)
				.add("isDisabledOnMobile", isDisabledOnMobile)
				.add("createdBy", createdBy)
				.add("updatedBy", updatedBy)
				.add("createdAt", createdAt)
				.add("updatedAt", updatedAt)
				.toString();
	}

}
