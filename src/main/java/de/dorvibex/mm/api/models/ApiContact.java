/*
 * A public-field contact record. The id constructor leaves the names and company null, while both
 * flags keep their defaults.
 */
package de.dorvibex.mm.api.models;

/**
 * Contact of a company, with active and deleted flags defaulting to active and not deleted.
 */
public class ApiContact {

	public ApiContact() {
	}

	public ApiContact(long id) {
		this.id = id;
	}

	public long id;
	public String firstName;
	public String lastName;
	public ApiCompany company;
	public boolean isActive = true;
	public boolean isDeleted = false;

}
