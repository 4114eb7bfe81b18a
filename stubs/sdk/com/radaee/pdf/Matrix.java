// Stand-in for the Radaee PDF SDK (com.radaee.pdf, com.radaee.util), which is not served: only the
// members the app calls (pinlib ConvertPDFToBitmapAsyncTask, util/RadaeePdfLicenceUtil,
// workers/PDFToJpgWorker), rendering through Android's PdfRenderer.
package com.radaee.pdf;

/**
 * Maps PDF coordinates (origin bottom left, y upwards, in points) to bitmap pixels:
 * x' = scaleX * x + x0, y' = scaleY * y + y0. Matrix(1, -1, 0, pageHeight) draws the page upright
 * at one pixel per point.
 */
public class Matrix {
    private final float scaleX;
    private final float scaleY;
    private final float x0;
    private final float y0;

    public Matrix(float scaleX, float scaleY, float x0, float y0) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.x0 = x0;
        this.y0 = y0;
    }

    /**
     * The same mapping for PdfRenderer, whose page coordinates start at the top left with y
     * downwards: y(up) = pageHeight - y(down), so y' = -scaleY * y(down) + scaleY * pageHeight + y0.
     */
    android.graphics.Matrix toPageTransform(float pageHeight) {
        android.graphics.Matrix transform = new android.graphics.Matrix();
        transform.setValues(new float[]{
                scaleX, 0, x0,
                0, -scaleY, scaleY * pageHeight + y0,
                0, 0, 1});
        return transform;
    }
}
