package de.dorvibex.mm.core.extensions

import androidx.databinding.ObservableField

/**
 * Unboxes a nullable Boolean, treating null as false.
 */
fun Boolean?.safeUnbox(): Boolean = this ?: false

/**
 * A field that holds null reads as false.
 */
fun ObservableField<Boolean>.safeUnbox(): Boolean = get().safeUnbox()
