// Stand-in for the Radaee PDF SDK (com.radaee.pdf, com.radaee.util), which is not served: only the
// members the app calls (pinlib ConvertPDFToBitmapAsyncTask, util/RadaeePdfLicenceUtil,
// workers/PDFToJpgWorker), rendering through Android's PdfRenderer.
package com.radaee.pdf;

import android.app.Activity;

public class Global {
    /** Whether a licence was accepted: never, so no document opens. */
    static boolean activated;

    /**
     * The SDK's licence check. The stand-in holds no licence and accepts none: it always refuses.
     *
     * @return false, the licence is never activated
     */
    public static boolean Init(Activity act, int licenseType, String company, String mail, String serial) {
        return false;
    }
}
