/*
 * Turns a child's MATCH_PARENT width into the group's current pixel width, for example 1080 for a
 * 1080-px group; otherwise nothing changes.
 */
package de.dorvibex.mm.ui.widgets;

import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewUtil {
    public static void applyMatchContentFix(ViewGroup group, View child) {
        if (child.getLayoutParams() != null) {
            if (child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                child.getLayoutParams().width = group.getWidth();
            }
        }
    }
}
