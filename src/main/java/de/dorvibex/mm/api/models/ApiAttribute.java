/*
 * Carries one attribute with two names, its group, deletion and inactivity flags, and creation and
 * modification stamps, printable as a nested summary.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;

@SuppressWarnings("unused")
public class ApiAttribute {

	/**
	 * The only constructor takes an id, so every new ApiAttribute gets one; the two flags start
	 * false and every reference starts null.
	 */
	public ApiAttribute(long id) {
		this.id = id;
	}

	public long id;
	public String name1;
	public String name2;
	public String suid;
	public ApiAttributeGroup AttributeGroup;
	public boolean IsDeleted;
	public boolean IsInactive;
	public Date CreatedOn;
	public Date ModifiedOn;
	public ApiUser Creator;
	public ApiUser Modifier;

	@Override
	public String toString() {
		// Nested objects print through their own toString, so AttributeGroup appears as its full
		// ApiAttributeGroup summary inside this one.
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("suid", suid)
				.add("AttributeGroup", AttributeGroup)
				.add("name1", name1)
				.add("name2", name2)
				.add("IsInactive", IsInactive)
				.add("IsDeleted", IsDeleted)
				.add("CreatedOn", CreatedOn)
				.add("ModifiedOn", ModifiedOn)
				.add("Creator", Creator)
				.add("Modifier", Modifier)
				.toString();
	}
}
