package de.dorvibex.mm.pinview.tileview.markers;

import android.content.Context;

/**
 * A {@link MarkerLayout} used for callouts.
 */
public class CalloutLayout extends MarkerLayout {
    /**
     * Adds nothing to MarkerLayout; only the type differs.
     */
    public CalloutLayout(Context context) {
        super(context);
    }
}
