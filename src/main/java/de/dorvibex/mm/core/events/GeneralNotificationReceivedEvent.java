/*
 * Builds notification events only through static factories, since the constructor is private. Each
 * factory fixes one of three severities and whether the message persists. The int overloads
 * resolve a string resource through the application context held by AppState, then delegate to the
 * matching String form.
 */
package de.dorvibex.mm.core.events;

import de.dorvibex.mm.core.AppState;

/**
 * Event for transmitting a message without having a specific handler.
 *
 * Can be used for transmitting notification or progress data.
 *
 */
public class GeneralNotificationReceivedEvent {
    /**
     * Severities rise from 1 for info to 3 for error, so a listener can compare them as numbers.
     */
    public static final int SEVERITY_INFO = 1;
    public static final int SEVERITY_WARN = 2;
    public static final int SEVERITY_ERROR = 3;
    public final int severity;
    public final String message;
    /**
     * Only the factories whose names end in Persistent set this to true; the plain ones always
     * pass false.
     */
    public final boolean isPersistent;

    /**
     * Stores the three values as given; nothing here rejects a null message.
     */
    private GeneralNotificationReceivedEvent(int severity, String message, boolean persistent) {
        this.severity = severity;
        this.message = message;
        isPersistent = persistent;
    }

    public static GeneralNotificationReceivedEvent info(String message) {
        return new GeneralNotificationReceivedEvent(SEVERITY_INFO, message, false);
    }

    /**
     * Resolves the text when the event is created, so AppState must already hold a context. An
     * unknown resource ID fails here rather than in the listener.
     */
    public static GeneralNotificationReceivedEvent info(int messageResourceId) {
        return info(AppState.getInstance().getApplicationContext().getString(messageResourceId));
    }

    public static GeneralNotificationReceivedEvent warn(String message) {
        return new GeneralNotificationReceivedEvent(SEVERITY_WARN, message, false);
    }

    public static GeneralNotificationReceivedEvent warn(int messageResourceId) {
        return warn(AppState.getInstance().getApplicationContext().getString(messageResourceId));
    }

    public static GeneralNotificationReceivedEvent error(String message) {
        return new GeneralNotificationReceivedEvent(SEVERITY_ERROR, message, false);
    }

    public static GeneralNotificationReceivedEvent error(int messageResourceId) {
        return error(AppState.getInstance().getApplicationContext().getString(messageResourceId));
    }


    /**
     * Each persistent variant mirrors its plain counterpart except that isPersistent is true.
     */
    public static GeneralNotificationReceivedEvent infoPersistent(String message) {
        return new GeneralNotificationReceivedEvent(SEVERITY_INFO, message, true);
    }

    public static GeneralNotificationReceivedEvent infoPersistent(int messageResourceId) {
        return infoPersistent(AppState.getInstance().getApplicationContext().getString(messageResourceId));
    }

    public static GeneralNotificationReceivedEvent warnPersistent(String message) {
        return new GeneralNotificationReceivedEvent(SEVERITY_WARN, message, true);
    }

    public static GeneralNotificationReceivedEvent warnPersistent(int messageResourceId) {
        return warnPersistent(AppState.getInstance().getApplicationContext().getString(messageResourceId));
    }

    public static GeneralNotificationReceivedEvent errorPersistent(String message) {
        return new GeneralNotificationReceivedEvent(SEVERITY_ERROR, message, true);
    }

    public static GeneralNotificationReceivedEvent errorPersistent(int messageResourceId) {
        return errorPersistent(AppState.getInstance().getApplicationContext().getString(messageResourceId));
    }
}
