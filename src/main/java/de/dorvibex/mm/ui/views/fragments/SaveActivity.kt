/*
 * Saves an edited Activity on the IO dispatcher, and with no activity it only shows a toast on the
 * main thread. Otherwise it writes the activity, recomputes its fault's last activity, detaches
 * it, clears the edit state and posts refresh events.
 */
package de.dorvibex.mm.ui.views.fragments

import android.widget.Toast
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.ActivityAddedEvent
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.core.extensions.weak
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.models.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ActivityEditFragment.saveActivity(currentActivity: Activity?) {

    withContext(Dispatchers.IO) {
        if (currentActivity == null) {
            withContext(Dispatchers.Main) {
                weak { it ->
                    Toast.makeText(it.context, R.string.activity_not_savable, Toast.LENGTH_LONG).show()
                }
            }
            // Leaves only the IO block, so every write and event below is skipped.
            return@withContext
        }

        // Set before the write so that the stored row carries this value.
        currentActivity.syncStatus = 0
        if (currentActivity.id == null) {
            daoSession.insert(currentActivity)
        } else {
            daoSession.update(currentActivity)
        }

        // Runs only for activities linked to a fault, and passes the viewpoint of the activity's
        // status.
        currentActivity.faultId?.let { faultId ->
            DataActivityController.determineAndUpdateLastActivity(daoSession, faultId, currentActivity.status.viewPoint)
        }

        daoSession.activityDao.detach(currentActivity)

        temporaryState.currentlyEditedActivity = null

        AppState.getInstance().eventBus.let {
            it.postDelayedRoutine(ActivityAddedEvent(currentActivity.id))
            it.postDelayedRoutine(FaultListRefreshRequestedEvent())
        }
    }
}
