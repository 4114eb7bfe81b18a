/*
 * Gives the fault entry screen's pager its three pages and their tab titles. The constructor
 * builds all three fragments at once, each from its own copy of the activity's extras.
 * instantiateItem then records whichever fragment instance the base pager actually attaches, so
 * fragments stays in step with what is on screen.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.ui.ActivityListFragment;
import de.dorvibex.mm.ui.AttachmentListFragment;
import de.dorvibex.mm.ui.FaultEntryFragment;

/**
 * Pages of FaultEntryActivity: the fault's data, its activities and its attachments. The
 * fragments are created once and replaced by the instances the pager actually uses, so getItem
 * hands out the same instances to the activity.
 */
public class FaultEntryPagerAdapter extends FragmentStatePagerAdapter {
    private static final int VIEW_COUNT = 3;

    private final Fragment[] fragments = new Fragment[VIEW_COUNT];
    private final CharSequence[] titles = new CharSequence[VIEW_COUNT];

    /**
     * @param extras the activity's extras: FAULT_ID for the lists, the multi-edit and structure
     *               suggestion keys for the fault data page
     */
    public FaultEntryPagerAdapter(Context context, FragmentManager fragmentManager, Bundle extras) {
        super(fragmentManager);

        FaultEntryFragment faultEntryFragment = new FaultEntryFragment();
        // Each fragment gets its own Bundle copy, so the attachment mode key added below reaches
        // only the attachment page's arguments.
        faultEntryFragment.setArguments(new Bundle(extras));

        ActivityListFragment activityListFragment = new ActivityListFragment();
        activityListFragment.setArguments(new Bundle(extras));

        // the attachment list shows the fault's attachments (mode 9100) for FAULT_ID
        Bundle attachmentArgs = new Bundle(extras);
        attachmentArgs.putInt("REQUESTED_ATTACHMENT_MODE", Loaders.ATTACHMENTS_FAULT);
        AttachmentListFragment attachmentListFragment = new AttachmentListFragment();
        attachmentListFragment.setArguments(attachmentArgs);

        // The array index is the page position: 0 fault data, 1 activities, 2 attachments. titles
        // uses the same order.
        fragments[0] = faultEntryFragment;
        fragments[1] = activityListFragment;
        fragments[2] = attachmentListFragment;

        titles[0] = context.getString(R.string.fault_entry_tab_title_fault);
        titles[1] = context.getString(R.string.fault_entry_tab_title_activities);
        titles[2] = context.getString(R.string.main_tab_title_attachments);
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when it has no saved fragment for the position.
        // Positions outside 0 to 2 are outside the array.
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, the base adapter may return a fragment rebuilt from saved state rather
        // than the one from getItem. Storing it keeps later getItem calls pointing at the live
        // instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are resolved once in the constructor, so a change of locale while the adapter
        // lives is not reflected.
        return titles[position];
    }

    @Override
    public int getCount() {
        return VIEW_COUNT;
    }
}
