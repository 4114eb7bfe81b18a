/*
 * Caches on first read whether Number2 is visible; later changes are ignored.
 */
package de.dorvibex.mm.ui.adapters

import de.dorvibex.mm.core.AppState

private val IsNumber2Visible: Boolean by lazy {
    AppState.isNumberFieldVisible("Number2")
}
