/*
 * Progress update for one HTTP operation, keyed by progressId. The first constructor reports a
 * progress value that is not yet done. The second forces progress to 100 with a caller-chosen done
 * flag.
 */
package de.dorvibex.mm.core.events;

/**
 * Basic class for http-request operation progress updates/notifications.
 */
public class HttpProgressEvent {
    public final int progressId;
    public final int progress;
    public final boolean done;

    public HttpProgressEvent(int progressId, int progress) {
        this.progressId = progressId;
        this.progress = progress;
        this.done = false;
    }

    public HttpProgressEvent(int progressId, boolean done) {
        this.progressId = progressId;
        this.progress = 100;
        this.done = done;
    }
}
