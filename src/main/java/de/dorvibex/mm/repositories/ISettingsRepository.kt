/*
 * Declares read access to settings: visibility, edit and feature flags, the user id, the image
 * download size and a new-fault deletion flag. The only suspending call returns a pair of Booleans
 * for CO and CT status.
 */
package de.dorvibex.mm.repositories

import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import kotlin.Pair

interface ISettingsRepository : HasDao, HasSession {
    suspend fun getStatusForCOAndCT(): Pair<Boolean, Boolean>
    val userId: Long
    fun isFaultEditAllowed(): Boolean
    fun isAutomaticStructureSettingEnabled(): Boolean
    fun isAutoMobileCTEnabled(): Boolean
    fun isDependencyChecked(): Boolean
    fun isCTVisible(): Boolean
    fun isCOVisible(): Boolean
    val imageDownloadSize: Int
    val deleteNewFaultsAfterUpload: Boolean
    fun isUsingLegacyApi(): Boolean
}
