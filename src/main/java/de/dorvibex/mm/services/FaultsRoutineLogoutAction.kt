package de.dorvibex.mm.services

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import de.dorvibex.mm.R
import de.dorvibex.mm.ui.LogoutActivity

/**
 * Builder expression for adding the logout action.
 */
internal class FaultsRoutineLogoutAction(private val service: FaultUploadService) :
    (NotificationCompat.Builder) -> Unit {
    /**
     * From Android M on the intent is immutable; older versions use a one-shot intent instead.
     */
    override fun invoke(it: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches open the logout screen with request code 0 and differ only in the
            // PendingIntent flag.
            it.addAction(
                R.drawable.ic_exit_to_app_white_24dp,
                service.getString(R.string.action_logout),
                PendingIntent.getActivity(
                    service.context, 0,
                    Intent(service.context, LogoutActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        } else {
            it.addAction(
                R.drawable.ic_exit_to_app_white_24dp,
                service.getString(R.string.action_logout),
                PendingIntent.getActivity(
                    service.context, 0,
                    Intent(service.context, LogoutActivity::class.java),
                    PendingIntent.FLAG_ONE_SHOT
                )
            )
        }
    }
}
