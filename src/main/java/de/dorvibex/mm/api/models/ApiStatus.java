/*
 * Describes a status with two names, a neutral flag, and integer view point and category codes for
 * CO, CT and SC, printable as a summary.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

public class ApiStatus {

	public ApiStatus() {
	}

	/**
	 * new ApiStatus(2) sets only id; every code starts at 0 and isNeutral at false.
	 */
	public ApiStatus(long id) {
		this.id = id;
	}

	public long id;
	public String name1;
	public String name2;
	public int viewPoint; // Sichtweite
	public int categoryCO; // Auftragsstatus-Nummer
	public int categoryCT; // Auftragsstatus-Nummer
	public int categorySC; // Auftragsstatus-Nummer
	public boolean isNeutral;

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("id", id)
				.add("name1", name1)
				.add("name2", name2)
				.add("isNeutral", isNeutral)
				.add("viewPoint", viewPoint)
				.add("categoryCO", categoryCO)
				.add("categoryCT", categoryCT)
				.add("categorySC", categorySC)
				.toString();
	}
}
