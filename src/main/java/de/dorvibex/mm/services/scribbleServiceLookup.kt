package de.dorvibex.mm.services

import de.dorvibex.mm.api.IScribbles
import de.dorvibex.mm.core.AppState

/**
 * Lambda, so the service is looked up on each invocation.
 */
private val scribbleServiceLookup = { AppState.getInstance().getService(IScribbles::class.java) }
