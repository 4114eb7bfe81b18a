/*
 * Adds short info, debug, warn and error calls to any slf4j Logger, each passing the logger and
 * message to Logging; the throwable-only error uses the pattern "Error thrown {}".
 */
package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.util.Logging
import org.slf4j.Logger

fun <T : Logger> T.i(message: String) {
    Logging.info(this, message)
}

fun <T : Logger> T.d(message: String) {
    Logging.debug(this, message)
}

fun <T : Logger> T.w(message: String) {
    Logging.warn(this, message)
}

fun <T : Logger> T.e(message: String) {
    Logging.error(this, message)
}

fun <T : Logger> T.e(message: String, throwable: Throwable) {
    Logging.error(this, message, throwable)
}

fun <T : Logger> T.e(throwable: Throwable) {
    Logging.error(this, "Error thrown {}", throwable)
}
