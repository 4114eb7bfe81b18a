/*
 * String helpers that map empty input or unparsable timestamps to null.
 */
package de.dorvibex.mm.core.extensions

import java.text.DateFormat
import java.util.Date
import java.util.Locale

fun String.nullIfEmpty(): String? {
    return if (length == 0) null else this
}

/**
 * Treats the string as epoch milliseconds; non-numeric text makes toLong throw, and the catch
 * turns that into null.
 */
fun String?.convertToLocalDateFormat(): String? {
    return try {
        if (this == null) null else DateFormat
                .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault())
                .format(Date(this.toLong()))
    } catch (e: Exception) {
        null
    }
}
