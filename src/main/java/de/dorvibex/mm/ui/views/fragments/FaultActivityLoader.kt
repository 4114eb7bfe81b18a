package de.dorvibex.mm.ui.views.fragments

import android.os.Bundle
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.models.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the fault whose ID is in [args] and makes a new activity for it the currently edited one.
 *
 * @param args the [Bundle] containing the ID of the fault to be loaded.
 */
internal suspend fun ActivityEditFragment.loadFaultActivity(args: Bundle) {
    // Returns 0 when the key is absent.
    val faultId = args.getLong("ARG_FAULT_ID")

    val faultDao = (this as HasDao).daoSession.faultDao
    // The load runs on the IO dispatcher; a missing fault yields null and reading projectId then
    // throws.
    val fault = withContext(Dispatchers.IO) { faultDao.load(faultId) }

    temporaryState.currentlyEditedActivity = Activity().apply {
        this.faultId = faultId
        this.fault = fault
        this.projectId = fault.projectId
    }

    // Assigned on the caller's context, which must be the main thread for setting value.
    currentActivityLiveData.value = temporaryState.currentlyEditedActivity

    setEntryActivity()
}
