/*
 * Formats a Double as a percent; 87.6 with 0 digits gives "88%".
 */
package de.dorvibex.mm.ui.adapters.dialog

fun Double.toPercentString(digits: Int): String {
    return "%.${digits}f".format(this) + "%"
}
