/*
 * Builds one image from plan tiles on a background thread, draws marker icons on it, writes it to
 * a file and reports the file's path. doInBackground sorts the tiles, derives a viewport from
 * their positions when none was given, and feeds the tiles to a TileBitmapAssembler. It then maps
 * each marker's relative position onto the assembled bitmap and draws its icon at a fixed size.
 * Markers are drawn only while the weakly held Context is still reachable. onPostExecute hands the
 * path to the optional callback on the main thread.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import de.dorvibex.mm.pinview.tilepinlib.models.MarkerInformation;
import de.dorvibex.mm.pinview.tilepinlib.models.PinTile;
import de.dorvibex.mm.pinview.tilepinlib.tools.BitmapHelper;
import de.dorvibex.mm.pinview.tilepinlib.tools.CoordinatesHelper;
import de.dorvibex.mm.pinview.tilepinlib.tools.DrawingHelper;
import de.dorvibex.mm.pinview.tilepinlib.tools.TileBitmapAssembler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TileBitmapRenderer extends AsyncTask<Void, Void, String>
{
	private final static String TAG = TileBitmapRenderer.class.getSimpleName();
	private static final int PLAN_CROPPING_WIDTH = 1200;
	/**
	 * Pixel length of a marker icon's longer side after scaling.
	 */
	private static final int PIN_WIDTH = 100;

	/**
	 * Held weakly so a pending task does not keep the Context alive; once it is collected, markers
	 * are skipped.
	 */
	private final WeakReference<Context> context;
	/**
	 * Full plan size before scaling, used to turn relative marker positions into pixels.
	 */
	private final int originalWidth;
	private final int originalHeight;
	private final List<PinTile> relevantTiles;
	/**
	 * May be null, in which case the region is derived from all tile positions.
	 */
	private final Rect viewPort;
	private final float scale;
	private final List<MarkerInformation> markers;
	private final IRenderCallback callback;

	private final File outputPath;

	public TileBitmapRenderer(Context context,
	                          IRenderCallback callback,
	                          Rect viewPort,
	                          List<PinTile> relevantTiles,
	                          float scale,
	                          int originalWidth,
	                          int originalHeight,
	                          List<MarkerInformation> markers,
	                          File outputPath
	)
	{
		this.context = new WeakReference<Context>(context);
		this.callback = callback;
		this.viewPort = viewPort;
		// Kept as the same list, so sorting in doInBackground reorders the caller's list.
		this.relevantTiles = relevantTiles;
		this.scale = scale;
		this.originalHeight = originalHeight;
		this.originalWidth = originalWidth;
		this.markers = markers;
		this.outputPath = outputPath;
	}

	@Override
	protected String doInBackground(Void... params)
	{
		//sort the tiles by left, then by top
		Rect viewPort = this.viewPort;
		// Orders tiles by left edge, then by top edge. Tiles with equal positions compare as 0 and
		// keep their order because Collections.sort is stable.
		Collections.sort(relevantTiles, new Comparator<PinTile>()
						{
							@Override
							public int compare(PinTile lhs, PinTile rhs)
							{
								int result = 0;

								if (lhs.position.left < rhs.position.left)
								{
									result = -1;
								}
								else if (lhs.position.left == rhs.position.left)
								{
									result = 0;
								}
								else
								{
									result = 1;
								}

								if (result == 0)
								{
									if (lhs.position.top < rhs.position.top)
									{
										result = -1;
									}
									else if (lhs.position.top == rhs.position.top)
									{
										result = 0;
									}
									else
									{
										result = 1;
									}
								}

								return result;
							}
						}
		);

		if (viewPort == null)
		{
			List<Rect> allPositions = new ArrayList<Rect>();

			for (PinTile tile : relevantTiles)
			{
				allPositions.add(tile.position);
			}

			viewPort = CoordinatesHelper.calculateBounds(allPositions);
		}

		TileBitmapAssembler assembler = new TileBitmapAssembler(viewPort, scale, PLAN_CROPPING_WIDTH);

		Log.d(TAG, "ViewPort: " + viewPort.toShortString());

		// Tiles reach the assembler in the sorted order.
		for (PinTile tile : relevantTiles)
		{
			Log.d(TAG, "Adding tile: " + tile.position.toShortString() + " " + tile.path);
			assembler.addTile(tile.position, tile.path);
		}

		//Convert relative marker positions to points on the bitmap (with offset of ViewPort)
		//Draw all Pins

		Bitmap bitmap = assembler.assemble();
		Context context = this.context.get();

		// If the Context has been collected, the bitmap is stored without markers.
		if (context != null)
		{
			if (markers != null && markers.size() > 0)
			{
				for (MarkerInformation marker : markers)
				{
					// Positions are computed against the whole plan at the assembler's output
					// scale, not at the requested scale.
					int left = (int) CoordinatesHelper.convertRelativeToAbsolute(marker.getRelativePosX(), Math.round(originalWidth * assembler.getOutputScale()), assembler.getOutputScale());
					int top = (int) CoordinatesHelper.convertRelativeToAbsolute(marker.getRelativePosY(), Math.round(originalHeight * assembler.getOutputScale()), assembler.getOutputScale());

					Log.d(TAG, String.format("Marker position (relative): %s%%, %s%%", marker.getRelativePosX(), marker.getRelativePosY()));
					Log.d(TAG, "Marker position scaled: " + scale + " X:" + left + " Y:" + top);

					// Shifts from whole-plan coordinates into the assembled bitmap, whose origin
					// is the output viewport's top-left corner.
					left -= assembler.getOutputViewPort().left;
					top -= assembler.getOutputViewPort().top;

					Log.d(TAG, "Marker position scaled (ViewPort adjusted): " + scale + " X:" + left + " Y:" + top);

					// Marker views must be AppCompatImageViews holding a drawable, otherwise this
					// cast throws; a bitmap drawable gives its bitmap, any other is drawn into one.
					AppCompatImageView markerImageView = (AppCompatImageView) marker.getMarkerView();

					Drawable markerDrawable = markerImageView.getDrawable();
					Bitmap markerBitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(markerDrawable, markerDrawable.getIntrinsicWidth(), markerDrawable.getIntrinsicHeight(), null);
					int markerWidth = markerBitmap.getWidth();
					int markerHeight = markerBitmap.getHeight();

					// Fits the longer side to PIN_WIDTH and keeps the aspect ratio with integer
					// division. For example, a 200x50 icon becomes 100x25, and a 40x80 icon
					// becomes 50x100.
					if (markerWidth > markerHeight)
					{
						markerHeight = markerHeight * PIN_WIDTH / markerWidth;
						markerWidth = PIN_WIDTH;
					}
					else
					{
						markerWidth = markerWidth * PIN_WIDTH / markerHeight;
						markerHeight = PIN_WIDTH;
					}

					markerBitmap = Bitmap.createScaledBitmap(markerBitmap,
							markerWidth,
							markerHeight,
							false);

					// The target area starts at the marker point and has the scaled icon's size.
					Rect areaBounds = new Rect(left, top, left + markerBitmap.getWidth(), top + markerBitmap.getHeight());

					DrawingHelper.drawBitmap(bitmap, markerBitmap, areaBounds, null, -0.5f, -1f);
				}
			}
		}

		BitmapHelper.storeImage(bitmap, outputPath);
		// This absolute path becomes the argument of onPostExecute.
		return outputPath.getAbsolutePath();
	}

	@Override
	protected void onPostExecute(String filePath)
	{
		// Runs on the main thread after doInBackground returns.
		super.onPostExecute(filePath);

		// The callback is optional; without one, the result is dropped.
		if (callback != null)
		{
			callback.onRenderCompleted(filePath);
		}
	}

	/**
	 * Receives the absolute path of the written image once rendering finishes.
	 */
	public interface IRenderCallback
	{
		void onRenderCompleted(String filePath);
	}
}
