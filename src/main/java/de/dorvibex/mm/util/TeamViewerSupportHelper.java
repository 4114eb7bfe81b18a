/*
 * Starts a screen-sharing support session from an Activity. It first builds a session
 * configuration that names the service case after the user and describes it with the app version.
 * It then creates a session asynchronously and starts it with that configuration once creation
 * succeeds.
 */
package de.dorvibex.mm.util;

import android.app.Activity;

import com.teamviewer.sdk.screensharing.api.TVConfigurationID;
import com.teamviewer.sdk.screensharing.api.TVCreationError;
import com.teamviewer.sdk.screensharing.api.TVSession;
import com.teamviewer.sdk.screensharing.api.TVSessionConfiguration;
import com.teamviewer.sdk.screensharing.api.TVSessionCreationCallback;
import com.teamviewer.sdk.screensharing.api.TVSessionFactory;

import de.dorvibex.mm.core.AppState;

public class TeamViewerSupportHelper {

	public static void startTeamViewerSession(final Activity activity, final String userName) {

		// Built before creation so the callback can capture it as a final local.
		final TVSessionConfiguration tvSessionConfiguration = new TVSessionConfiguration.Builder(new TVConfigurationID("YOUR_TEAMVIEWER_CONFIGURATION_ID")).setServiceCaseName(userName)
				.setServiceCaseDescription("Service Case from MMA " + AppState.getInstance().getAppVersion()).build();

		// The result comes back through the callback, so this method may return before any session
		// starts.
		TVSessionFactory.createTVSession(activity, "YOUR_TEAMVIEWER_API_TOKEN", new TVSessionCreationCallback() {

			@Override
			public void onTVSessionCreationSuccess(TVSession tvSession) {
				tvSession.start(tvSessionConfiguration);
			}

			@Override
			public void onTVSessionCreationFailed(TVCreationError tvCreationError) {
			}
		});
	}

}
