/*
 * Writes the summary only when it holds text, keeping the existing summary otherwise.
 */
package de.dorvibex.mm.ui

import androidx.preference.Preference

private fun setLabelSummary(
    summary: String?,
    preference: Preference?,
) {
    if (!summary.isNullOrEmpty()) {
        // A non-empty summary with a null preference throws here.
        preference!!.summary = summary
    }
}
