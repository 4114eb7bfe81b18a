/*
 * Shows a modal alert saying a network request failed, naming the API URL stored in preferences.
 */
package de.dorvibex.mm.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.constants.AndroidEnterpriseConfig;

public class ApiErrorHandlerUtil {
    public static void showNetworkErrorDialog(Context context) {
        // Uses the saved API_URL, falling back to the configured default when none is stored.
        String apiUrl = context.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
                .getString("API_URL", AndroidEnterpriseConfig.INSTANCE.getDefaultURL());

        new AlertDialog.Builder(context)
                .setTitle(R.string.error_network_failure_title)
                .setMessage(context.getString(R.string.error_network_failure, apiUrl))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    // Empty handler: the dialog closes on the button press by itself, so nothing
                    // else is needed.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }
}
