/*
 * Screen for adjusting field pin and visibility settings, with a text box whose every change is
 * posted as a FieldFilterChangedEvent on the app event bus. Pin and visibility switch events
 * arrive over the bus and toggle the field id in one of two sets, so an id that is switched twice
 * drops out again. After each toggle the activity result is rewritten to say whether any ids
 * remain. When the activity stops, it asks the filter service to update filter settings.
 */
package de.dorvibex.mm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.FieldFilterChangedEvent;
import de.dorvibex.mm.core.events.FieldPinSwitchChangedEvent;
import de.dorvibex.mm.core.events.FieldVisibilitySwitchChangedEvent;
import de.dorvibex.mm.services.IFilterService;

import java.util.HashSet;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FieldSettingsListActivity extends BaseActivity {

    public static final String RESULT_KEY = "FieldSettingsListActivity_Result";
    private static final Logger LOG = LoggerFactory.getLogger(FieldSettingsListActivity.class);

    @Inject
    public IFilterService _filterService;

    @BindView(R.id.filter)
    EditText filter;

    /**
     * Holds the ids whose pin switch has been flipped an odd number of times since the screen
     * opened; the visibility set below works the same way.
     */
    private final HashSet<Long> changedFieldsPin = new HashSet<>();
    private final HashSet<Long> changedFieldsVisibility = new HashSet<>();

    @SuppressWarnings("unused")
    @Subscribe
    public void onApiErrorReceived(ApiErrorEvent event) {
        handleApiErrorReceived(event);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.clear)
    public void onClearFilterClicked() {
        // setText(null) leaves the field empty. That fires the text watcher, so a filter event
        // with empty text is posted.
        filter.setText(null);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFieldPinSwitchChangedEvent(FieldPinSwitchChangedEvent event) {
        // Toggle rule: for id 7, a first event adds it and a second removes it, treating the
        // second flip as undoing the first.
        if (changedFieldsPin.contains(event.id)) {
            LOG.debug("changedFieldsPin.remove {}", event.id);
            changedFieldsPin.remove(event.id);
        } else {
            LOG.debug("changedFieldsPin.add {}", event.id);
            changedFieldsPin.add(event.id);
        }
        applyResult();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFieldVisibilitySwitchChangedEvent(FieldVisibilitySwitchChangedEvent event) {
        if (changedFieldsVisibility.contains(event.id)) {
            LOG.debug("changedFieldsVisibility.remove {}", event.id);
            changedFieldsVisibility.remove(event.id);
        } else {
            LOG.debug("changedFieldsVisibility.add {}", event.id);
            changedFieldsVisibility.add(event.id);
        }
        applyResult();
    }

    @OnTextChanged(R.id.filter)
    @SuppressWarnings("unused")
    public void onFilterTextChanged(CharSequence s) {
        // Each change posts a new event carrying the full current text, not just the edit.
        AppState.getInstance().getEventBus().post(new FieldFilterChangedEvent(s.toString()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MMApplication) getApplicationContext()).applicationComponent.inject(this);

        // ButterKnife.bind below needs this layout in place, since it looks up filter and clear
        // inside it.
        setContentView(R.layout.activity_field_settings_list);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    private void applyResult() {
        // True while either set is non-empty. For example, flipping the pin for id 3 gives true,
        // and flipping id 3 back gives false.
        boolean hasFieldChanges = changedFieldsPin.size() > 0 || changedFieldsVisibility.size() > 0;

        log().debug(LOG, "applying FieldSettingsResult. hasFieldChanges={}", hasFieldChanges);

        Intent data = new Intent();
        data.putExtra(RESULT_KEY, hasFieldChanges);
        // The result code is RESULT_OK in both cases; the caller reads RESULT_KEY to learn whether
        // anything changed. The result is rewritten on each toggle, so the latest state is what
        // the caller gets when the activity finishes.
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Runs on every stop, even when no switch changed.
        _filterService.updateFilterSettings();
    }
}
