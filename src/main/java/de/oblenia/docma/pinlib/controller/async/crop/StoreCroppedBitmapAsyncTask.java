/*
 * Crops the part of an image file shown in the gesture view's movement area, scales it to that
 * area, draws the pin on it and saves it as a new file, off the UI thread. The constructor fills
 * the fields that the helpers read. resultSizeAdaption is shared state: the memory check and the
 * out-of-memory retry set it, and scaling and pin drawing read it, so that order must hold.
 * Success is reported from onPostExecute, and errors are reported from the background thread.
 */
package de.oblenia.docma.pinlib.controller.async.crop;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.utils.GravityUtils;

import de.oblenia.docma.pinlib.ui.widgets.CustomGestureImageView;
import de.oblenia.docma.pinlib.ui.widgets.PinImageView;
import de.oblenia.docma.pinlib.ui.widgets.PinUtil;
import de.oblenia.docma.pinlib.util.BitmapUtils;
import de.oblenia.docma.pinlib.util.FileUtils;
import de.oblenia.docma.pinlib.util.Vector;

import java.io.File;
import java.io.IOException;

public class StoreCroppedBitmapAsyncTask extends AsyncTask<Void, Void, Void> {
	private static final String TAG = StoreCroppedBitmapAsyncTask.class.getName();

	private final IStoreCroppedImageCallback callback;
	private Context ctx;
	private CustomGestureImageView gestureImageView;
	private PinImageView pinView;
	private File inputImageFile;
	private float pinSizeAdaption;
	/**
	 * Multiplied with the view zoom; the movement area divided by that product gives the crop size
	 * in file pixels.
	 */
	private float originalBitmapToDrawableRatio;
	private int pinColor;
	private boolean useExternalCacheDir;

	//  For resized images (because of low RAM)
	private float resultSizeAdaption = 1.0f;

	/**
	 * Stays null until a media file has been created; onPostExecute reports success only when it
	 * is set.
	 */
	private File outputFile;

	public StoreCroppedBitmapAsyncTask(IStoreCroppedImageCallback callback, Context ctx, CustomGestureImageView gestureImageView,
	                                   PinImageView pinView, File inputImageFile, float pinSizeAdaption, float originalBitmapToDrawableRatio,
	                                   int pinColor, boolean useExternalCacheDir) {
		this.callback = callback;
		this.ctx = ctx;
		this.gestureImageView = gestureImageView;
		this.pinView = pinView;
		this.inputImageFile = inputImageFile;
		this.pinSizeAdaption = pinSizeAdaption;
		this.originalBitmapToDrawableRatio = originalBitmapToDrawableRatio;
		this.pinColor = pinColor;
		this.useExternalCacheDir = useExternalCacheDir;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			Bitmap croppedBitmap = getCroppedBitmap();
			outputFile = FileUtils.createMediaFileWithDateAsName(ctx, useExternalCacheDir);

			BitmapUtils.writeBitmapToFile(croppedBitmap, outputFile);
			Log.d(TAG, "storeCroppedImage: stored to " + outputFile.getAbsolutePath());
		} catch (IOException e) {
			Log.d(TAG, "storeCroppedImage: Error accessing file: " + e.getMessage(), e);
			// Runs on the background thread, as doInBackground does, so the callback must not
			// touch views directly.
			callback.onErrorCropImage(e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);

		if (outputFile != null) {
			callback.onSuccessCropImage(outputFile);
		}
	}

	/**
	 * Order matters: the decoded size feeds the size-factor check, and that check must set
	 * resultSizeAdaption before scaling and pin drawing read it.
	 */
	private Bitmap getCroppedBitmap() throws IOException {
		Bitmap croppedImageOriginalResolution = getCroppedImageOriginalResolution(getStartingSampleSize());
		adaptViewFinderSizeAdaptionToAvailableMemory(croppedImageOriginalResolution);

		Bitmap bitmap = createMutableBitmap(
				getCroppedImageViewFinderResolution(croppedImageOriginalResolution));

		paintPinOnBitmap(bitmap);
		return bitmap;
	}

	private int getStartingSampleSize() {
		long neededBytes = getNeededBytesForCropImage();
		long availableMemory = getAvailableMemory();
		Log.d(TAG, "Sample Size: Available memory:" + availableMemory + " and needed Bytes:" + neededBytes);

		return BitmapUtils.computeSampleSize(neededBytes, availableMemory);
	}

	private long getAvailableMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		return mi.availMem;
	}

	private long getNeededBytesForCropImage() {
		Rect rect = getCropRectangleInOriginalBitmap();
		// Four bytes per pixel, as in ARGB_8888: a 1000 x 800 crop needs 3,200,000 bytes.
		return rect.width() * rect.height() * 4;
	}

	private Bitmap createMutableBitmap(Bitmap original) {
		if (original.isMutable()) {
			return original;
		}
		// The Canvas in paintPinOnBitmap needs a mutable bitmap, so an immutable one is copied as
		// ARGB_8888.
		return original.copy(Bitmap.Config.ARGB_8888, true);
	}

	private Bitmap getCroppedImageOriginalResolution(int sampleSize) throws IOException {
		try {
			Log.i(TAG, "Using sample size " + sampleSize);
			return decodeRegionFromImage(inputImageFile, sampleSize);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getCroppedImageOriginalResolution: Unable to crop image with sample size " + sampleSize);
			// Each OutOfMemoryError doubles the sample size, halving both decoded dimensions: 1,
			// then 2, then 4 and so on.
			return getCroppedImageOriginalResolution(sampleSize * 2);
		}
	}

	private Bitmap decodeRegionFromImage(File inputImageFile, int sampleSize) throws IOException {
		Rect cropRectangleInOriginalBitmap = getCropRectangleInOriginalBitmap();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		options.inPreferQualityOverSpeed = true;

		// Decodes only the crop rectangle rather than the whole image, subsampled by inSampleSize.
		BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputImageFile.getAbsolutePath(), false);
		return decoder.decodeRegion(cropRectangleInOriginalBitmap, options);
	}

	private Rect getCropRectangleInOriginalBitmap() {
		Settings settings = gestureImageView.getController().getSettings();
		State state = gestureImageView.getController().getState();

		// Example: a 1000 x 800 movement area at zoom 2 with ratio 0.5 gives totalZoom 1 and a
		// 1000 x 800 crop; at zoom 4 it gives 500 x 400.
		float totalZoom = state.getZoom() * originalBitmapToDrawableRatio;
		int finalW = Math.round((float) settings.getMovementAreaW() / totalZoom);
		int finalH = Math.round((float) settings.getMovementAreaH() / totalZoom);

		Rect tmpArea = new Rect();
		GravityUtils.getMovementAreaPosition(settings, tmpArea);

		Matrix matrix = new Matrix();
		state.get(matrix);
		float inverseOfTotalZoom = 1.0f / totalZoom;
		// Scaling about the area's top-left and then shifting by it leaves a translation whose
		// negation is the crop origin in file pixels.
		matrix.postScale(inverseOfTotalZoom, inverseOfTotalZoom, tmpArea.left, tmpArea.top);
		matrix.postTranslate(-tmpArea.left, -tmpArea.top);

		float[] values = new float[9];
		matrix.getValues(values);
		float x = -values[Matrix.MTRANS_X];
		float y = -values[Matrix.MTRANS_Y];
		return new Rect((int) x, (int) y, (int) x + finalW, (int) y + finalH);
	}

	private Bitmap getCroppedImageViewFinderResolution(Bitmap scaledBitmap) throws IOException {
		try {
			Log.i(TAG, "Using size adaption for viewFinder resolution " + resultSizeAdaption);
			return scaleBitmapInViewFinderResolution(scaledBitmap);
		} catch (OutOfMemoryError e) {
			Log.w(TAG, "getCroppedImageOriginalResolution: Unable to create bitmap size adaption " + resultSizeAdaption);
			// Each OutOfMemoryError shrinks both output sides by a quarter and retries. The
			// reduced factor also sizes and places the pin later.
			resultSizeAdaption *= 0.75f;
			return getCroppedImageViewFinderResolution(scaledBitmap);
		}
	}

	private Bitmap scaleBitmapInViewFinderResolution(Bitmap scaledBitmap) {
		return Bitmap.createScaledBitmap(
				scaledBitmap,
				(int) (getTargetWidth() * resultSizeAdaption),
				(int) (getTargetHeight() * resultSizeAdaption),
				true);
	}

	private void adaptViewFinderSizeAdaptionToAvailableMemory(Bitmap scaledBitmap) {
		// A decoded region wider or taller than the movement area sets the output to twice the
		// area's size, before the memory check below may lower it.
		if (scaledBitmap.getHeight() > getTargetHeight() || scaledBitmap.getWidth() > getTargetWidth()) {
			resultSizeAdaption = 2.0f;
		}

		long neededBytes = getNeededBytesForViewFinderImage();
		long availableMemory = getAvailableMemory();
		Log.d(TAG, "Result Size Adaption: Available memory:" + availableMemory + " and needed Bytes:" + neededBytes);

		// Example: 12,800,000 needed bytes against 16,000,000 free gives 0.8, which is above 0.75,
		// so the factor becomes 1 / 1.3, about 0.77.
		float imagePercentageOfRAM = (float) neededBytes / availableMemory;
		if (imagePercentageOfRAM > 0.75f) {
			float inverseNeededRATio = 1.0f / (imagePercentageOfRAM + 0.5f);
			resultSizeAdaption = inverseNeededRATio;
		}
		Log.d(TAG, "Result Size Adaption now: " + resultSizeAdaption);
	}

	private long getNeededBytesForViewFinderImage() {
		float width = getTargetWidth() * resultSizeAdaption;
		float height = getTargetHeight() * resultSizeAdaption;
		// A 1000 x 800 area at factor 2.0 gives 2000 x 1600 x 4 = 12,800,000 bytes.
		return (long) (width * height * 4f);
	}

	private int getTargetHeight() {
		return gestureImageView.getController().getSettings().getMovementAreaH();
	}

	private int getTargetWidth() {
		return gestureImageView.getController().getSettings().getMovementAreaW();
	}

	private void paintPinOnBitmap(Bitmap finalBitmap) {
		Vector pinVector = pinView.getAbsolutePinVector();

		if (pinVector != null) {
			State state = gestureImageView.getController().getState();

			Vector pinVectorInCroppedImageResolution = getPinVectorInCroppedImage(pinVector, state);

			Canvas canvas = new Canvas(finalBitmap);

			// The pin bitmap shrinks or grows with the output factor, so it keeps the same size
			// relative to the image.
			Bitmap pinDrawable = PinUtil.loadPinDrawable(ctx, pinColor, pinSizeAdaption * resultSizeAdaption);
			// Multiplying by zoom and the output factor gives output-bitmap pixels. Subtracting
			// half the width and the full height puts the drawable's bottom centre on the pin
			// point; getWidth() / 2 is integer division.
			float pinDrawableX = (pinVectorInCroppedImageResolution.x * state.getZoom() * resultSizeAdaption) - pinDrawable.getWidth() / 2;
			float pinDrawableY = (pinVectorInCroppedImageResolution.y * state.getZoom() * resultSizeAdaption) - pinDrawable.getHeight();

			canvas.save();
			canvas.drawBitmap(pinDrawable, pinDrawableX, pinDrawableY, new Paint(Color.parseColor("#FF1100")));
			canvas.restore();
		}
	}

	private Vector getPinVectorInCroppedImage(Vector pinVector, State croppedState) {
		Settings settings = gestureImageView.getController().getSettings();
		Rect movementBounds = new Rect();
		GravityUtils.getMovementAreaPosition(settings, movementBounds);
		Vector movementBoundOffset = new Vector(movementBounds.left, movementBounds.top);
		Vector stateOffset = new Vector(croppedState.getX(), croppedState.getY());

		// Scaling by zoom, adding the pan offset, subtracting the area's offset and dividing by
		// zoom gives the pin relative to the movement area at zoom 1; paintPinOnBitmap multiplies
		// the zoom back in.
		return pinVector
				.multiply(croppedState.getZoom())
				.add(stateOffset)
				.subtract(movementBoundOffset)
				.divide(croppedState.getZoom());
	}
}
