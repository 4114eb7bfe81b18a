/*
 * Binds each row of a fault cursor to a medium list tile, creating views in onCreateViewHolder and
 * filling them in onBindViewHolder. Field metadata comes from FaultQueryBuilder.FIELD_QUERY_MAP,
 * whose column aliases locate cursor columns and whose format methods produce the shown text.
 * Status indicators and counters are delegated to FaultListSmallAdapter.bindStatus, so both tile
 * sizes share that logic.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.data.controllers.FaultQueryBuilder;
import de.dorvibex.mm.data.controllers.FaultQueryFields.IQueryField;
import de.dorvibex.mm.databinding.FaultListItemMediumBinding;

/**
 * Renders one fault per cursor row as a medium tile: number and description, structure, company,
 * craft, indicators and counters. The columns are those of FaultListMediumLoader.
 */
public class FaultListMediumAdapter extends FaultListBaseAdapter<FaultListMediumAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final FaultListItemMediumBinding binding;

        public ViewHolder(FaultListItemMediumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public FaultListMediumAdapter(boolean showDebugId, Cursor cursor) {
        super(showDebugId, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FaultListItemMediumBinding binding = FaultListItemMediumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Visibility is set only when the view is created, so toggling the debug id takes a new
        // adapter; otherwise the layout's own visibility applies.
        if (showDebugId) {
            binding.debugId.setVisibility(View.VISIBLE);
        }
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A closed cursor or an unreachable position leaves the recycled holder unchanged, so it
        // may still show the previous row's content.
        if (data.isClosed() || !data.moveToPosition(position)) {
            return;
        }
        FaultListItemMediumBinding b = holder.binding;

        // The id text is always filled, even when the view is hidden, so turning it on needs no
        // other binding change.
        b.debugId.setText(String.valueOf(data.getLong(data.getColumnIndex("FID"))));
        b.createdOn.setText(fieldCreatedOn.format(data.getLong(data.getColumnIndex(fieldCreatedOn.getColumnAlias()))));

        final IQueryField fieldDescription = FaultQueryBuilder.FIELD_QUERY_MAP.get("Description1");
        final IQueryField fieldStrnr = FaultQueryBuilder.FIELD_QUERY_MAP.get("STRNR1");
        final IQueryField fieldCompanyName = FaultQueryBuilder.FIELD_QUERY_MAP.get("Company_Name1");
        final IQueryField fieldCraftName = FaultQueryBuilder.FIELD_QUERY_MAP.get("Craft_Name1");
        final IQueryField fieldNumber2 = FaultQueryBuilder.FIELD_QUERY_MAP.get("Number2");
        // getColumnIndex returns -1 for a column the query did not select; these four fields are
        // therefore optional, and a missing one yields empty text or a null number2.
        final int strnrCol = data.getColumnIndex(fieldStrnr.getColumnAlias());
        final int companyNameCol = data.getColumnIndex(fieldCompanyName.getColumnAlias());
        final int craftNameCol = data.getColumnIndex(fieldCraftName.getColumnAlias());
        final int number2Col = data.getColumnIndex(fieldNumber2.getColumnAlias());

        // Unlike the optional fields, number1 and the creation date are read without a -1 check,
        // so the cursor must always contain them.
        final float number1 = data.getFloat(data.getColumnIndex(fieldNumber1.getColumnAlias()));
        final String number2 = number2Col > -1 ? data.getString(number2Col) : null;

        b.text1.setText(getNumberString(number1, number2, fieldDescription));
        b.text2.setText(strnrCol > -1 ? fieldStrnr.format(data.getString(strnrCol)) : "");
        b.text3.setText(companyNameCol > -1 ? fieldCompanyName.format(data.getString(companyNameCol)) : "");
        b.text4.setText(craftNameCol > -1 ? fieldCraftName.format(data.getString(craftNameCol)) : "");
        // The icon is looked up by field name, and the same icon follows each field wherever it
        // appears.
        b.text1.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldDescription.getName()), 0, 0, 0);
        b.text2.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldStrnr.getName()), 0, 0, 0);
        b.text3.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldCompanyName.getName()), 0, 0, 0);
        b.text4.setCompoundDrawablesWithIntrinsicBounds(Fields.Icons.get(fieldCraftName.getName()), 0, 0, 0);

        FaultListSmallAdapter.bindStatus(this, position, b.syncIndicator, b.errorIndicator, b.selectionIndicator,
                b.lockedIndicator, b.countActivities, b.countImages, b.countRecordings);

        // setCompoundDrawableTintList exists only from API 23, so on older devices the icons keep
        // their own colours.
        if (Build.VERSION.SDK_INT >= 23) {
            b.createdOn.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            b.text1.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            b.text2.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            b.text3.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
            b.text4.setCompoundDrawableTintList(ColorStateList.valueOf(iconTintColor));
        }
    }
}
