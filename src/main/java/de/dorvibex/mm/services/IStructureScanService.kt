/*
 * Declares a lookup that takes scanned text, which may be null, and returns a Structure or null.
 */
package de.dorvibex.mm.services

import android.content.Context
import de.dorvibex.mm.data.models.Structure

interface IStructureScanService {

    fun handleInAppStructureScan(context: Context, scannedText: String?): Structure?
}
