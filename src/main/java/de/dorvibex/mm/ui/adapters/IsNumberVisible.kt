/*
 * Caches on first read whether Number is visible; later changes are ignored.
 */
package de.dorvibex.mm.ui.adapters

import de.dorvibex.mm.core.AppState

private val IsNumberVisible: Boolean by lazy {
    AppState.isNumberFieldVisible("Number")
}
