package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.Menus;
import de.dorvibex.mm.databinding.ContentLoginBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The launcher: the app's version and copyright below the login dialog (LoginFragment, which
 * finishes this activity once it has opened MainActivity). Its menu loads a configuration
 * profile or opens the login settings.
 */
public class LoginActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(LoginActivity.class);
    private static final String LOGIN_TAG = "LoginFragment";
    private static final String PROFILE_TAG = "ProfileDownloadFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ContentLoginBinding content = ContentLoginBinding.bind(findViewById(R.id.content_login));
        content.appVersion.setText(AppState.getInstance().getAppVersion());
        content.appCopyright.setText(R.string.app_copyright);

        if (getSupportFragmentManager().findFragmentByTag(LOGIN_TAG) == null) {
            LoginFragment loginFragment = new LoginFragment();
            // The login form is the whole screen: it is not dismissed by back or an outside tap.
            loginFragment.setCancelable(false);
            loginFragment.show(getSupportFragmentManager(), LOGIN_TAG);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menus.Login.SEARCH_PROFILE, Menus.Login.SEARCH_PROFILE_ORDER, R.string.menu_search_profile);
        menu.add(Menu.NONE, Menus.Login.LOAD_PROFILE, Menus.Login.LOAD_PROFILE_ORDER, R.string.profile_download_title);
        menu.add(Menu.NONE, Menus.Login.SETTINGS, Menus.Login.SETTINGS_ORDER, R.string.menu_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menus.Login.SEARCH_PROFILE:
            case Menus.Login.LOAD_PROFILE:
                // The profile dialog both looks a profile code up and applies the profile found.
                new ProfileDownloadFragment().show(getSupportFragmentManager(), PROFILE_TAG);
                return true;
            case Menus.Login.SETTINGS:
                SettingsActivity.start(this, SettingsLoginFragment.class, R.string.menu_settings);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
