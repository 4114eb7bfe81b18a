/*
 * Kotlin object whose functions forward to the matching slf4j level; Java code calls it through
 * Logging.INSTANCE.
 */
package de.dorvibex.mm.util

import org.slf4j.Logger

/**
 * The app's log calls: each level hands the message and its arguments to the given slf4j logger,
 * which fills the {} placeholders and takes a trailing Throwable as the exception.
 */
object Logging {

    /**
     * The spread passes each argument separately. So warn(LOG, "… {}", path, e) fills {} with path
     * and logs e as the exception.
     */
    fun debug(logger: Logger, message: String, vararg args: Any?) = logger.debug(message, *args)

    fun info(logger: Logger, message: String, vararg args: Any?) = logger.info(message, *args)

    fun warn(logger: Logger, message: String, vararg args: Any?) = logger.warn(message, *args)

    fun error(logger: Logger, message: String, vararg args: Any?) = logger.error(message, *args)
}
