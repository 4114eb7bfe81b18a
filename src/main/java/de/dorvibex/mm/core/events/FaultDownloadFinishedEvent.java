/*
 * Reports that a fault download ended. The full constructor carries a count-only flag, a count, a
 * timestamp and a pool ID. The no-argument form sets every field to false or zero.
 */
package de.dorvibex.mm.core.events;

/**
 * Fired after the fault list was downloaded
 */
public class FaultDownloadFinishedEvent {
    public final boolean onlyCounted;
    public final int count;
    public final long timestamp;
    public final long assignedPoolId;

    public FaultDownloadFinishedEvent() {
        this.onlyCounted = false;
        this.count = 0;
        this.timestamp = 0;
        this.assignedPoolId = 0;
    }

    public FaultDownloadFinishedEvent(boolean onlyCounted, int count, long timestamp, long assignedPoolId) {
        this.onlyCounted = onlyCounted;
        this.count = count;
        this.timestamp = timestamp;
        this.assignedPoolId = assignedPoolId;
    }
}
