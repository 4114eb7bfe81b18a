/*
 * Gives implementers a daoSession property read from the AppState singleton.
 */
package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.DaoSession

interface HasDao {
    val daoSession: DaoSession
        get() = AppState.getInstance().daoSession
}
