/*
 * Drives the app under Robolectric against an MmServer that is started fresh for each test. An
 * AndroidHost logs in, restarts the app, settles work and reports the activity on top. Each test
 * logs in and, through downloadAndSelect, downloads and selects one project. It then checks two
 * things: the session that AppState holds, and the views that show it. It does this after a
 * restart, after schema switches from the drawer and from the settings, and after a 401 ends the
 * session. The helpers find views and fragments only by id or tag, so renaming a layout id or a
 * fragment tag breaks them.
 */
package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The session behind the main screen: kept over a new start, switched to another schema of the
 * account, ended by a logout.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountSessionTest {

    /**
     * The same name picks the project's row in the drawer and is the title that the main screen
     * must show after a restart.
     */
    private static final String PROJECT = "Schule am Park - Neubau";

    private MmServer server;
    private AndroidHost host;

    @Before
    public void start() throws Exception {
        // The server starts before the host because host.logIn is handed the server.
        server = MmServer.start();
        host = new AndroidHost();
    }

    @After
    public void stop() {
        // Closed in the reverse order of start: first the host, then the server it talked to.
        host.close();
        server.close();
    }

    /**
     * After a login the session is kept: a new start of the app opens the main screen at once,
     * with the same user and project.
     */
    @Test
    public void aNewStartKeepsTheUserAndTheProject() {
        // The last argument is null, so this account logs in without naming a schema, unlike the
        // two-schema account in the next test.
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        downloadAndSelect(main);

        // A MainActivity rather than the login screen after the restart shows that the stored
        // session was read back.
        Activity again = host.restart();
        assertTrue(again instanceof MainActivity);
        assertEquals("Ben Kurz", header(again, R.id.user));
        assertEquals(PROJECT, again.getTitle().toString());
    }

    /**
     * An account with two schemas switches between them from the drawer and from the settings:
     * the session, the header and the project list become the chosen schema's user's, and the
     * other user's project is not carried over.
     */
    @Test
    public void theSchemaIsSwitchedFromTheDrawerAndFromTheSettings() {
        MainActivity main = host.logIn(server, "anna", "anna-pw", "Region Nord");
        downloadAndSelect(main);

        // The drawer's switch icon opens the SchemaListFragment dialog that pickSchema searches;
        // settle lets that dialog show before its list is read.
        main.findViewById(R.id.switch_schema_icon).performClick();
        host.settle();
        pickSchema(main, "Region Sued");
        // After the switch the test reads the MainActivity now on top rather than reusing main.
        MainActivity sued = (MainActivity) host.top();
        assertEquals("SUED", AppState.getInstance().getSession().getLoggedInUser().getSchemaName());
        assertEquals("Region Sued", header(sued, R.id.schema));
        // The project selected under the first schema must not carry over, so the session holds
        // none and the new schema's project list is empty.
        assertNull(AppState.getInstance().getSession().getProject());
        // The list's adapter is only set some time after the switch, so its item count is read
        // once the adapter exists.
        host.waitFor(() -> projectList(sued).getAdapter() != null);
        assertEquals(0, projectList(sued).getAdapter().getItemCount());

        shadowOf(sued).clickMenuItem(R.id.action_settings);
        host.settle();
        SettingsActivity settingsActivity = (SettingsActivity) host.top();
        // SettingsActivity puts its PreferenceFragmentCompat straight into android.R.id.content,
        // so the fragment is looked up by that container id.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) settingsActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        settings.findPreference("DATABASE").performClick();
        host.settle();
        pickSchema(settingsActivity, "Region Nord");
        // The DATABASE preference's summary changes in place to the entry of the schema just
        // picked.
        assertEquals("mm_nord - Region Nord", settings.findPreference("DATABASE").getSummary().toString());
        // Leaving the settings brings back a main screen for the restored schema, so the activity
        // on top is read again.
        host.back();
        MainActivity nord = (MainActivity) host.top();
        assertEquals("Region Nord", header(nord, R.id.schema));
        host.openDrawer();
        // The project downloaded under that schema is listed again once the drawer shows that
        // schema's list.
        host.waitFor(() -> AndroidHost.rowOf(projectList(nord), PROJECT) != null);
    }

    /**
     * A refresh of the local faults answered with 401 shows the not-authorized dialog, whose logout
     * ends the session, drops the pool filter picked and brings the login form; the next login
     * shows no filter. (The sync error notification's logout action is
     * BackgroundWorkTest.uploadRefusedOffersLogout.)
     */
    @Test
    public void a401EndsTheSessionFromTheDialog() {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        downloadAndSelect(main);
        // A new fault, not yet uploaded.
        host.fabItem(main, R.id.create_from_description);
        ((TextView) host.top().findViewById(R.id.desc11)).setText("Kabel");
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();

        // The fault's pool picked in the drawer filters the list; the logout drops that filter.
        String pool = AppState.getInstance().getSession().getPool().getName();
        // Opening the pool selector from the drawer and tapping the pool's row makes the pool a
        // chip in the fault list's filter bar.
        main.findViewById(R.id.selected_navigation_pool).performClick();
        host.settle();
        host.clickRow(projectList(main), pool);
        host.waitFor(() -> AndroidHost.rowOf(chips(main), pool) != null);

        // From here on the server answers faults/search with 401; the local fault refresh started
        // next is what sends that request.
        server.answer("faults/search", 401);
        host.fabItem(main, R.id.create_from_local_fault_refresh);
        String message = main.getString(R.string.not_authorized_login_again);
        // The dialog comes up some time after the refresh, so the test waits for its message
        // before pressing the positive (logout) button of the latest dialog.
        host.waitFor(() -> host.texts().contains(message));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertLoggedOut();

        MainActivity again = host.logIn(server, "ben", "ben-pw", null);
        // The fault saved but not uploaded is still in the list after the next login, while the
        // pool chip picked before the logout is gone.
        host.waitFor(() -> AndroidHost.rowOf(again.findViewById(R.id.pager).findViewById(R.id.list), "Kabel") != null);
        assertNull(AndroidHost.rowOf(chips(again), pool));
    }

    /** The session is gone and the launcher shows the login form. */
    private void assertLoggedOut() {
        // Checks each place the session lives: the in-memory user and token, the LOGGED_IN_USER
        // entry in the preferences file, and the LoginFragment form on the LoginActivity on top.
        assertNull(AppState.getInstance().getSession().getLoggedInUser());
        assertNull(AppState.getInstance().getToken());
        assertFalse(host.application().getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).contains(Preferences.LOGGED_IN_USER));
        LoginActivity launcher = (LoginActivity) host.top();
        DialogFragment form = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        assertTrue(form.requireView().findViewById(R.id.login).isShown());
    }

    /** Downloads the project in the dialog the first start opens and picks it in the drawer. */
    private void downloadAndSelect(MainActivity main) {
        // The download dialog opens only on the first start after a login, so callers run this
        // straight after logIn.
        host.downloadProjects(PROJECT);
        host.openDrawer();
        host.clickRow(projectList(main), PROJECT);
    }

    private void pickSchema(FragmentActivity activity, String schema) {
        // The schema list is a DialogFragment tagged SchemaListFragment on whichever activity
        // opened it, the main screen or the settings.
        DialogFragment schemas = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SchemaListFragment");
        host.clickRow(schemas.requireView().findViewById(R.id.list), schema);
    }

    private static RecyclerView projectList(MainActivity main) {
        return main.findViewById(R.id.drawer_content).findViewById(R.id.list);
    }

    private static RecyclerView chips(MainActivity main) {
        return main.findViewById(R.id.pager).findViewById(R.id.topFilterRecyclerView);
    }

    private static String header(Activity main, int id) {
        // Reads a TextView inside the navigation header by its id; it throws if the header or that
        // view is missing.
        return ((TextView) main.findViewById(R.id.nav_header).findViewById(id)).getText().toString();
    }
}
