package de.dorvibex.mm.dagger

import de.dorvibex.mm.core.MMApplication
import de.dorvibex.mm.dagger.components.ApplicationComponent

/**
 * Kleiner Abstraktions-Layer um den externen Komponenten Aufruf zu kapseln.

 */
class Injector private constructor() {
    /**
     * Reads the component from the application singleton on every call, so the application must
     * already be created.
     */
    companion object {
        /**
         * Lets Java callers use Injector.get() without going through Companion.
         */
        @JvmStatic
        fun get(): ApplicationComponent {
            return MMApplication.getInstance().applicationComponent
        }
    }
}
