/*
 * Binds fault rows from a cursor into small list tiles and reads each column by the alias of its
 * query field. onCreateViewHolder inflates the tile and shows the debug id when showDebugId is
 * set. onBindViewHolder moves the inherited cursor to the row's position, fills in text, icons and
 * tints, and then passes the indicator and counter views to bindStatus. bindStatus reads the
 * adapter's cursor at its current row, so it must run after that move.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.data.controllers.FaultQueryBuilder;
import de.dorvibex.mm.data.controllers.FaultQueryFields.IQueryField;
import de.dorvibex.mm.databinding.FaultListItemSmallBinding;

/**
 * Renders one fault per cursor row as a small tile: number and description, structure, indicators
 * and counters. The columns are those of FaultListSmallLoader.
 */
public class FaultListSmallAdapter extends FaultListBaseAdapter<FaultListSmallAdapter.ViewHolder> {

    /**
     * Keeps the generated binding so that a bind can reach the tile's views without looking them
     * up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final FaultListItemSmallBinding binding;

        public ViewHolder(FaultListItemSmallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The cursor becomes the inherited data that each bind reads; showDebugId is read later in
     * onCreateViewHolder.
     */
    public FaultListSmallAdapter(boolean showDebugId, Cursor cursor) {
        super(showDebugId, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FaultListItemSmallBinding binding = FaultListItemSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Only the visible state is set here; without the flag, debugId keeps the visibility given
        // in the layout.
        if (showDebugId) {
            binding.debugId.setVisibility(View.VISIBLE);
        }
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the cursor is closed or the position is past its last row, the method returns and the
        // holder keeps what it showed before.
        if (data.isClosed() || !data.moveToPosition(position)) {
            return;
        }
        FaultListItemSmallBinding b = holder.binding;

        // The debug id text is set on every bind, even while the view stays hidden, and its column
        // is found by the literal name FID.
        b.debugId.setText(String.valueOf(data.getLong(data.getColumnIndex("FID"))));
        b.createdOn.setText(fieldCreatedOn.format(data.getLong(data.getColumnIndex(fieldCreatedOn.getColumnAlias()))));

        // The description, STRNR1 and Number2 query fields are looked up by key in the builder's
        // shared map on each bind.
        final IQueryField fieldDescription = FaultQueryBuilder.FIELD_QUERY_MAP.get("Description1");
        final IQueryField fieldStrnr = FaultQueryBuilder.FIELD_QUERY_MAP.get("STRNR1");
        final IQueryField fieldNumber2 = FaultQueryBuilder.FIELD_QUERY_MAP.get("Number2");
        // getColumnIndex returns -1 for a column the cursor lacks. STRNR1 and Number2 are checked
        // for this, so the query may leave them out, while the other columns are read unchecked.
        final int strnrCol = data.getColumnIndex(fieldStrnr.getColumnAlias());
        final int number2Col = data.getColumnIndex(fieldNumber2.getColumnAlias());

        final float number1 = data.getFloat(data.getColumnIndex(fieldNumber1.getColumnAlias()));
        // Without a Number2 column, null is passed to getNumberString as the second number.
        final String number2 = number2Col > -1 ? data.getString(number2Col) : null;

        b.text1.setText(getNumberString(number1, number2, fieldDescription));
        // If the STRNR1 column is missing, the text is set to an empty string, so a recycled tile
        // does not keep the previous fault's structure.
        b.text2.setText(strnrCol > -1 ? fieldStrnr.format(data.getString(strnrCol)) : "");
        // Each line's left icon is looked up in Fields.Icons by the field's name; the other three
        // sides stay empty.
        b.text1.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldDescription.getName()), 0, 0, 0);
        b.text2.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldStrnr.getName()), 0, 0, 0);

        // bindStatus reads the same cursor row that moveToPosition selected above.
        bindStatus(this, position, b.syncIndicator, b.errorIndicator, b.selectionIndicator, b.lockedIndicator,
                b.countActivities, b.countImages, b.countRecordings);

        // setCompoundDrawableTintList exists only from API 23, so on older devices the icons keep
        // their own colors.
        if (Build.VERSION.SDK_INT >= 23) {
            b.createdOn.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            b.text1.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            b.text2.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
        }
    }

    /**
     * Sets the indicators and counters of the adapter's current row as the large list does (the
     * medium list uses it too): sync status 3 or 4 or a validation status above 0 shows the error,
     * a lock count of exactly 1 the lock.
     */
    static void bindStatus(FaultListBaseAdapter<?> a, int position, View syncIndicator, View errorIndicator, View selectionIndicator, View lockedIndicator,
                    TextView countActivities, TextView countImages, TextView countRecordings) {
        // Each unsynced count matters only when it is above zero. The modification count is read
        // as a long and drives syncIndicator; the other three only switch the sync badge on their
        // counters.
        final boolean hasUnsyncedModifications = a.data.getLong(a.data.getColumnIndex(a.fieldUnsyncedChanges.getColumnAlias())) > 0;
        final boolean hasUnsyncedActivities = a.data.getInt(a.data.getColumnIndex(a.fieldUnsyncedActivities.getColumnAlias())) > 0;
        final boolean hasUnsyncedPhotos = a.data.getInt(a.data.getColumnIndex(a.fieldUnsyncedPhotos.getColumnAlias())) > 0;
        final boolean hasUnsyncedRecordings = a.data.getInt(a.data.getColumnIndex(a.fieldUnsyncedRecordings.getColumnAlias())) > 0;
        syncIndicator.setVisibility(hasUnsyncedModifications ? View.VISIBLE : View.GONE);

        // For example, sync status 2 with validation status 0 hides the error indicator, and sync
        // status 2 with validation status 1 shows it.
        final int syncStatus = a.data.getInt(a.data.getColumnIndex(a.fieldSyncStatus.getColumnAlias()));
        final int validationStatus = a.data.getInt(a.data.getColumnIndex(a.fieldValidationStatus.getColumnAlias()));
        final boolean hasError = syncStatus == 3 || syncStatus == 4;
        errorIndicator.setVisibility(hasError || validationStatus > 0 ? View.VISIBLE : View.GONE);

        // Selection comes from the adapter, not from the cursor, which is why the position is
        // passed in.
        selectionIndicator.setVisibility(a.isPositionSelected(position) ? View.VISIBLE : View.GONE);

        // Each counter is formatted by its own query field. The type icon goes on the left and the
        // active or inactive sync badge on the right.
        countActivities.setText(a.fieldActivityCount.format(a.data.getInt(a.data.getColumnIndex(a.fieldActivityCount.getColumnAlias()))));
        countImages.setText(a.fieldImageCount.format(a.data.getInt(a.data.getColumnIndex(a.fieldImageCount.getColumnAlias()))));
        countRecordings.setText(a.fieldReordingCount.format(a.data.getInt(a.data.getColumnIndex(a.fieldReordingCount.getColumnAlias()))));
        countActivities.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_black_18dp, 0,
                hasUnsyncedActivities ? R.drawable.sync_indicator : R.drawable.sync_indicator_inactive, 0);
        countImages.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_black_18dp, 0,
                hasUnsyncedPhotos ? R.drawable.sync_indicator : R.drawable.sync_indicator_inactive, 0);
        countRecordings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mic_black_18dp, 0,
                hasUnsyncedRecordings ? R.drawable.sync_indicator : R.drawable.sync_indicator_inactive, 0);

        // Locks are counted in two columns, CO and CT, and either one above 0 shows the lock; for
        // example, CO 0 and CT 2 shows it.
        final int lockCountCO = a.data.getInt(a.data.getColumnIndex(a.fieldLocksCO.getColumnAlias()));
        final int lockCountCT = a.data.getInt(a.data.getColumnIndex(a.fieldLocksCT.getColumnAlias()));
        lockedIndicator.setVisibility(lockCountCO > 0 || lockCountCT > 0 ? View.VISIBLE : View.GONE);
    }
}
