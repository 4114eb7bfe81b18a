/*
 * Reports sync progress for one project through two factories, since the constructor is private.
 * FINISHED sets isFinished, zeroes both progress values and leaves the message null.
 */
package de.dorvibex.mm.core.events;

/**
 * Fired after a projects sync-progress change.
 */
public class ProjectSyncProgressUpdatedEvent {
    public final long projectId;
    public final boolean isFinished;
    public final int progress;
    public final int maxProgress;
    public final String message;

    public static ProjectSyncProgressUpdatedEvent FINISHED(long projectId) {
        return new ProjectSyncProgressUpdatedEvent(projectId, true, 0, 0, null);
    }

    /**
     * Clears isFinished and passes the values as given. For example, PROGRESS(7, 3, 10, msg)
     * reports step 3 of 10 for project 7, and nothing checks progress against maxProgress.
     */
    public static ProjectSyncProgressUpdatedEvent PROGRESS(long projectId, int progress, int maxProgress, String message) {
        return new ProjectSyncProgressUpdatedEvent(projectId, false, progress, maxProgress, message);
    }

    private ProjectSyncProgressUpdatedEvent(long projectId, boolean isFinished, int progress, int maxProgress, String message) {
        this.projectId = projectId;
        this.isFinished = isFinished;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.message = message;
    }
}
