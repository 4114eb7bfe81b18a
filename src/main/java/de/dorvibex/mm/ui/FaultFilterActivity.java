/*
 * Hosts FaultFilterFragment in fault_filter_container and turns its selection into a filter item.
 * onCreate injects the filter service before the layout is set and bound, and adds the fragment
 * only on a fresh start. onFabClicked reads the fragment's selection, hands it to the filter
 * service as a FaultFilterItem and closes the activity.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.services.FaultFilterItem;
import de.dorvibex.mm.services.IFilterService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The advanced fault filter (opened from a FilterControl): shows FaultFilterFragment, and the
 * FAB applies the chosen values as the fault filter of the list.
 */
public class FaultFilterActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(FaultFilterActivity.class);

    @Inject
    public IFilterService _filterService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MMApplication) getApplicationContext()).applicationComponent.inject(this);

        setContentView(R.layout.activity_fault_filter);
        ButterKnife.bind(this);
        setTitle(R.string.title_activity_fault_filter);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second form in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fault_filter_container, new FaultFilterFragment())
                    .commit();
        }
    }

    /**
     * Applies the filter form's selection and returns to the list.
     */
    public void onFabClicked() {
        final FaultFilterFragment fragment = (FaultFilterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fault_filter_container);
        // Without a fragment nothing is added, but the activity still finishes.
        if (fragment != null) {
            _filterService.addFilterItem(new FaultFilterItem(fragment.getFaultFilterSelection()));
        }
        finish();
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
