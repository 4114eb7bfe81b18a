/*
 * Common base for activities. Event bus subscription is tied to the resumed state, so events
 * arrive only while the activity is in the foreground. Subclasses supply the logger and hand bus
 * events on to the two handlers. These show server errors as dialogs, and notifications as dialogs
 * or toasts.
 */
package de.dorvibex.mm.ui

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.util.ApiErrorHandlerUtil
import de.dorvibex.mm.util.Logging
import org.slf4j.Logger

/**
 * Base of the app's activities: it registers the activity on the event bus while it is resumed
 * (subclasses only declare their @Subscribe methods) and shows API errors and general
 * notifications that the subclasses hand on.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected abstract val logger: Logger

    /**
     * Returns the Logging object itself, so Kotlin and Java subclasses both call log().warn(...)
     * in the same way.
     */
    protected fun log(): Logging = Logging

    override fun onResume() {
        super.onResume()
        // Registered in onResume and removed in onPause, so the pair stays balanced and a paused
        // activity receives no events.
        AppState.getInstance().eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        AppState.getInstance().eventBus.unregister(this)
    }

    /**
     * Shows the error of a server call; the event is taken from the bus' holder, so it is shown once.
     */
    fun handleApiErrorReceived(event: ApiErrorEvent) {
        AppState.getInstance().eventHolder.lastApiErrorEvent = null
        Logging.warn(logger, "Api error {}: {}", event.httpStatusCode, event.message)
        // Network failures get the shared network dialog; any other error shows the server's
        // message, or a generic text when the message is null.
        if (event.isNetworkError) {
            ApiErrorHandlerUtil.showNetworkErrorDialog(this)
            return
        }
        AlertDialog.Builder(this)
                .setMessage(event.message ?: getString(R.string.api_error_unknown))
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    /**
     * Shows a notification of the app: a persistent one as a dialog, any other as a toast.
     */
    fun handleGeneralNotificationReceived(event: GeneralNotificationReceivedEvent) {
        Logging.info(logger, "Notification {}: {}", event.severity, event.message)
        if (event.isPersistent) {
            AlertDialog.Builder(this)
                    .setMessage(event.message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
        } else {
            Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
        }
    }
}
