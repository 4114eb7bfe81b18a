/*
 * Search criteria of one optional structure id and a list of fault ids, printed for example as
 * ApiFaultSearch{structure=3, ids=[1, 2]}.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.List;

public class ApiFaultSearch {

	public Long structure;
	public List<Long> ids;

	@Override
	public String toString() {
		return MoreObjects
				.toStringHelper(this)
				.add("structure", structure)
				.add("ids", ids)
				.toString();
	}
}
