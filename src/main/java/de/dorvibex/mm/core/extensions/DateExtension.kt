package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.util.FormatUtil

import java.util.Date

/**
 * Transforms <code>Date</code> to a <code>String</code>, using <code>FormatUtil.getFaultEntryDateFormat()</code>
 * and returns it
 *
 * @return Date as String
 */
fun Date.toFaultEntryFormat(): String = FormatUtil.getFaultEntryDateFormat().format(this)
