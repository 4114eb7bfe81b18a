/*
 * Static helpers that read from and select in Android spinners through their adapters. Every
 * method first checks for an adapter and returns a neutral result when there is none: nothing,
 * null, false or an empty array. getSelectedItem also accepts a null spinner. Selection by id
 * scans the adapter positions in order and selects the first position whose id matches.
 */
package de.dorvibex.mm.ui.controllers;

import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.ui.adapters.IChangeableAdapter;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;
import de.dorvibex.mm.util.Logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpinnerUtil {

    private static final Logger LOG = LoggerFactory.getLogger(SpinnerUtil.class);

    /**
     * Does nothing unless the item is non-null and the adapter implements IChangeableAdapter.
     * After adding the item it selects the last position, which is count minus one.
     */
    public static <T> void addItemAndSelect(final Spinner spinner, T suggestionItem) {
        if (suggestionItem == null) return;
        final SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return;
        if (!(adapter instanceof IChangeableAdapter)) return;
        ((IChangeableAdapter) adapter).addItem(suggestionItem);
        spinner.setSelection(spinner.getCount() - 1);
    }

    public static <T> T getItem(final Spinner spinner, int position) {
        if (spinner.getAdapter() == null) {
            return null;
        }
        // Unchecked cast, so a wrong T fails only where the caller assigns the result.
        return (T) spinner.getAdapter().getItem(position);
    }

    /**
     * One id per position, in adapter order.
     */
    public static long[] getItemIds(Spinner spinner) {
        final Adapter adapter = spinner.getAdapter();
        if (adapter == null) {
            return new long[0];
        }
        int count = adapter.getCount();
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = adapter.getItemId(i);
        }
        return ids;
    }

    public static <T> T getSelectedItem(final Spinner spinner) {
        if (spinner == null || spinner.getAdapter() == null) {
            return null;
        }
        return (T) spinner.getSelectedItem();
    }

    public static Long getSelectedItemId(final Spinner spinner) {
        final SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) {
            return null;
        }
        long itemId = spinner.getSelectedItemId();
        // An id of -1 is reported as null.
        return (itemId != -1) ? itemId : null;
    }

    /**
     * Returns true without touching the spinner when the id is already selected, and false when no
     * position has that id. This overload is picked when the argument's static type is
     * ExtendedSpinner, and it moves the selection through programmaticallySetPosition instead of
     * setSelection.
     */
    public static boolean selectItem(final ExtendedSpinner spinner, final long id) {
        final SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return false;
        long currId = spinner.getSelectedItemId();
        if (currId == id) {
            return true;
        }
        Logging.INSTANCE.debug(LOG, "Spinner {} with selected id {} selecting suggestionItem with id {}", spinner.getId(), currId, id);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (adapter.getItemId(i) == id) {
                spinner.programmaticallySetPosition(i);
                return true;
            }
        }
        return false;
    }

    public static boolean selectItem(final Spinner spinner, final long id) {
        final SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return false;
        long currId = spinner.getSelectedItemId();
        if (currId == id) {
            return true;
        }
        Logging.INSTANCE.debug(LOG, "Spinner {} with selected id {} selecting suggestionItem with id {}", spinner.getId(), currId, id);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (adapter.getItemId(i) == id) {
                spinner.setSelection(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Same search as the id overload, with entity.getId() as the wanted id.
     */
    public static boolean selectItem(final Spinner spinner, final IIdEntity entity) {
        final SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return false;
        long currId = spinner.getSelectedItemId();
        if (currId == entity.getId()) {
            return true;
        }
        Logging.INSTANCE.debug(LOG, "Spinner {} with selected id {} selecting suggestionItem with id {}", spinner.getId(), currId, entity.getId());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (adapter.getItemId(i) == entity.getId()) {
                spinner.setSelection(i);
                return true;
            }
        }
        return false;
    }
}
