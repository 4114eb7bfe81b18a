/*
 * Integer codes for stored notifications: message types 1 and 2, and data types 1 to 5 for
 * project, pool, fault, activity and attachment.
 */
package de.dorvibex.mm.core.constants;

public class StoredNotifications
{
	public static final int MESSAGE_TYPE_INFO = 1;
	public static final int MESSAGE_TYPE_ALERT = 2;

	public static final int DATA_TYPE_PROJECT = 1;
	public static final int DATA_TYPE_POOL = 2;
	public static final int DATA_TYPE_FAULT = 3;
	public static final int DATA_TYPE_ACTIVITY = 4;
	public static final int DATA_TYPE_ATTACHMENT = 5;
}
