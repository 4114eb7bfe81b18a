/*
 * Builds platform Notifications through NotificationCompat: the caller's lambda configures a
 * builder that is always bound to NOTIFICATION_CHANNEL.
 */
package de.dorvibex.mm.core.extensions

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat

const val NOTIFICATION_CHANNEL = "DOCMA MM"


inline fun Context.notification(body: NotificationCompat.Builder.() -> Unit): Notification {
    return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
            .apply(body)
            .build()
}
