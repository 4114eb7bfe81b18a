/*
 * Holds one structure with id, uid, names, integer level, low and high values, and a parent link.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

public class ApiStructure {

	public ApiStructure() {
	}

	public ApiStructure(long id) {
		this.id = id;
	}

	public long id;
	public String uid;
	public String name1;
	public String name2;
	public int level;
	public int low;
	public int high;
	public ApiStructureParent parent;

	@Override
	public String toString() {
		// parent prints through ApiStructureParent's own toString inside this summary.
		return MoreObjects.toStringHelper(this)
				.add("id", id)
				.add("uid", uid)
				.add("name1", name1)
				.add("name2", name2)
				.add("level", level)
				.add("low", low)
				.add("high", high)
				.add("parent", parent)
				.toString();
	}
}
