/*
 * Fragment that lists fields from a FieldListLoader in a RecyclerView and writes pin and
 * visibility switch changes straight to the database as bus events arrive. A switch in the layout
 * stores a useForAllProjects flag in private shared preferences; the loader callback sets the
 * switch from the stored value and writes it back on each change. When the fragment stops, it
 * writes the adapter's fields back to their own rows. With the flag on, it instead copies each
 * field's pin and visibility onto every field row that shares its default name.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.events.FieldPinSwitchChangedEvent;
import de.dorvibex.mm.core.events.FieldVisibilitySwitchChangedEvent;
import de.dorvibex.mm.data.loaders.FieldListLoader;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.ui.adapters.FieldListAdapter;
import de.dorvibex.mm.ui.widgets.DividerItemDecoration;
import de.oblenia.docma.pinlib.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fragment listing Fields whose pin and visibility settings can be toggled.
 */
@SuppressWarnings("ALL")
public class FieldSettingsListFragment extends BaseFragment {

    /**
     * Key of the flag inside the preferences file named below; onCreateLoader and onStop read the
     * same key from the same file.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String USE_FOR_ALL_PROJECTS = "useForAllProjects";
    private static final Logger LOG = LoggerFactory.getLogger(FieldSettingsListFragment.class);

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(de.dorvibex.mm.R.id.projectFieldSwitch)
    Switch projectFieldSwitch;

    private FieldListAdapter adapter;

    /**
     * Loader callback. Converts data changes in DB into rendered items in UI.
     */
    private LoaderManager.LoaderCallbacks<List<Field>> listLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Field>>() {

        @Override
        public Loader<List<Field>> onCreateLoader(int id, Bundle args) {
            SharedPreferences sharedPref = AppState.getInstance().getApplicationContext().getSharedPreferences("de.dorvibex.mm.temporary_state.useForAllProjects", Context.MODE_PRIVATE);
            boolean applyForAllProjects = sharedPref.getBoolean(USE_FOR_ALL_PROJECTS, false);
            // The switch is set before its listener is attached, so restoring the stored value
            // does not write it back.
            projectFieldSwitch.setChecked(applyForAllProjects);
            projectFieldSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> sharedPref.edit().putBoolean(USE_FOR_ALL_PROJECTS, isChecked).apply());
            // onCreateLoader only runs when the loader manager has no loader for this id yet, so
            // the switch setup above happens then rather than on every load.
            return new FieldListLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<Field>> loader, List<Field> data) {
            // Empty and null results both clear the adapter, so the list shows nothing rather than
            // old rows.
            if (data != null && data.size() > 0) {
                log().debug(LOG, "Fields loaded: count={}", data.size());
                // A new adapter is built for each non-empty load, and onStop later reads its data
                // list.
                adapter = new FieldListAdapter(data);
                list.setAdapter(adapter);
            } else {
                log().debug(LOG, "Fields loaded. No fields found", data == null ? 0 : data.size());
                list.setAdapter(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<Field>> loader) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(de.dorvibex.mm.R.layout.fragment_field_settings_list, container, false);

        unbinder = ButterKnife.bind(this, view);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setVerticalScrollBarEnabled(true);
        list.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        getLoaderManager().initLoader(Loaders.FIELDS, null, listLoaderCallbacks);
        return view;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFieldPinSwitchChangedEvent(FieldPinSwitchChangedEvent event) {
        log().debug(LOG, "Field Pin Changed for field {} to {}", event.id, event.checked);
        // Loads the row by id and sets only the pin flag, saving at once rather than waiting for
        // onStop.
        Field field = AppState.getInstance().getDaoSession().getFieldDao().load(event.id);
        field.setIsPinActive(event.checked);
        field.update();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFieldVisibilitySwitchChangedEvent(FieldVisibilitySwitchChangedEvent event) {
        log().debug(LOG, "Field Visibility Changed for field {} to {}", event.id, event.checked);
        // Same pattern as the pin handler, but only the visibility flag is set.
        Field field = AppState.getInstance().getDaoSession().getFieldDao().load(event.id);
        field.setIsVisible(event.checked);
        field.update();
    }

    @Override
    public void onStop() {
        SharedPreferences sharedPref = AppState.getInstance().getApplicationContext().getSharedPreferences("de.dorvibex.mm.temporary_state.useForAllProjects", Context.MODE_PRIVATE);
        FieldDao fieldDao = AppState.getInstance().getDaoSession().getFieldDao();
        // Nothing is written until a non-empty load has finished, because adapter is only assigned
        // then.
        if (adapter != null) {
            if (sharedPref.getBoolean(USE_FOR_ALL_PROJECTS, false)) {
                // Matches on default name across all field rows. For example, a field named
                // Priority with pin on and visibility off makes every Priority row pin on and
                // visibility off, including the field's own row.
                for (Field field : adapter.data) {
                    List<Field> remoteFields = fieldDao.queryBuilder().where(FieldDao.Properties.DefaultName.eq(field.getDefaultName())).list();
                    for (Field remoteField : remoteFields) {
                        remoteField.setIsPinActive(field.getIsPinActive());
                        remoteField.setIsVisible(field.getIsVisible());
                        remoteField.update();
                    }
                }
            } else {
                // Without the flag, each loaded field is written back as held in memory.
                for (Field field : adapter.data) {
                    field.update();
                }
            }
        }
        // All writes above happen before super.onStop.
        super.onStop();
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
