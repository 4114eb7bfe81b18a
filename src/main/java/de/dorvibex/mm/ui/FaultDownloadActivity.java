/*
 * Runs a two-step fault download around FaultDownloadFragment. The menu action reads the filter
 * selection from the fragment and stores it in the temporary state. It then converts the selection
 * to a FaultDownloadFilter, keeps it in pendingFilter and starts a count-only service run. The
 * service answers on the event bus with FaultDownloadFinishedEvent. A count result opens a
 * confirmation dialog, whose confirmed run downloads with the same filter plus a pool and limit,
 * and a finished real download closes the screen. Service state events and API errors also arrive
 * on the bus, only while the activity is resumed.
 */
package de.dorvibex.mm.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent;
import de.dorvibex.mm.core.events.ServiceStateChangeEvent;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.services.FaultDownloadFilter;
import de.dorvibex.mm.services.FaultDownloadService;
import de.dorvibex.mm.services.FilterService;
import de.dorvibex.mm.services.PoolFilterItem;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;
import de.dorvibex.mm.ui.controllers.MainActivityController;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Host of FaultDownloadFragment: its download action first asks the server how many faults match
 * the filter, and after the user confirmed that number downloads them into the session's pool.
 */
public class FaultDownloadActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(FaultDownloadActivity.class);
    /**
     * Item id of the menu entry added in code; onOptionsItemSelected uses it to tell this entry
     * apart from the home button.
     */
    private static final int MENU_DOWNLOAD = 1;

    private FaultDownloadFilter pendingFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fab_create_from_download);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on a first start; after recreation the fragment manager restores the fragment
        // itself, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FaultDownloadFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DOWNLOAD, 1, R.string.download)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DOWNLOAD) {
            startCount();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startCount() {
        // The fragment sits in android.R.id.content, where onCreate put it.
        FaultDownloadFragment fragment = (FaultDownloadFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        Project project = AppState.getInstance().getSession().getProject();
        FaultFilterSelection selection = fragment == null ? null : fragment.getFaultFilterSelection();
        // Without a selection or a project the action does nothing and shows no message.
        if (selection == null || project == null) {
            return;
        }
        // The service reads the number and structure filter from here.
        AppState.getInstance().getTemporaryState().setFaultFilterSelectionDownload(selection);
        pendingFilter = toDownloadFilter(selection);
        // Count-only call with no pool; the pool is chosen only when the user confirms.
        FaultDownloadService.startDownloadCount(this, project, pendingFilter, null, new Date(), downloadLimit());
    }

    @Subscribe
    public void onFaultDownloadFinished(FaultDownloadFinishedEvent event) {
        // This event with onlyCounted false means the real download has finished, so the screen
        // closes.
        if (!event.onlyCounted) {
            finish();
            return;
        }
        // pendingFilter is null when the activity was recreated after the count began, and then
        // there is nothing to confirm.
        if (event.count == 0 || pendingFilter == null) {
            Toast.makeText(this, R.string.fault_download_no_results, Toast.LENGTH_LONG).show();
            return;
        }
        // Captured in a local so the dialog uses the filter that was counted, even if
        // pendingFilter changes before the click.
        final FaultDownloadFilter filter = pendingFilter;
        new AlertDialog.Builder(this)
                .setMessage(getResources().getQuantityString(R.plurals.fault_download_confirmation, event.count, event.count))
                .setPositiveButton(R.string.download, (dialog, which) -> {
                    Project project = AppState.getInstance().getSession().getProject();
                    if (project != null) {
                        // The download gets the time carried by the count result, not the time of
                        // the click.
                        FaultDownloadService.startDownload(this, project, filter, assignedPool(), new Date(event.timestamp), downloadLimit());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Subscribe
    public void onServiceStateChanged(ServiceStateChangeEvent event) {
        if (event.errorCode == ServiceStateChangeEvent.STATE_CODE_DOWNLOAD_STARTED) {
            Toast.makeText(this, R.string.fault_download_started_message, Toast.LENGTH_SHORT).show();
        } else if (event.errorCode == ServiceStateChangeEvent.STATE_CODE_STRUCTURE_MISSING) {
            Toast.makeText(this, R.string.fault_download_structure_missing, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onApiErrorReceived(ApiErrorEvent event) {
        handleApiErrorReceived(event);
    }

    /**
     * Downloaded faults go into the session's pool, or into today's default pool.
     */
    private Pool assignedPool() {
        Pool pool = AppState.getInstance().getSession().getPool();
        // Null, a pool without an id, or an id of 0 or less all count as no pool; a default pool
        // is then created by MainActivityController and also added as a filter item.
        if (pool == null || pool.getId() == null || pool.getId() <= 0) {
            pool = MainActivityController.createAndSetDefaultPool(AppState.getInstance());
            FilterService.getInstance().addFilterItem(new PoolFilterItem(pool));
        }
        return pool;
    }

    private int downloadLimit() {
        SharedPreferences prefs = AppState.getInstance().getSession().getUserPreferences(this);
        // The preference is stored as text, so a value that is not a number, such as "abc", falls
        // back to the default.
        String limit = prefs.getString(Preferences.User.GENERAL_FAULT_DOWNLOAD_LIMIT, Preferences.User.GENERAL_FAULT_DOWNLOAD_LIMIT_DEFAULT);
        try {
            return Integer.parseInt(limit);
        } catch (NumberFormatException e) {
            return Integer.parseInt(Preferences.User.GENERAL_FAULT_DOWNLOAD_LIMIT_DEFAULT);
        }
    }

    /**
     * Copies the selection into a filter; each id goes through value(), and some are set on
     * builder fields directly instead of through setters.
     */
    private static FaultDownloadFilter toDownloadFilter(FaultFilterSelection selection) {
        Fault fault = selection.fault;
        FaultDownloadFilter.Builder builder = new FaultDownloadFilter.Builder()
                .setFault(fault)
                .setPoolId(value(selection.poolId))
                .setLayoutId(value(selection.layoutId))
                .setSearchId(value(selection.searchId))
                .setStatusId(value(selection.statusId))
                .setStatusCatCO(selection.statusGroupCo)
                .setStatusCatCT(selection.statusGroupCt);
        builder.companyId = value(selection.companyId);
        builder.craftId = value(selection.craftId);
        builder.orderId = value(selection.orderId);
        builder.class1Id = value(selection.class1Id);
        builder.class2Id = value(selection.class2Id);
        builder.class3Id = value(selection.class3Id);
        builder.class4Id = value(selection.class4Id);
        builder.userdefined1Id = value(selection.userdefined1Id);
        builder.userdefined2Id = value(selection.userdefined2Id);
        return builder.build();
    }

    private static long value(Long id) {
        // An unset id becomes 0, so a null craftId is sent as 0.
        return id == null ? 0 : id;
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
