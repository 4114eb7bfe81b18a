package de.dorvibex.mm.core.events;

/**
 * Fired when list of faults feeds have been updated (e.g. new faults created) or deleted.
 */
public class FaultListUpdatedEvent {
    /**
     * Project whose fault list changed.
     */
    public final long projectId;

    public FaultListUpdatedEvent(long projectId) {
        this.projectId = projectId;
    }


    /**
     * Used for logging; it prints only the project ID.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FaultListUpdatedEvent{");
        sb.append("projectId=").append(projectId);
        sb.append('}');
        return sb.toString();
    }
}
