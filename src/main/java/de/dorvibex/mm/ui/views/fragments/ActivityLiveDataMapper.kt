/*
 * Maps an Activity to a LiveData whose coroutine block comes from activityLiveDataBlock and runs
 * while the LiveData has active observers.
 */
package de.dorvibex.mm.ui.views.fragments

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import de.dorvibex.mm.data.models.Activity

private class ActivityLiveDataMapper : Function<Activity, LiveData<*>> {
    override fun apply(activity: Activity): LiveData<*> {
        return liveData(block = activityLiveDataBlock(activity))
    }

}
