/*
 * Holds a company's id, view point, names and state flags; new objects start active and not
 * deleted, and ApiCompany(4) sets only the id.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

public class ApiCompany {

	public ApiCompany() {
	}

	public ApiCompany(long id) {
		this.id = id;
	}

	public long id;
	public int viewPoint;
	public String shortName;
	public String name1;
	public boolean isActive = true;
	public boolean isDeleted = false;

	/**
	 * Not an override of toString, so string concatenation and other models' nested summaries
	 * still show Object's default class-name-and-hash text for a company.
	 */
	public String toDebugString() {
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("viewPoint", viewPoint)
				.add("shortName", shortName)
				.add("name1", name1)
				.add("isActive", isActive)
				.add("isDeleted", isDeleted)
				.toString();
	}
}
