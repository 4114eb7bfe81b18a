/*
 * Helper for menus: tintMenu recolours every icon of an options menu with one colour resource, as
 * TilePinViewActivity does after inflating its menu.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class MenuHelper {

    /**
     * Tints the icon of every item of the menu with the colour; items without an icon are left
     * as they are.
     */
    public static void tintMenu(Activity activity, Menu menu, @ColorRes int color) {
        // The resource id is resolved to a colour value once for all items.
        int tint = ContextCompat.getColor(activity, color);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives this icon its own drawable state, so the tint does not reach other
                // users of the same drawable; the wrapped drawable is the one set back on the
                // item.
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, tint);
                item.setIcon(icon);
            }
        }
    }
}
