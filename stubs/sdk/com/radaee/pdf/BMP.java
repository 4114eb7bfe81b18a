// Stand-in for the Radaee PDF SDK (com.radaee.pdf, com.radaee.util), which is not served: only the
// members the app calls (pinlib ConvertPDFToBitmapAsyncTask, util/RadaeePdfLicenceUtil,
// workers/PDFToJpgWorker), rendering through Android's PdfRenderer.
package com.radaee.pdf;

import android.graphics.Bitmap;

/** The SDK's view of an Android bitmap. */
public class BMP {
    private Bitmap bitmap;

    public BMP() {
    }

    public void Create(Bitmap bmp) {
        bitmap = bmp;
    }

    /**
     * Premultiplies the colours by alpha. Android bitmaps that PdfRenderer draws into are
     * premultiplied already, so there is nothing left to do.
     */
    public void MulAlpha() {
    }
}
