/*
 * Holds a project's id, two names, an external uid, a structure and phase, and start and end
 * dates, with a nested summary string.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;

@SuppressWarnings("unused")
public class ApiProject {

	public ApiProject() {
	}

	public ApiProject(long id) {
		this.id = id;
	}

	public long id;
	public String name1;
	public String name2;
	public String myDocmaUid;
	public ApiStructure structure;
	public ApiPhase phase;
	public Date projectStart;
	public Date projectEnd;

	@Override
	public String toString() {
		// structure and phase expand through their own toString, so the project line includes the
		// whole ApiStructure summary along with its parent.
		return MoreObjects.toStringHelper(this)
				.add("id", id)
				.add("name1", name1)
				.add("name2", name2)
				.add("structure", structure)
				.add("projectStart", projectStart)
				.add("projectEnd", projectEnd)
				.add("phase", phase)
				.add("myDocmaUid", myDocmaUid)
				.toString();
	}

}
