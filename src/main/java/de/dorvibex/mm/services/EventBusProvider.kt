package de.dorvibex.mm.services

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.util.AndroidBus

/**
 * Supplies the service's event bus, read from the application singleton.
 */
internal object EventBusProvider : () -> AndroidBus {
    /**
     * The bus is looked up on every call, so the current AppState instance is the one used.
     */
    override fun invoke(): AndroidBus = AppState.getInstance().eventBus
}
