/*
 * Converts between cost values and text. Double.formatCosts formats in the default locale without
 * grouping. String.formatCosts accepts either separator, rounds to two decimals with half-even
 * rounding and returns null for null, empty or unparsable input.
 */
@file:JvmName("DoubleTextChangedListenerKt")

package de.dorvibex.mm.ui.controls

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

fun Double?.formatCosts(): String? {
    if (this == null) return null
    val format = NumberFormat.getInstance(Locale.getDefault())
    format.isGroupingUsed = false
    return format.format(this)
}

fun String?.formatCosts(): Double? {
    if (this.isNullOrEmpty()) return null
    var output: Double? = null
    val costs = this.replace(",", ".")
    val f = NumberFormat.getInstance(Locale.US)
    try {
        val result = f.parse(costs)

        // For example '2.345' parses to 2.345 and rounds to 2.34.
        output = BigDecimal.valueOf(result?.toDouble() ?: 0.0).setScale(2, RoundingMode.HALF_EVEN).toDouble()
    } catch (e: ParseException) {
        //ignored
    }
    return output
}
