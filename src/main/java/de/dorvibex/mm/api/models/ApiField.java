/*
 * Pairs a field id with global and project values and an integer permission, printable as a
 * one-line summary.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

@SuppressWarnings("unused")
public class ApiField {

	public String id;
	public String global;
	public String project;
	public int permission;

	@Override
	public String toString() {
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("global", global)
				.add("project", project)
				.add("permission", permission)
				.toString();
	}

}
