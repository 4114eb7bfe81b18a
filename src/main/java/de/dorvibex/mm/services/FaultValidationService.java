/*
 * Runs fault maintenance for one project in the background. Callers use the two static start
 * methods, each of which sends an intent carrying an action and the project ID, and onHandleIntent
 * dispatches on that action. IntentService handles these intents one at a time on a worker thread.
 * Checking activities hands the project ID to DataFaultController. Validating loads the project,
 * validates all its faults, shows a completion toast and posts a FaultListRefreshRequestedEvent on
 * the app event bus.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.models.DaoSession;

public class FaultValidationService extends IntentService {

    public static final String ACTION_CHECK_ACTIVITIES = "de.dorvibex.mm.services.action.check_fault_activities";
    public static final String ACTION_VALIDATE_FAULTS = "de.dorvibex.mm.services.action.validate_faults";

    public static final String EXTRA_PROJECT_ID = "de.dorvibex.mm.services.extra.PROJECT_ID";

    public static void startCheckFaultActivities(Context context, long projectId) {
        Intent intent = new Intent(context, FaultValidationService.class);
        intent.setAction(ACTION_CHECK_ACTIVITIES);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startService(intent);
    }

    public static void startValidateFaults(Context context, long projectId) {
        Intent intent = new Intent(context, FaultValidationService.class);
        intent.setAction(ACTION_VALIDATE_FAULTS);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startService(intent);
    }

    public FaultValidationService() {
        super("FaultValidationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with an unknown or missing action are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CHECK_ACTIVITIES.equals(action)) {
                // A missing extra yields -1, which is passed on unchanged.
                handleCheckActivities(intent.getLongExtra(EXTRA_PROJECT_ID, -1));
            } else if (ACTION_VALIDATE_FAULTS.equals(action)) {
                handleValidateFaults(intent.getLongExtra(EXTRA_PROJECT_ID, -1));
            }
        }
    }

    private void handleCheckActivities(long projectId) {
        DataFaultController.checkMissingActivities(AppState.getInstance().getDaoSession(), projectId, false);
    }

    private void handleValidateFaults(long projectId) {
        DaoSession session = AppState.getInstance().getDaoSession();
        DataFaultController.validateAll(session, session.getProjectDao().load(projectId));

        Toast.makeText(this, AppState.getString(R.string.fault_validation_completed), Toast.LENGTH_SHORT).show();

        // Posted only after validateAll returns, so a refresh requested through this event sees
        // the validation results.
        AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());
    }
}
