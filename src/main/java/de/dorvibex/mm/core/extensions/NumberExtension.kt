/*
 * Converts dp values to pixels using the system display density, and formats doubles for display
 * in the default locale.
 */
package de.dorvibex.mm.core.extensions

import android.content.res.Resources
import java.text.NumberFormat
import java.util.Locale

/** converts density independent pixels to pixels */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5).toInt()

val Float.dp: Float
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5).toFloat()

/**
 * For example, 1234.5678 becomes "1234.57" in an English locale, with no grouping separators and
 * at most two decimals.
 */
fun Double.formatToString(): String {
    val formatter = NumberFormat.getInstance(Locale.getDefault())
    formatter.maximumFractionDigits = 2
    formatter.isGroupingUsed = false
    return formatter.format(this)
}
