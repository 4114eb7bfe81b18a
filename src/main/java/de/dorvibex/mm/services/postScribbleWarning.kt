package de.dorvibex.mm.services

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent

/**
 * Posts a delayed warning notification event on the app event bus.
 */
private fun postScribbleWarning(message: String) = AppState.getInstance().eventBus.postDelayed(GeneralNotificationReceivedEvent.warn(message))
