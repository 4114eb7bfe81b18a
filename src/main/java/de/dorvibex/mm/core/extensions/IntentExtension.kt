/*
 * Turns an IntentService into a foreground service on Android O and later. It creates notification
 * channel channel_01 at default importance and calls startForeground with notification id 1, whose
 * title and text are empty. On older versions it does nothing.
 */
package de.dorvibex.mm.core.extensions

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

fun IntentService.startForegroundMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel(
                "channel_01",
                "channel_name", NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        val notificationBuilder = NotificationCompat.Builder(this, "channel_01")
        notificationBuilder.setContentTitle("").setContentText("")
        startForeground(1, notificationBuilder.build())
    }
}
