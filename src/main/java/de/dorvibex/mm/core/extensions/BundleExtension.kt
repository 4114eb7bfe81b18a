/*
 * Writes a non-null Int or Long into a Bundle.
 */
package de.dorvibex.mm.core.extensions

import android.os.Bundle

fun <T> Bundle.putIfNotNull(key: String, value: T?) {
    if (value == null) return

    // Values of any other type fall through this when and are dropped.
    when (value) {
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
    }
}
