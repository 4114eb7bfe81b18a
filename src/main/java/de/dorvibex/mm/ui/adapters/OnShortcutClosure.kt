/*
 * Returns a new shortcut handler that takes a menu item, an id and a status code and does nothing.
 */
package de.dorvibex.mm.ui.adapters

import android.view.MenuItem

internal val OnShortcutClosure: (item: MenuItem, id: Long, statusCode: Long) -> Unit
    get() = { _, _, _ -> }
