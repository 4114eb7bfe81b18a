package de.dorvibex.mm.services

import de.dorvibex.mm.api.IFaults
import de.dorvibex.mm.core.AppState

/**
 * Lambda, so the service is looked up on each invocation.
 */
private val faultServiceLookup = { AppState.getInstance().getService(IFaults::class.java) }
