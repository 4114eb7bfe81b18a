/*
 * Builds the three pages of a tab pager once, up front: a fault list and two attachment lists that
 * differ only in the type string they are given. The constructor fills three argument bundles,
 * attaches them to new fragments, and stores the fragments and their tab titles in parallel arrays
 * indexed by the POSITION constants. getItem and getPageTitle read straight from those arrays.
 * Titles are looked up through AppState only in updateTabTitles, so the pager shows new text only
 * after that method runs again.
 */
package de.dorvibex.mm.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.ui.AttachmentListFragment;
import de.dorvibex.mm.ui.FaultItemListFragment;

/**
 * Adapter for MainActivity's Pager Fragments
 */
public class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {
    //region private members
    private final Fragment[] fragments;
    /**
     * Tab labels in the same order as fragments; cached strings that change only when
     * updateTabTitles runs.
     */
    private final CharSequence[] titles;
    //endregion

    //region public members
    public static final int POSITION_FAULTS = 0;
    /**
     * Indices into fragments and titles; together with POSITION_FAULTS they must cover 0 to
     * VIEW_COUNT - 1, because both arrays are sized by VIEW_COUNT.
     */
    public static final int POSITION_PLANS = 1;
    public static final int POSITION_ATTACHMENTS = 2;

    /**
     * Bundle key under which the two attachment fragments receive their page type, "plans" or
     * "attachments".
     */
    public static final String FRAGMENT_TYPE = "type";
    private static final int VIEW_COUNT = 3;

    //endregion

    //region constructor
    public MainFragmentPagerAdapter(FragmentManager fragmentManager, Bundle arg) {
        super(fragmentManager);

        Bundle faultArgs = new Bundle();
        Bundle planArgs = new Bundle();
        Bundle attachmentsArgs = new Bundle();

        faultArgs.putAll(arg);
        // Type and mode are written before putAll, so a caller bundle holding the same keys
        // overwrites them; for example, arg with type "x" would leave planArgs with type "x".
        planArgs.putString(FRAGMENT_TYPE, "plans");
        planArgs.putInt("REQUESTED_ATTACHMENT_MODE", Loaders.ATTACHMENTS_MAIN);

        planArgs.putAll(arg);
        attachmentsArgs.putString(FRAGMENT_TYPE, "attachments");
        attachmentsArgs.putInt("REQUESTED_ATTACHMENT_MODE", Loaders.ATTACHMENTS_MAIN);
        attachmentsArgs.putAll(arg);

        // The fault fragment receives faultArgs, which hold a copy of the caller arguments.
        FaultItemListFragment faultItemListFragment = new FaultItemListFragment();
        AttachmentListFragment planListFragment = new AttachmentListFragment();
        AttachmentListFragment attachmentListFragment = new AttachmentListFragment();

        faultItemListFragment.setArguments(faultArgs);
        planListFragment.setArguments(planArgs);
        attachmentListFragment.setArguments(attachmentsArgs);

        this.fragments = new Fragment[VIEW_COUNT];
        this.titles = new CharSequence[VIEW_COUNT];

        this.fragments[POSITION_FAULTS] = faultItemListFragment;
        this.fragments[POSITION_PLANS] = planListFragment;
        this.fragments[POSITION_ATTACHMENTS] = attachmentListFragment;

        // Runs last so that titles is already allocated; without this call getPageTitle would
        // return null for every tab.
        this.updateTabTitles();
    }
    //endregion

    public AttachmentListFragment getFragmentByPosition(int position) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException, and a slot whose fragment
        // is not an AttachmentListFragment yields null.
        Fragment fragment = this.fragments[position];
        if (fragment instanceof AttachmentListFragment) {
            return (AttachmentListFragment) fragment;
        } else {
            return null;
        }

    }

    //region public overrides

    @Override
    public Fragment getItem(int position) {
        // Hands back the instance built in the constructor each time instead of creating a new one
        // per call.
        return this.fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @SuppressWarnings("WeakerAccess")
    public void updateTabTitles() {
        this.titles[POSITION_FAULTS] = AppState.getString(R.string.main_tab_title_faults);
        this.titles[POSITION_PLANS] = AppState.getString(R.string.main_tab_title_plans);
        this.titles[POSITION_ATTACHMENTS] = AppState.getString(R.string.main_tab_title_attachments);
    }

    @Override
    public int getCount() {
        return VIEW_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as unchanged keeps the pager from removing or re-creating pages
        // when notifyDataSetChanged is called.
        return POSITION_UNCHANGED;
    }

    //endregion public overrides
}
