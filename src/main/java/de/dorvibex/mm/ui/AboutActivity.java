/*
 * Shows the about screen: it inflates the layout, fills the ViewPager with the pages from
 * AboutFragmentPagerAdapter and ties the TabLayout to the pager, so tabs and swipes stay in step.
 * The action bar's up arrow closes the screen.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.adapters.AboutFragmentPagerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Host of the about screen's tabs (about, privacy, licenses).
 */
public class AboutActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(AboutActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Some themes have no action bar, so it is checked before the up arrow is shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new AboutFragmentPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.sliding_tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to the screen below in the back stack instead of starting a parent
            // activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
