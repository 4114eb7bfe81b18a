/*
 * Builds warning notifications with a long-text style and lets callers add settings before the
 * Notification is built.
 */
package de.dorvibex.mm.util

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import de.dorvibex.mm.R

class NotificationUtils {

    companion object{
        @SuppressLint("MissingPermission")
        fun BuildNotification(context: Context, notificationId:String,  title:String, message:String, action: ((NotificationCompat.Builder) -> Unit)? = null): Notification{
            // notificationId is passed as the builder's channel id, and
            // NotificationUtil.showNotification later creates a channel under that string.
            val builder = NotificationCompat.Builder(context, notificationId)
                .apply {
                    setSmallIcon(R.drawable.ic_warning_white_24dp)
                    setContentTitle(title)
                    setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    setContentText(message)
                    // The action runs after the defaults, so it can override the icon, title,
                    // style or text.
                    if(action != null){
                        action(this)
                    }
                }

            return builder.build()
        }
    }
}
