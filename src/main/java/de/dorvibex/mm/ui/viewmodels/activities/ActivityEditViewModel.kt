/*
 * A view model for editing an activity, with access to the DAO session and to the temporary state
 * that holds the activity being edited.
 */
package de.dorvibex.mm.ui.viewmodels.activities

import androidx.lifecycle.ViewModel

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasTemporaryState
import de.dorvibex.mm.data.controllers.DataActivityController

class ActivityEditViewModel : ViewModel(), HasDao, HasTemporaryState {

    /**
     * Deletes or detaches the edited activity depending on the value of isNewActivity.
     */
    fun discardChanges(isNewActivity: Boolean) {
        with(temporaryState.currentlyEditedActivity) {
            this?.run {
                // An activity without an id is left alone. A new activity is deleted through the
                // controller, and an existing one is detached from the DAO session.
                if (id != null) {
                    if (isNewActivity) {
                        DataActivityController.deleteActivity(AppState.getInstance(), id)
                    } else {
                        daoSession.activityDao.detach(this)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Asks for a fault list refresh, posted with a delay, before the view model finishes
        // clearing.
        AppState.getInstance().eventBus.postDelayed(FaultListRefreshRequestedEvent(), 100)
        super.onCleared()
    }

}
