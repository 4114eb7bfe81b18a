package de.dorvibex.mm.core.events;

/**
 * Represent a changed sync status of a project
 */
public class ProjectSyncStatusChanged {
    /**
     * id is the project and syncStatus its new sync status.
     */
    public final long id;
    public final int syncStatus;

    public ProjectSyncStatusChanged(long id, int syncStatus) {
        this.id = id;
        this.syncStatus = syncStatus;
    }
}
