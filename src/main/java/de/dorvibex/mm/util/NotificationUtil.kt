/*
 * Posts notifications through the system NotificationManager, either from loose title, text and
 * progress values or from a prebuilt Notification. The value-based overload builds a max-priority
 * notification on the "DOCMA MM" channel and hands it to the Notification overload, which creates
 * a channel on Android O and later before notifying. The suspend variants run the same calls on
 * the main dispatcher.
 */
package de.dorvibex.mm.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import de.dorvibex.mm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NotificationUtil {
    @JvmStatic
    @JvmOverloads
    fun showNotification(context: Context, notificationId:Int, title:String? = null, text:String? = null, progress:Int? = null, progressMax:Int? = null){
        // Each optional field is set only when it is given, so omitted values leave the builder's
        // defaults.
        val builder = NotificationCompat.Builder(context, "DOCMA MM")
            .let { builder ->
                if(title != null) {
                    builder.setContentTitle(title)
                }
                if(text != null) {
                    builder.setContentText(text)
                }
                // Progress appears only when both values are present, and setProgress takes the
                // maximum first, so progress 3 with progressMax 10 draws a determinate bar at 30%.
                if(progress != null && progressMax != null) {
                    builder.setProgress(progressMax, progress, false)
                }

                builder
            }
            .setSmallIcon(R.drawable.ic_sync_white_24dp)
            .setPriority(NotificationCompat.PRIORITY_MAX)
        showNotification(context, notificationId, (builder.build()))
    }

    @JvmStatic
    fun showNotification(context: Context, notificationId:Int, notification: Notification){
        // If no NotificationManager is available, the call returns without showing anything.
        ContextCompat.getSystemService(context, NotificationManager::class.java).let { notificationManager ->
            if(notificationManager != null) {
                // Below Android O there are no channels, so this step is skipped and notify is
                // called directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    // The notification's own channel: the error notifications are built on
                    // others than "DOCMA MM" ("118947", "118948").
                    val mChannel = NotificationChannel(
                        notification.channelId ?: "DOCMA MM",
                        "NotificationName",
                        importance
                    )
                    mChannel.description = "NotificationDescription"
                    notificationManager.createNotificationChannel(mChannel)
                }
                // Posting again with the same notificationId replaces the earlier notification, so
                // repeated progress updates refresh one entry.
                notificationManager.notify(notificationId, notification)
            }
        }
    }

    /**
     * Suspends until the notification has been posted from the main thread, so callers on
     * background dispatchers can use it.
     */
    suspend fun showNotificationRoutine(context: Context, notificationId:Int, title:String? = null, text:String? = null, progress:Int? = null, progressMax:Int? = null) = withContext(
        Dispatchers.Main) {
        showNotification(context, notificationId, title, text, progress, progressMax)
    }

    suspend fun showNotificationRoutine(context: Context, notificationId:Int, notification: Notification) = withContext(
        Dispatchers.Main) {
        showNotification(context, notificationId, notification)
    }

}
