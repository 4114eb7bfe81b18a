package de.oblenia.docma.pinlib.controller.async.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.radaee.pdf.BMP;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.util.PDFFileStream;

import de.oblenia.docma.pinlib.util.BitmapUtils;
import de.oblenia.docma.pinlib.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class ConvertPDFToBitmapAsyncTask extends AsyncTask<Void, String, Void> {

	private static final String TAG = ConvertPDFToBitmapAsyncTask.class.getName();
	
	private IConvertPDFToBitmapCallback callback;	
	private Activity activity;
	private File inputPDFFile;
	private File outputImageFile;
	private Document document;
	private PDFFileStream fileStream;
	private boolean useExternalCacheDir;
	
	public ConvertPDFToBitmapAsyncTask(IConvertPDFToBitmapCallback callback, Activity activity, File inputPDFFile, boolean useExternalCacheDir) 
	{
		this.callback = callback;
		this.activity = activity;
		this.inputPDFFile = inputPDFFile;
		this.useExternalCacheDir = useExternalCacheDir;
		// The library is initialised in the constructor, before the task runs.
		initRadaee();
	}
	
	private void initRadaee() {
		// activates the Radaee PDF library with the licensee name, e-mail and serial number
		Global.Init(activity, 0, "Example Licensee", "license@licensee.example",
				"YOUR-RADAEE-SERIAL-KEY");
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			loadPDFDocument();
			
			// Only the first page is rendered, and its size in PDF units sets the bitmap size on
			// the first attempt.
			Page page = document.GetPage(0);
			float width = document.GetPageWidth(0);
			float height = document.GetPageHeight(0);
		
			tryLoadPdf(page, width, height);
			
		} catch (Exception e) {
			// Errors here are reported on the background thread, not the UI thread.
			callback.onErrorConvertPDF(e);
		}
		
		return null;
	}
		
	private void loadPDFDocument() {
		document = new Document();
		
		fileStream = new PDFFileStream();
		fileStream.open(inputPDFFile.getAbsolutePath());
		document.OpenStream(fileStream, "");
	}
	
	private void tryLoadPdf(Page page, float width, float height) {
		boolean retrying = false;
		try {
			if (!isCancelled()) {
				// recursively tries to load smaller/shrink images as long as OOM occurs
				Bitmap bm = createBitmapFromPDF(page, (int)width, height);
				
				// the PDF Image has wrong colors, fix color to standard white colors
				renormalizeColors(bm);
				
				// Checked again after rendering so that a task cancelled mid-render writes no
				// file.
				if (!isCancelled()) {
					createPDFConversionImageFile(bm);	
				}
			}
			
		} catch (OutOfMemoryError error) {
			// catch OOM exception
			// recursively call tryLoadPdf() in smaller/shrink size as long as images are to big (OOM error will throw)
			Log.w(TAG, "tryLoadPdf: OOM error when trying to load image with width + height " + width + " x " + height);
			// Each retry halves both sides, cutting memory to a quarter. At 4 bytes per ARGB_8888
			// pixel, 2000 x 3000 needs 24,000,000 bytes and 1000 x 1500 needs 6,000,000.
			retrying = true;
			tryLoadPdf(page, (width/2), (height/2));
			
		} finally {
			if (!retrying) {
				page.Close();
				document.Close();
				
				fileStream.close();
			}
		}
	}
	
	private void renormalizeColors(Bitmap bm) {
		BMP bmp = new BMP();
		
		bmp.Create(bm);
		bmp.MulAlpha();
	}
	
	private Bitmap createBitmapFromPDF(Page page, int width, float height) {
		// The caller truncates width to int and height is truncated here, so any fraction of a
		// pixel is dropped.
		Bitmap bmp = Bitmap.createBitmap(width, (int)height, Bitmap.Config.ARGB_8888);
		
		// Sets bitmap background color
		bmp.eraseColor(Color.WHITE);
		
		// flips the y axis so the page is rendered upright
		float scale = width / document.GetPageWidth(0);
		Matrix matrix = new Matrix(scale, -scale, 0, height);
		
		page.RenderToBmp(bmp, matrix);
		
		return bmp;
	}
		
	private void createPDFConversionImageFile(Bitmap readyPDFFileAsBitmap) {
		try {
			// we now have an image file, store it on disk	
			outputImageFile = FileUtils.createMediaFileWithDateAsName(activity, useExternalCacheDir);
			
			BitmapUtils.writeBitmapToFile(readyPDFFileAsBitmap, outputImageFile);
			
		} catch (IOException e) {
			Log.e(TAG, "createPDFConversionImageFile: ", e);
			outputImageFile = null;
			callback.onErrorConvertPDF(e);
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// Runs on the UI thread. outputImageFile is still null if no file was written.
		if (outputImageFile != null) {
			callback.onSuccessConvertPDF(outputImageFile);
		}
	}
	
}
