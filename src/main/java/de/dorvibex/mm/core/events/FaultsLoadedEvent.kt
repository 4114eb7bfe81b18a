/*
 * Event value with one flag telling whether the load produced any items.
 */
package de.dorvibex.mm.core.events

data class FaultsLoadedEvent(val hasItems: Boolean)
