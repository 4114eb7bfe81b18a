/*
 * Mutable carrier for an API failure: either an HTTP status with an optional message, or a
 * network-error flag. Fields a constructor does not set keep Java defaults, such as status 0.
 */
package de.dorvibex.mm.core.events;

public class ApiErrorEvent {
    public int httpStatusCode;
    public String message;
    public boolean isNetworkError = false;

    public ApiErrorEvent() {
    }

    public ApiErrorEvent(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public ApiErrorEvent(int httpStatusCode, String message) {
        this.httpStatusCode = httpStatusCode;
        this.message = message;
    }

    public ApiErrorEvent(boolean networkError) {
        isNetworkError = networkError;
    }
}
