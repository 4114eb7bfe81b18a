// Stand-in for the Radaee PDF SDK (com.radaee.pdf, com.radaee.util), which is not served: only the
// members the app calls (pinlib ConvertPDFToBitmapAsyncTask, util/RadaeePdfLicenceUtil,
// workers/PDFToJpgWorker), rendering through Android's PdfRenderer.
package com.radaee.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** A PDF document. PdfRenderer opens one page at a time, and so does this stand-in. */
public class Document {
    private PdfRenderer renderer;
    private Page openPage;
    private final Map<Integer, float[]> pageSizes = new HashMap<>();

    /** The source of a document's bytes. */
    public interface PDFStream {
        /** The stand-in's bridge to PdfRenderer: a readable, seekable descriptor, or null. */
        ParcelFileDescriptor getFileDescriptor();
    }

    public Document() {
    }

    /**
     * Opens the document behind the stream; the password is not used (PdfRenderer opens no
     * protected documents).
     *
     * @return 0 when the document is open, -1 when the stream gives nothing to read, -2 when the
     * bytes are no PDF that can be opened, -3 while the licence is not activated (always, as
     * {@link Global#Init} refuses every licence)
     */
    public int OpenStream(PDFStream stream, String password) {
        Close();
        if (!Global.activated) {
            return -3;
        }
        ParcelFileDescriptor fd = stream == null ? null : stream.getFileDescriptor();
        if (fd == null) {
            return -1;
        }
        try {
            renderer = new PdfRenderer(fd.dup());
            return 0;
        } catch (IOException | SecurityException e) {
            return -2;
        }
    }

    /** Opens a page, closing the one opened before; null when no document is open or no such page. */
    public Page GetPage(int pageno) {
        if (renderer == null || pageno < 0 || pageno >= renderer.getPageCount()) {
            return null;
        }
        if (openPage != null) {
            openPage.Close();
        }
        PdfRenderer.Page page = renderer.openPage(pageno);
        pageSizes.put(pageno, new float[]{page.getWidth(), page.getHeight()});
        openPage = new Page(page);
        return openPage;
    }

    /** Width of a page in PDF points. */
    public float GetPageWidth(int pageno) {
        return pageSize(pageno)[0];
    }

    /** Height of a page in PDF points. */
    public float GetPageHeight(int pageno) {
        return pageSize(pageno)[1];
    }

    /** Closes the open page and the document; a second call does nothing. */
    public void Close() {
        if (openPage != null) {
            openPage.Close();
            openPage = null;
        }
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        pageSizes.clear();
    }

    /** A page not opened yet is measured when no other page is open; otherwise its size is 0. */
    private float[] pageSize(int pageno) {
        float[] size = pageSizes.get(pageno);
        if (size != null) {
            return size;
        }
        if (renderer == null || pageno < 0 || pageno >= renderer.getPageCount()
                || (openPage != null && openPage.isOpen())) {
            return new float[]{0, 0};
        }
        PdfRenderer.Page page = renderer.openPage(pageno);
        size = new float[]{page.getWidth(), page.getHeight()};
        page.close();
        pageSizes.put(pageno, size);
        return size;
    }
}
