/*
 * Names a document type by id and two name fields, printed as ApiDocumentType{id=2, name1=...,
 * name2=...}.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

@SuppressWarnings("unused")
public class ApiDocumentType {

	public long id;
	public String name1;
	public String name2;

	@Override
	public String toString() {
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("name1", name1)
				.add("name2", name2)
				.toString();
	}
}
