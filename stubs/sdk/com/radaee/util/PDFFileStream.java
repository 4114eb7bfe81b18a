// Stand-in for the Radaee PDF SDK (com.radaee.pdf, com.radaee.util), which is not served: only the
// members the app calls (pinlib ConvertPDFToBitmapAsyncTask, util/RadaeePdfLicenceUtil,
// workers/PDFToJpgWorker), rendering through Android's PdfRenderer.
package com.radaee.util;

import android.os.ParcelFileDescriptor;

import com.radaee.pdf.Document;

import java.io.File;
import java.io.IOException;

/** A PDF file read from disk. */
public class PDFFileStream implements Document.PDFStream {
    private ParcelFileDescriptor descriptor;

    public PDFFileStream() {
    }

    /** Opens the file for reading; false when it cannot be opened. */
    public boolean open(String path) {
        close();
        try {
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes the file; a second call does nothing. */
    public void close() {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // nothing left to release
            }
            descriptor = null;
        }
    }

    @Override
    public ParcelFileDescriptor getFileDescriptor() {
        return descriptor;
    }
}
