package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The session on the main screen: kept over a new start, switched to another schema, ended by a
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountSessionTest {

    private MmServer server;
    private AndroidHost host;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        host = new AndroidHost();
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * After a login the session is kept: a new start of the app opens the main screen at once,
     * with the same user and project.
     */
    @Test
    public void aNewStartKeepsTheUserAndTheProject() {
        MainActivity main = logIn("ben", "ben-pw", null);
        downloadAndSelect(main, "Schule am Park");

        Activity again = host.restart();
        assertTrue(again instanceof MainActivity);
        assertEquals("Ben Kurz", ((TextView) again.findViewById(R.id.nav_header).findViewById(R.id.user)).getText().toString());
        assertEquals("Schule am Park - Neubau", again.getTitle().toString());
    }

    /**
     * An account with two schemas switches between them from the drawer and from the settings:
     * the session, the header and the project list become the chosen schema's user's, and the
     * other user's project is not carried over.
     */
    @Test
    public void theSchemaIsSwitchedFromTheDrawerAndFromTheSettings() {
        MainActivity main = logIn("anna", "anna-pw", "Region Nord");
        downloadAndSelect(main, "Schule am Park");

        main.findViewById(R.id.switch_schema_icon).performClick();
        host.settle();
        pickSchema(main, "Region Sued");
        MainActivity sued = (MainActivity) host.top();
        assertEquals("SUED", AppState.getInstance().getSession().getLoggedInUser().getSchemaName());
        assertEquals("Region Sued", header(sued, R.id.schema));
        assertNull(AppState.getInstance().getSession().getProject());
        assertEquals(0, waitFor(() -> drawerList(sued)).getAdapter().getItemCount());

        shadowOf(sued).clickMenuItem(R.id.action_settings);
        host.settle();
        SettingsActivity settingsActivity = (SettingsActivity) host.top();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) settingsActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        settings.findPreference("DATABASE").performClick();
        host.settle();
        pickSchema(settingsActivity, "Region Nord");
        assertEquals("mm_nord - Region Nord", settings.findPreference("DATABASE").getSummary().toString());
        host.back();
        MainActivity nord = (MainActivity) host.top();
        assertEquals("Region Nord", header(nord, R.id.schema));
        assertNotNull(waitFor(() -> drawerList(nord) == null ? null : row(drawerList(nord), "Schule am Park")));
    }

    private void pickSchema(FragmentActivity activity, String schema) {
        DialogFragment schemas = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SchemaListFragment");
        waitFor(() -> row(schemas.requireView().findViewById(R.id.list), schema)).performClick();
        host.settle();
    }

    /** Logs in through the launcher's form, picking the schema when the account has several. */
    private MainActivity logIn(String user, String password, String schema) {
        host.pointAt(server, false);
        LoginActivity launcher = (LoginActivity) host.launch();
        View form = ((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("LoginFragment")).requireView();
        ((EditText) form.findViewById(R.id.user)).setText(user);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        form.findViewById(R.id.login).performClick();
        host.settle();
        if (schema != null) {
            pickSchema(launcher, schema);
        }
        return (MainActivity) host.top();
    }

    private static String header(MainActivity main, int id) {
        return ((TextView) main.findViewById(R.id.nav_header).findViewById(id)).getText().toString();
    }

    /** The drawer's project list, once its loader delivered. */
    private static RecyclerView drawerList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.drawer_content).findViewById(R.id.list);
        return list.getAdapter() == null ? null : list;
    }

    /** Downloads the project in the dialog the first start opens and picks it in the drawer. */
    private void downloadAndSelect(MainActivity main, String project) {
        DialogFragment download = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ProjectDownloadFragment");
        AlertDialog dialog = (AlertDialog) download.getDialog();
        waitFor(() -> row(dialog.findViewById(R.id.list), project)).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        waitFor(() -> drawerList(main) == null ? null : row(drawerList(main), project)).performClick();
        host.settle();
    }

    /** Runs the app until the supplier gives something (the app loads lists on threads of its own). */
    private <T> T waitFor(Supplier<T> what) {
        long end = System.currentTimeMillis() + 10_000;
        for (T found = what.get(); ; found = what.get()) {
            if (found != null) {
                return found;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Waited in vain; the screen shows " + host.texts());
            }
            host.settle();
        }
    }

    /** The list's row that shows a text starting with the given one, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
