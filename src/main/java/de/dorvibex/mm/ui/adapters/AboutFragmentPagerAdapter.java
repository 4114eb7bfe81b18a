/*
 * Supplies the three tabs of the about screen. All fragments and their localized titles are built
 * up front in the constructor, and the pager reads both arrays at the same position.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.AboutFragment;
import de.dorvibex.mm.ui.LicensesFragment;
import de.dorvibex.mm.ui.PrivacyInfoFragment;

public class AboutFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the length of both arrays; a larger value makes getItem or getPageTitle throw.
     */
    private static final int VIEW_COUNT = 3;

    private final Fragment[] fragments;
    private final CharSequence[] titles;

    public AboutFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        // The index order here sets the tab order, and the titles below must follow the same
        // order.
        fragments = new Fragment[] {
                new AboutFragment(),
                new PrivacyInfoFragment(),
                new LicensesFragment()
        };

        titles = new CharSequence[] {
                context.getString(R.string.about_tab_title_about),
                context.getString(R.string.about_tab_title_privacy),
                context.getString(R.string.about_tab_title_license)
        };
    }

    /**
     * Returns the same instance for a position on every call; a position outside 0 to 2 throws.
     */
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return VIEW_COUNT;
    }
}
