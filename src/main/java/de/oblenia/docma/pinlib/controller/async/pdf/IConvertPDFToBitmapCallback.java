/*
 * Receives the result of a PDF-to-image conversion: the written image file, or the exception.
 */
package de.oblenia.docma.pinlib.controller.async.pdf;

import java.io.File;

public interface IConvertPDFToBitmapCallback {

	void onSuccessConvertPDF(File pdfPicture);
	/**
	 * Called from the background thread, so UI work here must be posted back.
	 */
	void onErrorConvertPDF(Exception e);
}
