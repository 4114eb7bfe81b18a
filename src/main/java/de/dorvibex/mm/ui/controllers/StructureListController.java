/*
 * Passes the contents of a barcode scan to the structure scan service and returns the id of the
 * structure it finds, or -1 when none is found.
 */
package de.dorvibex.mm.ui.controllers;

import android.content.Context;

import com.google.zxing.integration.android.IntentResult;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.dagger.Injector;
import de.dorvibex.mm.data.models.Structure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class StructureListController {

    private static final Logger LOG = LoggerFactory.getLogger(StructureListController.class);

    public static long handleInAppStructureScan(final Context context, IntentResult result, AppState appState) {
        // The raw scan contents are written to the debug log before the lookup.
        LOG.debug("Barcode Scan content: " + result.getContents());
        final Structure structure = Injector.get().structureScanService().handleInAppStructureScan(context, result.getContents());
        if (structure == null) return -1;
        return structure.getId();
    }
}
