/*
 * Holds an order with its craft, company, two descriptions, three dates and state flags, printable
 * as a nested summary.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;

@SuppressWarnings("unused")
public class ApiOrder {

	public ApiOrder() {
	}

	/**
	 * new ApiOrder(3) gives id 3, isActive true and isDeleted false, with every reference and date
	 * still null.
	 */
	public ApiOrder(long id) {
		this.id = id;
	}

	public long id;
	public ApiCraft craft;
	public ApiCompany company;
	public String description1;
	public String description2;
	public Date date;
	public Date acceptance;
	public Date warranty;
	public boolean isActive = true;
	public boolean isDeleted = false;

	@Override
	public String toString() {
		// company prints as Object's default text here, since ApiCompany does not override
		// toString.
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("craft", craft)
				.add("company", company)
				.add("description1", description1)
				.add("description2", description2)
				.add("date", date)
				.add("acceptance", acceptance)
				.add("warranty", warranty)
				.add("isActive", isActive)
				.add("isDeleted", isDeleted)
				.toString();
	}

}
