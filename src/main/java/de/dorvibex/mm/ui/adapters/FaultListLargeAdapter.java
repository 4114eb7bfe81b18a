/*
 * Fills large fault-list tiles from the cursor held by the base adapter. The constructor resolves
 * settings that stay fixed for the adapter's life: the last-attachment query field, the
 * attachments folder, and two permission flags that choose which last-activity column is shown.
 * onCreateViewHolder inflates a tile and binds its views. onBindViewHolder moves the shared cursor
 * to the row and writes the texts, icons, indicators, counts and the image preview. Several
 * members used here (data, the field* query fields, iconTintColor, showDebugId,
 * isPositionSelected, getNumberString) are inherited from FaultListBaseAdapter.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.data.controllers.FaultQueryBuilder;
import de.dorvibex.mm.data.controllers.FaultQueryFields.IQueryField;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaultListLargeAdapter extends FaultListBaseAdapter<FaultListLargeAdapter.ViewHolder> {

    /**
     * Holds one tile's views plus the FID of the row it last showed. Views are injected by
     * ButterKnife.bind in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Overwritten on every bind with the row's FID column, so it always matches the row
         * currently displayed.
         */
        long id;

        @BindView(R.id.debug_id)
        TextView debugId;

        @BindView(R.id.selection_indicator)
        View selectionIndicator;

        @BindView(R.id.sync_indicator)
        View syncIndicator;

        @BindView(R.id.error_indicator)
        View errorIndicator;

        @BindView(R.id.locked_indicator)
        View lockedIndicator;

        @BindView(R.id.preview)
        ImageView preview;

        @BindView(R.id.created_on)
        TextView createdOn;

        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.text4)
        TextView text4;
        @BindView(R.id.text5)
        TextView text5;

        @BindView(R.id.count_activities)
        TextView countActivities;
        @BindView(R.id.count_images)
        TextView countImages;
        @BindView(R.id.count_recordings)
        TextView countRecordings;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.macro)
        public void onMacroClicked() {

        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(FaultListLargeAdapter.class);

    private final IQueryField fieldLastFaultAttachment;
    /**
     * Preview images are resolved by file name relative to this folder inside the app files
     * directory.
     */
    private final File attachmentBasePath;

    /**
     * Both flags are read once at construction. A session or permission change made afterwards
     * does not reach an existing adapter.
     */
    private final boolean canSeeCOActivities;
    private final boolean canSeeCTActivities;

    private boolean isNumberVisible;
    private boolean isNumber2Visible;

    /**
     * autoRequery and the cursor are handed straight to the base adapter, which owns data.
     */
    public FaultListLargeAdapter(boolean autoRequery, Cursor cursor) {
        super(autoRequery, cursor);

        this.fieldLastFaultAttachment = FaultQueryBuilder.FIELD_QUERY_MAP.get("LAST_FAULT_ATTACHMENT");
        this.attachmentBasePath = new File(AppState.getInstance().getAppFilesDirectory(), "attachments");

        this.canSeeCOActivities = AppState.getInstance().getSession().hasSpecialActionPermission("9");
        this.canSeeCTActivities = AppState.getInstance().getSession().hasSpecialActionPermission("10");

        this.isNumberVisible = AppState.isNumberFieldVisible("Number");
        this.isNumber2Visible = AppState.isNumberFieldVisible("Number2");
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reading a closed cursor throws, so binding stops and the tile keeps whatever it showed
        // before.
        if (data.isClosed()) {
            return;
        }

        // moveToPosition returns false for a position outside the cursor; the tile is then left
        // unchanged.
        if (!data.moveToPosition(position)) {
            return;
        }

        // setup tile texts
        holder.id = data.getLong(data.getColumnIndex("FID"));
        holder.debugId.setText(String.valueOf(holder.id));
        // The created-on column is read as a long and turned into text by the field's own format.
        holder.createdOn.setText(fieldCreatedOn.format(data.getLong(data.getColumnIndex(fieldCreatedOn.getColumnAlias()))));

        final IQueryField fieldDescription = FaultQueryBuilder.FIELD_QUERY_MAP.get("Description1");
        final IQueryField fieldStrnr = FaultQueryBuilder.FIELD_QUERY_MAP.get("STRNR1");
        final IQueryField fieldCompanyName = FaultQueryBuilder.FIELD_QUERY_MAP.get("Company_Name1");
        final IQueryField fieldCraftName = FaultQueryBuilder.FIELD_QUERY_MAP.get("Craft_Name1");
        // The CO column is the default. It switches to CT only when CO is not permitted and CT is;
        // with both or neither permission, CO stays.
        IQueryField lastActivityField = FaultQueryBuilder.FIELD_QUERY_MAP.get("LAST_ACTIVITY_CO");
        final IQueryField fieldNumber2 = FaultQueryBuilder.FIELD_QUERY_MAP.get("Number2");

        if (!canSeeCOActivities && canSeeCTActivities) {
            lastActivityField = FaultQueryBuilder.FIELD_QUERY_MAP.get("LAST_ACTIVITY_CT");
        }

        // getColumnIndex returns -1 for a column the query did not select. The texts below then
        // show an empty string instead of reading a missing column.
        final int strnrCol = data.getColumnIndex(fieldStrnr.getColumnAlias());
        final int companyNameCol = data.getColumnIndex(fieldCompanyName.getColumnAlias());
        final int craftNameCol = data.getColumnIndex(fieldCraftName.getColumnAlias());
        final int lastActivityCol = data.getColumnIndex(lastActivityField.getColumnAlias());
        final int number2Col = data.getColumnIndex(fieldNumber2.getColumnAlias());

        // number1 is read without a column check. number2 becomes null when its column is absent,
        // and getNumberString combines both with the description field.
        final float number1 = data.getFloat(data.getColumnIndex(fieldNumber1.getColumnAlias()));
        final String number2 = number2Col > -1 ? data.getString(number2Col) : null;

        holder.text1.setText(getNumberString(number1, number2, fieldDescription));
        holder.text2.setText(strnrCol > -1 ? fieldStrnr.format(data.getString(strnrCol)) : "");
        holder.text3.setText(companyNameCol > -1 ? fieldCompanyName.format(data.getString(companyNameCol)) : "");
        holder.text4.setText(craftNameCol > -1 ? fieldCraftName.format(data.getString(craftNameCol)) : "");
        holder.text5.setText(lastActivityCol > -1 ? lastActivityField.format(data.getString(lastActivityCol)) : "");

        // Icons are placed on the left only; 0 for top, right and bottom means no drawable there.
        holder.text1.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldDescription.getName()), 0, 0, 0);
        holder.text2.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldStrnr.getName()), 0, 0, 0);
        holder.text3.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldCompanyName.getName()), 0, 0, 0);
        holder.text4.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldCraftName.getName()), 0, 0, 0);
        holder.text5.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(lastActivityField.getName()), 0, 0, 0);

        // setup indicator data
        final boolean hasUnsyncedModifications =
                data.getLong(data.getColumnIndex(fieldUnsyncedChanges.getColumnAlias())) > 0;

        final boolean hasUnsyncedActivities =
                data.getInt(data.getColumnIndex(fieldUnsyncedActivities.getColumnAlias())) > 0;

        final boolean hasUnsyncedPhotos =
                data.getInt(data.getColumnIndex(fieldUnsyncedPhotos.getColumnAlias())) > 0;

        final boolean hasUnsyncedRecordings =
                data.getInt(data.getColumnIndex(fieldUnsyncedRecordings.getColumnAlias())) > 0;

        // Only unsynced modifications toggle this tile-wide indicator. Unsynced activities, photos
        // and recordings only change the right-hand icon of their counts.
        holder.syncIndicator.setVisibility(hasUnsyncedModifications ? View.VISIBLE : View.GONE);

        final int syncStatus = data.getInt(data.getColumnIndex(fieldSyncStatus.getColumnAlias()));
        final int validationStatus =
                data.getInt(data.getColumnIndex(fieldValidationStatus.getColumnAlias()));

        // sync status codes 3 and 4 are shown as errors
        boolean hasError = syncStatus == 3 ||
                syncStatus == 4;

        // Either condition alone shows the error icon. For example, syncStatus 0 with
        // validationStatus 2 still shows it.
        holder.errorIndicator.setVisibility(hasError || validationStatus > 0 ? View.VISIBLE : View.GONE);

        // Visibility is set on every bind because a recycled holder keeps the state of the row it
        // showed before.
        holder.selectionIndicator.setVisibility(isPositionSelected(position) ? View.VISIBLE : View.GONE);

        // display counts
        holder.countActivities.setText(fieldActivityCount.format(
                data.getInt(data.getColumnIndex(fieldActivityCount.getColumnAlias()))));
        holder.countImages.setText(fieldImageCount.format(
                data.getInt(data.getColumnIndex(fieldImageCount.getColumnAlias()))));
        holder.countRecordings.setText(fieldReordingCount.format(
                data.getInt(data.getColumnIndex(fieldReordingCount.getColumnAlias()))));

        // configure items with unsynced data indicator and lock icon
        int complexCountDrawableResActivities = hasUnsyncedActivities ?
                R.drawable.sync_indicator : R.drawable.sync_indicator_inactive;

        int complexCountDrawableResImages = hasUnsyncedPhotos ?
                R.drawable.sync_indicator : R.drawable.sync_indicator_inactive;

        int complexCountDrawableResRecordings = hasUnsyncedRecordings ?
                R.drawable.sync_indicator : R.drawable.sync_indicator_inactive;

        // The left icon marks the kind of count. The right icon is the active sync indicator when
        // that kind has unsynced items, otherwise the inactive one.
        holder.countActivities.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_flag_black_18dp, 0, complexCountDrawableResActivities, 0);

        holder.countImages.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_photo_black_18dp, 0, complexCountDrawableResImages, 0);

        holder.countRecordings.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_mic_black_18dp, 0, complexCountDrawableResRecordings, 0);

        final int lockCountCO = data.getInt(data.getColumnIndex(fieldLocksCO.getColumnAlias()));
        final int lockCountCT = data.getInt(data.getColumnIndex(fieldLocksCT.getColumnAlias()));
        // Any count above 0 counts as locked; 0 leaves the lock icon
        // hidden.
        final boolean hasLocks = lockCountCO > 0 || lockCountCT > 0;

        holder.lockedIndicator.setVisibility(hasLocks ? View.VISIBLE : View.GONE);

        // setCompoundDrawableTintList exists from API 23 only. Below that, these icons stay
        // untinted, and the count icons are never tinted here.
        if (Build.VERSION.SDK_INT >= 23) {
            holder.createdOn.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            holder.text1.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            holder.text2.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            holder.text3.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            holder.text4.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            holder.text5.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
        }

        final String faultAttachmentName = data.getString(
                data.getColumnIndex(fieldLastFaultAttachment.getColumnAlias()));

        // isEmpty is true for both null and "", so a row without an attachment hides the preview.
        if (!TextUtils.isEmpty(faultAttachmentName)) {
            final Context c = holder.preview.getContext();

            holder.preview.setVisibility(View.VISIBLE);

            // Glide loads the file asynchronously using the preview's context and center-crops it
            // into the ImageView.
            Glide.with(c).load(new File(attachmentBasePath, faultAttachmentName)).centerCrop().into(holder.preview);

        } else {
            // Hiding the preview explicitly matters because a recycled holder could still be
            // showing another row's image.
            holder.preview.setVisibility(View.GONE);
        }
    }

    @Override
    public FaultListLargeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the tile itself; parent is passed
        // only for its layout params.
        View view = layoutInflater.inflate(R.layout.fault_list_item_large, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        // showDebugId is checked only when a holder is created. Changing it later does not affect
        // tiles that already exist.
        if (showDebugId) {
            viewHolder.debugId.setVisibility(View.VISIBLE);
        }

        return viewHolder;
    }
}
