/*
 * Converts between pixels and density-independent pixels using the horizontal dpi divided by the
 * 160 baseline.
 */
package de.dorvibex.mm.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

object DisplayUtils {
    /**
     * With xdpi 320, the factor is 2, so 100 px becomes 50 dp.
     */
    fun convertPxToDp(px: Int): Int =
         Math.round(px / (Resources.getSystem().displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))

    fun convertDpToPx(context: Context, dp: Int): Int =
         Math.round(dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))

}
