/*
 * Sync states stored as integers, from 0 (pending) to 4 (conflict).
 */
package de.dorvibex.mm.core.constants;

public class SyncStatus
{
	public static final int PENDING = 0;
	public static final int SYNCED = 1;
	public static final int CURRENTLY_SYNCING = 2;
	public static final int ERROR = 3;
	public static final int CONFLICT = 4;
}
