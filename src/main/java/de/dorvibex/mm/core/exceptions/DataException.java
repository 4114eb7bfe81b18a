/*
 * Checked exception for data failures, built only with both a message and a cause.
 */
package de.dorvibex.mm.core.exceptions;

public class DataException extends Exception {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

}
