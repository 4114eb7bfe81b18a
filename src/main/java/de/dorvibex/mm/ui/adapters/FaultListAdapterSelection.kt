package de.dorvibex.mm.ui.adapters

import kotlin.random.Random

/**
 * Sets selectedId to a value drawn from a Random seeded with Long.MAX_VALUE
 */
internal fun FaultListAdapter.setRandomSelectedId() {
    // A fixed seed makes this the same value on every call.
    selectedId.value = Random(Long.MAX_VALUE).nextLong()
}
