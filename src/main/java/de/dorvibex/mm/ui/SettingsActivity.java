/*
 * Activity that fills its content area with one settings screen, named by class in the start
 * intent, and offers an up button that closes it. start passes the fragment's class name and a
 * title resource. onCreate instantiates the fragment through the fragment factory only on first
 * creation. General notification events from the bus go to the inherited handling.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Host of the settings screens (SettingsLoginFragment, SettingsMainFragment,
 * SettingBackupFragment): the screen named by the start intent fills the window.
 */
public class SettingsActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(SettingsActivity.class);
    private static final String EXTRA_FRAGMENT = "FRAGMENT";
    private static final String EXTRA_TITLE = "TITLE";

    public static void start(Context context, Class<? extends Fragment> fragment, int titleRes) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // An intent cannot carry a Class, so the name is passed and the fragment factory
        // instantiates the class from it.
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(EXTRA_TITLE, titleRes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra(EXTRA_TITLE, 0));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a recreation the fragment manager restores the screen itself; adding it again
        // would put a second copy on top.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this activity and returns to whatever started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The settings screens report, for one, an invalid server address this way. */
    @Subscribe
    public void onGeneralNotificationReceived(GeneralNotificationReceivedEvent event) {
        handleGeneralNotificationReceived(event);
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
