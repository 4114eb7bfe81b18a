package de.dorvibex.mm.ui.views.fragments

import de.dorvibex.mm.data.models.Activity
import org.greenrobot.greendao.AbstractDao

/**
 * Loads an activity from disk and returns it.
 *
 * @param activityDao the [AbstractDao] to use for loading the activity from disk.
 * @param activityId the ID of the activity to be loaded.
 * @return the loaded [Activity], or null if no activity was found with the given ID.
 */
internal fun loadActivity(activityDao: AbstractDao<Activity, Long>, activityId: Long): Activity? {
    return activityDao.load(activityId)
}
