/*
 * Tints menu icons with a color resource.
 */
package de.dorvibex.mm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class MenuHelper {

	/**
	 * Tints the item's icon with the given color; an item without icon stays as it is.
	 */
	public static void tintMenuIcon(Context context, MenuItem item, @ColorRes int color) {
		Drawable icon = item.getIcon();
		if (icon == null) {
			return;
		}
		// mutate keeps the tint from reaching other items that share the drawable, and wrap makes
		// setTint work on older API levels.
		Drawable wrapped = DrawableCompat.wrap(icon.mutate());
		DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, color));
		item.setIcon(wrapped);
	}

}
