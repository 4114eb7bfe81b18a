/*
 * Base for spinner adapters whose list mixes placeholder rows, which have a null or non-positive
 * id, with real entries.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import de.dorvibex.mm.data.IIdEntity;

import java.util.List;

public abstract class AbstractSpinnerWithHeaderAdapter <T extends IIdEntity> extends ArrayAdapter<T> {
    /**
     * The same list that was handed to ArrayAdapter, so items added through the adapter also
     * appear here.
     */
    protected final List<T> data;

    public AbstractSpinnerWithHeaderAdapter(@NonNull Context context, List<T> data) {
        super(context, android.R.layout.simple_spinner_item, data);

        this.data  = data;
    }

    /**
     * Returns the index of the first real entry, or -1 if there is none; ids [-1, 0, 5, 7] give 2.
     */
    public int getFirstRealItemPosition() {
        int position = 0;
        for(T item : data) {
            if (item.getId() != null && item.getId() > 0) {
                return position;
            }
            position ++;
        }
        return -1;
    }

    /**
     * Counts only the real entries; ids [-1, 0, 5, 7] give 2.
     */
    public int getRealItemCount() {
        int count = 0;
        for(T item : data) {
            if (item.getId() != null && item.getId() > 0) {
                count ++;
            }
        }
        return count;
    }

}
