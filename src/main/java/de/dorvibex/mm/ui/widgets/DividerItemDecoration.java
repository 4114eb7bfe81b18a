/*
 * Adds nothing to the AndroidX divider decoration; screens use it through this package with the
 * same constructor.
 */
package de.dorvibex.mm.ui.widgets;

import android.content.Context;

/**
 * Divider line between the rows of a list, in the theme's list divider; orientation as for
 * LinearLayoutManager.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
