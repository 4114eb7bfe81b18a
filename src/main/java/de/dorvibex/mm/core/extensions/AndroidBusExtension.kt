/*
 * Suspend wrappers that post events to an AndroidBus on the main dispatcher from any coroutine.
 */
package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.util.AndroidBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AndroidBus.postRoutine(event: Any?) {
    withContext(Dispatchers.Main) {
        this@postRoutine.post(event)
    }
}

suspend fun AndroidBus.postDelayedRoutine(event: Any?) {
    withContext(Dispatchers.Main) {
        this@postDelayedRoutine.postDelayed(event)
    }
}

/**
 * Same as the overload above, but it passes the given delay through to postDelayed.
 */
suspend fun AndroidBus.postDelayedRoutine(event: Any?, delay: Int) {
    withContext(Dispatchers.Main) {
        this@postDelayedRoutine.postDelayed(event, delay)
    }
}
