/*
 * Builds a screen with one row per sync conflict of a fault. Each row shows the field's display
 * name, the local value and the value from the fault's original, with the local value preselected.
 * The conflicts and the row bindings are kept in two parallel lists in the same order, and
 * resolveConflicts relies on index i of one matching index i of the other. Values are read and
 * written through accessor maps keyed by the field's default name. Saving runs in one DAO
 * transaction, then posts a FaultChangedEvent and closes with RESULT_OK.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.core.events.FaultChangedEvent;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultOriginal;
import de.dorvibex.mm.data.models.FaultOriginalDao;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.SyncConflict;
import de.dorvibex.mm.data.models.SyncConflictDao;
import de.dorvibex.mm.databinding.FaultConflictTextBinding;
import de.dorvibex.mm.databinding.FaultEntryConflictTextBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves the sync conflicts of a fault ("FAULT_ID"): for each field changed both here and on
 * the server, the user keeps the local value or takes the server's (the fault's original, which
 * holds the server state). Saving writes the choices into the fault, drops its conflicts and
 * marks it for upload.
 */
public class FaultConflictActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(FaultConflictActivity.class);

    private Fault fault;
    private FaultOriginal faultOriginal;
    /**
     * Filled once in onCreate, in the order of the query result, and that order must stay aligned
     * with rows.
     */
    private final List<SyncConflict> conflicts = new ArrayList<>();
    private final List<FaultEntryConflictTextBinding> rows = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fault_entry_resolve_conflict);

        final DaoSession daoSession = AppState.getInstance().getDaoSession();
        // A missing extra reads as id 0.
        fault = daoSession.getFaultDao().load(getIntent().getLongExtra("FAULT_ID", 0));
        if (fault == null) {
            log().warn(LOG, "No fault for id {}", getIntent().getLongExtra("FAULT_ID", 0));
            finish();
            return;
        }
        // The original is looked up only for a fault with an MmId, matched by project and MmId;
        // without it the server side stays empty and its choice is disabled.
        if (fault.getMmId() != null) {
            faultOriginal = daoSession.getFaultOriginalDao().queryBuilder()
                    .where(FaultOriginalDao.Properties.ProjectId.eq(fault.getProjectId()))
                    .where(FaultOriginalDao.Properties.MmId.eq(fault.getMmId()))
                    .unique();
        }
        conflicts.addAll(daoSession.getSyncConflictDao().queryBuilder()
                .where(SyncConflictDao.Properties.FaultId.eq(fault.getId()))
                .list());

        final FaultConflictTextBinding binding = FaultConflictTextBinding.inflate(getLayoutInflater());
        // Rows go into the first child of the card view, which the layout must provide as a
        // ViewGroup.
        final ViewGroup container = (ViewGroup) binding.cardView.getChildAt(0);
        for (SyncConflict conflict : conflicts) {
            // each row in a holder of its own, so its binding finds its own views
            final LinearLayout holder = new LinearLayout(this);
            holder.setOrientation(LinearLayout.VERTICAL);
            container.addView(holder);
            // Each binding is added in the same order as conflicts, so rows.get(i) belongs to
            // conflicts.get(i).
            final FaultEntryConflictTextBinding row = FaultEntryConflictTextBinding.inflate(getLayoutInflater(), holder);
            showConflict(row, conflict.getField());
            rows.add(row);
        }

        final ScrollView scrollView = new ScrollView(this);
        scrollView.addView(binding.getRoot());
        setContentView(scrollView);
    }

    @SuppressWarnings("unchecked")
    private void showConflict(final FaultEntryConflictTextBinding row, final String fieldName) {
        // Looks up this project's field by its default name to get a display name; an unknown name
        // falls back to the raw field name.
        final Field field = AppState.getInstance().getDaoSession().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.ProjectId.eq(fault.getProjectId()))
                .where(FieldDao.Properties.DefaultName.eq(fieldName))
                .unique();
        row.fieldName.setText(field != null ? field.getDisplayName() : fieldName);

        // The local and server accessors come from separate maps, and a field missing from a map
        // shows an empty value.
        final Fields.IFieldAccessor localAccessor = Fields.FAULT_FIELD_ACCESSORS.get(fieldName);
        final Fields.IFieldAccessor serverAccessor = Fields.FAULTORIGINAL_FIELD_ACCESSORS.get(fieldName);
        row.selection1Label.setText(localAccessor != null ? displayValue(localAccessor.getDisplayName(fault)) : "");
        row.selection2Label.setText(serverAccessor != null && faultOriginal != null
                ? displayValue(serverAccessor.getDisplayName(faultOriginal)) : "");

        // the two choices are in different rows, so they exclude each other here
        row.selection1Choice.setChecked(true);
        row.selection1Choice.setOnClickListener(v -> row.selection2Choice.setChecked(false));
        row.selection2Choice.setOnClickListener(v -> row.selection1Choice.setChecked(false));
        // Without an original or a server accessor the server choice cannot be picked, so the
        // local value is the only possible outcome.
        row.selection2Choice.setEnabled(serverAccessor != null && faultOriginal != null);
    }

    /**
     * Accessors may return null, and the label then shows empty text.
     */
    private static String displayValue(String value) {
        return value == null ? "" : value;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_fault_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            resolveConflicts();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    private void resolveConflicts() {
        final DaoSession daoSession = AppState.getInstance().getDaoSession();
        daoSession.runInTx(() -> {
            for (int i = 0; i < conflicts.size(); i++) {
                final String fieldName = conflicts.get(i).getField();
                // Only a checked server choice changes the fault, and that choice is enabled only
                // when faultOriginal is present, so faultOriginal is not null here; otherwise the
                // local value stays.
                if (rows.get(i).selection2Choice.isChecked()) {
                    final Fields.IFieldAccessor localAccessor = Fields.FAULT_FIELD_ACCESSORS.get(fieldName);
                    final Fields.IFieldAccessor serverAccessor = Fields.FAULTORIGINAL_FIELD_ACCESSORS.get(fieldName);
                    if (localAccessor != null && serverAccessor != null) {
                        localAccessor.setValue(fault, serverAccessor.getValue(faultOriginal));
                    }
                }
                // Every conflict is deleted, whichever side was chosen.
                daoSession.delete(conflicts.get(i));
            }
            // Sync status 0 and a fresh local modification time are set inside the same
            // transaction as the deletes, so the fault and the removed conflicts are stored
            // together or not at all.
            fault.setSyncStatus(0);
            fault.setLocallyModifiedOn(new Date());
            daoSession.update(fault);
        });
        log().info(LOG, "{} conflicts of fault {} resolved", conflicts.size(), fault.getId());
        // Posted after the transaction, so subscribers that read the fault see the saved values.
        AppState.getInstance().getEventBus().post(new FaultChangedEvent(hashCode(), fault.getId()));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
