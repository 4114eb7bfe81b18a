/*
 * Drives the app's start and login through Robolectric against an MmServer made for each test.
 * Each test points an AndroidHost at the server and launches the launcher. It then works the login
 * form, the login settings, the profile dialog or the single sign-on callback. Afterwards it
 * checks which activity is on top, the session user in AppState and the stored preferences. After
 * every click the host is settled, so posted work and server answers are handled before the next
 * assertion. start makes a new server and host per test, and stop closes the host before the
 * server.
 */
package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.controllers.ApiTokenController;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.Menus;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.util.TokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of the app against the server stand-in: the launcher's login form, the login and
 * where it leads.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {

    /**
     * A new one per test; its state is a JSON tree that the tests here edit only while holding
     * server.lock().
     */
    private MmServer server;
    /**
     * All navigation and waiting in these tests go through it: launch, settle, top, back, texts
     * and sentOut.
     */
    private AndroidHost host;

    @Before
    public void start() throws Exception {
        // A fresh server per test, so an edit to its state in one test never reaches another.
        server = MmServer.start();
        host = new AndroidHost();
    }

    @After
    public void stop() {
        // Closed before the server, so the app side is shut down while the server it talks to is
        // still up.
        host.close();
        server.close();
    }

    /**
     * With the sign-on URL at the stand-in the launcher offers only single sign-on; once the user
     * resets it in the launcher's settings the password form is there, and a wrong password shows
     * the server's refusal and leaves the user on the form.
     */
    @Test
    public void launcherShowsTheLoginFormAndAWrongPasswordStaysOnIt() {
        // The true flag is the one the single sign-on tests pass; with it the launcher shows only
        // the sign-on button, as the next assertions check.
        host.pointAt(server, true);
        Activity launcher = host.launch();
        assertTrue(launcher instanceof LoginActivity);
        // The form is LoginFragment's view; the same View object is read again after the settings,
        // which holds because the launcher is not recreated (assertSame below).
        View form = loginForm(launcher);
        assertEquals(View.VISIBLE, form.findViewById(R.id.loginMyDocma).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.login).getVisibility());

        // clickMenuItem calls the activity's option handling for Menus.Login.SETTINGS directly,
        // without an open menu.
        shadowOf(launcher).clickMenuItem(Menus.Login.SETTINGS);
        host.settle();
        // settle let the started SettingsActivity come up, so it is now the top activity.
        SettingsActivity settings = (SettingsActivity) host.top();
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Resetting the sign-on URL asks for confirmation; the next line presses OK on the newest
        // dialog, which is that confirmation because the click just opened it.
        preferences.findPreference("API_MYDOCMA_URL_RESET").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Back at the launcher, which was only paused, so the same form view now shows the
        // password login instead of the sign-on button.
        host.back();
        assertSame(launcher, host.top());
        assertEquals(View.VISIBLE, form.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.loginMyDocma).getVisibility());

        // The refusal text shows in some view the host can read, and the launcher neither closes
        // nor leaves the button off, so another try is possible.
        logIn(form, "ben", "wrong");
        assertTrue(host.texts().contains(launcher.getString(R.string.user_credentials_wrong_message)));
        assertSame(launcher, host.top());
        assertFalse(launcher.isFinishing());
        assertTrue(form.findViewById(R.id.login).isEnabled());
    }

    /**
     * A good login with one schema opens the main screen on the fault list; with the login kept,
     * the launcher opens the main screen at once, and the logout returns to the login form.
     */
    @Test
    public void goodLoginOpensTheFaultListAndIsKeptUntilLogout() {
        // false: the password form is there from the start, as the logIn helper needs.
        host.pointAt(server, false);
        Activity launcher = host.launch();
        logIn(loginForm(launcher), "ben", "ben-pw");

        // A successful login finishes the launcher; destroyed, not just finishing, shows the
        // settle ran its teardown too.
        assertTrue(launcher.isDestroyed());
        MainActivity main = (MainActivity) host.top();
        // IS_LOGIN marks the start that follows a login; the relaunch below checks it is absent.
        assertTrue(main.getIntent().getBooleanExtra("IS_LOGIN", false));
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // instantiateItem returns the fragment the pager already holds for position 0, so this
        // checks the first tab's type.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof FaultItemListFragment);
        assertEquals("Ben Kurz", ((TextView) main.findViewById(R.id.nav_header).findViewById(R.id.user)).getText().toString());

        // Leaving the main screen and launching again shows the login is kept: the launcher goes
        // straight to MainActivity, without IS_LOGIN.
        host.back();
        Activity again = host.launch();
        assertTrue(again instanceof MainActivity);
        assertFalse(again.getIntent().hasExtra("IS_LOGIN"));

        // Logout must clear the screen, the session user and the stored LOGGED_IN_USER preference;
        // the assertions after it check all three.
        shadowOf(again).clickMenuItem(R.id.action_logout);
        host.settle();
        Activity afterLogout = host.top();
        assertTrue(afterLogout instanceof LoginActivity);
        assertNull(AppState.getInstance().getSession().getLoggedInUser());
        assertFalse(host.application().getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).contains(Preferences.LOGGED_IN_USER));
        // A new LoginActivity is on top, so its form is looked up again rather than reused.
        assertEquals(View.VISIBLE, loginForm(afterLogout).findViewById(R.id.login).getVisibility());
    }

    /**
     * The login button stays off while a field is empty; an account with two schemas gets the
     * schema list after the login and lands in the schema picked.
     */
    @Test
    public void twoSchemasOfferTheSchemaListAndTheOnePickedIsLoggedIn() {
        host.pointAt(server, false);
        Activity launcher = host.launch();
        View form = loginForm(launcher);
        EditText user = form.findViewById(R.id.user);
        EditText password = form.findViewById(R.id.password);
        View login = form.findViewById(R.id.login);
        // The button follows both fields: off with none, off with only the user, on with both, off
        // again once the user is cleared.
        assertFalse(login.isEnabled());
        user.setText("anna");
        assertFalse(login.isEnabled());
        password.setText("anna-pw");
        assertTrue(login.isEnabled());
        user.setText("");
        assertFalse(login.isEnabled());

        // anna has two schemas on the server, so instead of the main screen the launcher shows
        // SchemaListFragment, one row per schema.
        logIn(form, "anna", "anna-pw");
        DialogFragment schemas = (DialogFragment) ((LoginActivity) launcher).getSupportFragmentManager().findFragmentByTag("SchemaListFragment");
        RecyclerView list = schemas.requireView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row is found by its label; picking it finishes the login in that schema, so
        // MainActivity is on top at once.
        host.clickRow(list, "Region Sued");

        MainActivity main = (MainActivity) host.top();
        // The label "Region Sued" belongs to schema name "SUED": the session keeps the name and
        // the drawer header shows the label.
        assertEquals("SUED", AppState.getInstance().getSession().getLoggedInUser().getSchemaName());
        assertEquals("Region Sued", ((TextView) main.findViewById(R.id.nav_header).findViewById(R.id.schema)).getText().toString());
    }

    /** A schema whose user comes without a company is left out; the login goes on with the other. */
    @Test
    public void aSchemaWhoseUserHasNoCompanyIsLeftOut() {
        // Edited under the server's lock, as every edit of the server state here is: the first
        // user's second schema loses its user's company.
        synchronized (server.lock()) {
            server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("schemas")
                    .get(1).getAsJsonObject().getAsJsonObject("user").remove("company");
        }
        // With one usable schema left there is no schema list; the login lands straight in NORD.
        host.pointAt(server, false);
        Activity launcher = host.launch();
        logIn(loginForm(launcher), "anna", "anna-pw");

        assertTrue(host.top() instanceof MainActivity);
        assertEquals("NORD", AppState.getInstance().getSession().getLoggedInUser().getSchemaName());
    }

    /**
     * Single sign-on: the button opens the browser at the sign-on service; the browser's redirect
     * with a code reaches SsoActivity, which exchanges the code, keeps the refresh token (the one
     * the service takes next) and logs the user in.
     */
    @Test
    public void singleSignOnExchangesTheCodeKeepsTheRefreshTokenAndLogsIn() {
        // true: the sign-on button is the way in.
        host.pointAt(server, true);
        Activity launcher = host.launch();
        loginForm(launcher).findViewById(R.id.loginMyDocma).performClick();
        host.settle();
        // No browser runs: sentOut holds the intents the app sent out, the first being the
        // authorize request at the sign-on service's connect/authorize endpoint.
        assertTrue(host.sentOut().get(0).getDataString().startsWith(server.myDocmaUrl() + "connect/authorize?"));

        // Plays back the browser's redirect, the custom-scheme callback with a code the server
        // issued for ben; the app handles it, exchanges the code and opens the main screen.
        host.receive(new Intent(Intent.ACTION_VIEW, Uri.parse("mm-mobile://auth/callback?code=" + server.ssoCode("ben") + "&scope=mm")));
        MainActivity main = (MainActivity) host.top();
        assertEquals("Ben Kurz", ((TextView) main.findViewById(R.id.nav_header).findViewById(R.id.user)).getText().toString());
        // The kept token is exchanged once more through ApiTokenController; a non-null result
        // shows the kept token is one the server accepts next.
        String refreshToken = TokenManager.getToken(main);
        assertNotNull(new ApiTokenController().getToken(null, true, refreshToken, AppState.getInstance(), null));
    }

    /**
     * A profile loaded by its code from the launcher's menu sets the API URL and the user, and
     * its schema is the one the login then takes; an unknown code changes nothing and leaves the
     * dialog ready for another code.
     */
    @Test
    public void profileByCodeSetsTheApiUrlAndUserAndAnUnknownCodeChangesNothing() {
        host.pointAt(server, false);
        // API_URL starts at /old/ under the server root, so the profile's change to
        // server.apiUrl() can be told apart from it.
        SharedPreferences prefs = host.application().getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(Preferences.API_URL, server.root() + "/old/").commit();
        Activity launcher = host.launch();
        // The profile dialog is ProfileDownloadFragment, found by its tag after the menu click.
        shadowOf(launcher).clickMenuItem(Menus.Login.LOAD_PROFILE);
        host.settle();
        DialogFragment profile = (DialogFragment) ((LoginActivity) launcher).getSupportFragmentManager().findFragmentByTag("ProfileDownloadFragment");
        Dialog dialog = profile.getDialog();

        // An unknown code still makes the request (the request log shows it), but the dialog stays
        // open with download on again and the API URL untouched.
        loadProfile(dialog, "NO-SUCH-CODE");
        assertTrue(server.requests().contains("GET /profile/profiles/NO-SUCH-CODE?app=mmmobile"));
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.download).isEnabled());
        assertEquals(server.root() + "/old/", prefs.getString(Preferences.API_URL, null));

        // A known code closes the dialog, stores the profile's API URL and fills the user field
        // with anna; only the password is typed before the login.
        loadProfile(dialog, "NORD-DEMO");
        assertFalse(dialog.isShowing());
        assertEquals(server.apiUrl(), prefs.getString(Preferences.API_URL, null));
        View form = loginForm(launcher);
        assertEquals("anna", ((EditText) form.findViewById(R.id.user)).getText().toString());
        ((EditText) form.findViewById(R.id.password)).setText("anna-pw");
        form.findViewById(R.id.login).performClick();
        host.settle();
        // The profile's schema is taken without a schema list, though anna has two schemas.
        assertEquals("NORD", AppState.getInstance().getSession().getLoggedInUser().getSchemaName());
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * The launcher's settings: reset brings back the default API URL, an invalid one is refused
     * with a message, and a new one rebuilds the client, so the next login goes to it.
     */
    @Test
    public void loginSettingsResetRefuseAndChangeTheApiUrl() {
        host.pointAt(server, false);
        SharedPreferences prefs = host.application().getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE);
        // As above: a known starting value, so a change is visible.
        prefs.edit().putString(Preferences.API_URL, server.root() + "/old/").commit();
        Activity launcher = host.launch();
        // Opens SettingsActivity from the launcher's menu; its preferences fragment sits in
        // android.R.id.content.
        PreferenceFragmentCompat settings = openLoginSettings(launcher);

        // Reset stores Api.DEFAULT_URL and rebuilds the Retrofit client at once, as its baseUrl
        // shows.
        resetApiUrl(settings);
        String defaultUrl = Api.DEFAULT_URL;
        assertEquals(defaultUrl, prefs.getString(Preferences.API_URL, null));
        assertEquals(defaultUrl, AppState.getInstance().getRetrofit().baseUrl().toString());

        // An invalid URL shows the message and keeps the stored value; editText presses OK in the
        // preference's text dialog.
        editText(settings, "API_URL", "not a url");
        assertTrue(host.texts().contains("Webservice url was invalid"));
        assertEquals(defaultUrl, prefs.getString(Preferences.API_URL, null));

        // A valid URL becomes the preference's summary; back at the launcher, the login's schema
        // request reaches this server, so the client now uses the new address.
        editText(settings, "API_URL", server.apiUrl());
        assertEquals(server.apiUrl(), settings.findPreference("API_URL").getSummary().toString());
        host.back();
        logIn(loginForm(launcher), "ben", "ben-pw");
        assertTrue(server.requests().contains("GET /mm/schemas"));
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * Managed configuration: the server address and the user an administrator sets become, from
     * the next start, the default address (the one reset restores) and the login form's user.
     */
    @Test
    public void managedConfigurationGivesTheDefaultAddressAndTheUser() {
        host.pointAt(server, false);
        SharedPreferences prefs = host.application().getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(Preferences.API_URL, server.root() + "/old/").commit();
        Bundle restrictions = new Bundle();
        // webServiceUrl and userName are the keys of the managed configuration;
        // setApplicationRestrictions hands them to the app through Robolectric's
        // RestrictionsManager shadow.
        restrictions.putString("webServiceUrl", server.apiUrl());
        restrictions.putString("userName", "ben");
        shadowOf((RestrictionsManager) host.application().getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(restrictions);

        // restart rather than launch, since the restrictions take effect from the next start.
        Activity launcher = host.restart();
        View form = loginForm(launcher);
        assertEquals("ben", ((EditText) form.findViewById(R.id.user)).getText().toString());
        // Reset now restores the administrator's address instead of Api.DEFAULT_URL.
        resetApiUrl(openLoginSettings(launcher));
        assertEquals(server.apiUrl(), prefs.getString(Preferences.API_URL, null));
        // Back at the launcher, whose form view is still the one read above.
        host.back();
        ((EditText) form.findViewById(R.id.password)).setText("ben-pw");
        form.findViewById(R.id.login).performClick();
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * With no server address set on the device, the one the administrator set is the address
     * the app talks to from the start on, also after a look at the login screen's settings: the
     * first login goes there.
     */
    @Test
    public void managedServerAddressServesTheFirstLogin() {
        host.pointAt(server, false);
        // No API_URL is stored, so the address can come only from the restrictions.
        host.application().getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit().remove(Preferences.API_URL).commit();
        Bundle restrictions = new Bundle();
        restrictions.putString("webServiceUrl", server.apiUrl());
        shadowOf((RestrictionsManager) host.application().getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(restrictions);

        Activity launcher = host.restart();
        // Opening the login screen's settings leaves the address as it is.
        openLoginSettings(launcher);
        // Back at the launcher before the login.
        host.back();
        logIn(loginForm(launcher), "ben", "ben-pw");
        // The schema request at this server shows the managed address was used for the first
        // login.
        assertTrue(server.requests().contains("GET /mm/schemas"));
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * Casts to LoginActivity and finds LoginFragment by tag; requireView fails if the fragment has
     * no view yet.
     */
    private static View loginForm(Activity launcher) {
        DialogFragment login = (DialogFragment) ((LoginActivity) launcher).getSupportFragmentManager().findFragmentByTag("LoginFragment");
        return login.requireView();
    }

    /**
     * Overwrites both fields so earlier text never mixes in, clicks login and settles, so the
     * answer is handled before the caller checks anything.
     */
    private void logIn(View form, String user, String password) {
        ((EditText) form.findViewById(R.id.user)).setText(user);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        form.findViewById(R.id.login).performClick();
        host.settle();
    }
    /** Types the code into the profile dialog, presses download and waits for the answer. */
    private void loadProfile(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.profile_code)).setText(code);
        View download = dialog.findViewById(R.id.download);
        download.performClick();
        // Polls for up to 10 s of wall time: download is off while the request runs and on again
        // once the answer is handled; the do-while settles at least once even if it never went
        // off.
        long end = System.currentTimeMillis() + 10_000;
        do {
            host.settle();
        } while (!download.isEnabled() && System.currentTimeMillis() < end);
        // One more settle after the loop, for work posted by the answer's handling.
        host.settle();
    }
    /** Opens the text preference's dialog, types the text and presses OK. */
    private void editText(PreferenceFragmentCompat settings, String key, String text) {
        settings.findPreference(key).performClick();
        host.settle();
        // androidx.preference shows a preference's dialog as a fragment under this tag in the
        // parent fragment manager.
        DialogFragment edit = (DialogFragment) settings.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((EditText) edit.getDialog().findViewById(android.R.id.edit)).setText(text);
        ((AlertDialog) edit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }
    /**
     * Leaves SettingsActivity on top; callers go back to reach the launcher again.
     */
    private PreferenceFragmentCompat openLoginSettings(Activity launcher) {
        shadowOf(launcher).clickMenuItem(Menus.Login.SETTINGS);
        host.settle();
        return (PreferenceFragmentCompat) ((SettingsActivity) host.top()).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void resetApiUrl(PreferenceFragmentCompat settings) {
        // The confirmation this click opens is the newest dialog, so the next line presses its OK.
        settings.findPreference("API_URL_RESET").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }
}
