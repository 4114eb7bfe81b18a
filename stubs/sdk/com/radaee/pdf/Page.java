// Stand-in for the Radaee PDF SDK (com.radaee.pdf, com.radaee.util), which is not served: only the
// members the app calls (pinlib ConvertPDFToBitmapAsyncTask, util/RadaeePdfLicenceUtil,
// workers/PDFToJpgWorker), rendering through Android's PdfRenderer.
package com.radaee.pdf;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

/** An open page of a {@link Document}. */
public class Page {
    private PdfRenderer.Page page;

    Page(PdfRenderer.Page page) {
        this.page = page;
    }

    /**
     * Draws the page onto the bitmap (ARGB_8888) over what it already holds.
     *
     * @return false when the page is closed
     */
    public boolean RenderToBmp(Bitmap bmp, Matrix mat) {
        if (page == null) {
            return false;
        }
        page.render(bmp, null, mat.toPageTransform(page.getHeight()), PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        return true;
    }

    /** Closes the page; a second call does nothing. */
    public void Close() {
        if (page != null) {
            page.close();
            page = null;
        }
    }

    boolean isOpen() {
        return page != null;
    }
}
