/*
 * Event value with one flag telling whether the upload ended with an error.
 */
package de.dorvibex.mm.core.events

data class FaultUploadFinishedEvent(val withError: Boolean)
