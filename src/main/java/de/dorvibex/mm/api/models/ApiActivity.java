/*
 * Holds one activity entry as plain public fields, with a status, dates, a sync id and attached
 * file metadata, and renders them as a one-line summary for logs.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class ApiActivity {

	public ApiActivity() {
	}

	public ApiActivity(long id) {
		this.id = id;
	}

	public Long id;
	public Long faultId;
	public ApiStatus status;
	public String description;
	public Date date;
	public Date dueDate;
	public Date replyUntil;
	public String syncId;
	public List<ApiAttachmentMetadata> files;

	@Override
	public String toString() {
		// Guava's helper prints null fields as null, so new ApiActivity(7) gives ApiActivity{id=7,
		// faultId=null, status=null, ...}.
		return MoreObjects
				.toStringHelper(this)
				.add("id", id)
				.add("faultId", faultId)
				.add("status", status)
				.add("description", description)
				.add("date", date)
				.add("dueDate", dueDate)
				.add("replyUntil", replyUntil)
				.add("syncId", syncId)
				.toString();
	}
}
