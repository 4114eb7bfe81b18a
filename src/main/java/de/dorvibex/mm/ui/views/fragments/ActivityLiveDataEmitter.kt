package de.dorvibex.mm.ui.views.fragments

import androidx.lifecycle.LiveDataScope
import de.dorvibex.mm.data.models.Activity

/**
 * Emits an [Activity] object into this [LiveDataScope].
 *
 * @param activity The [Activity] object to be emitted.
 */
internal suspend fun LiveDataScope<Activity?>.emitActivity(activity: Activity?) {
    emit(activity)
}
