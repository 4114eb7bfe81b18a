package de.oblenia.docma.pinlib.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.alexvasilkov.gestures.views.GestureImageView;

public class CustomGestureImageView extends GestureImageView {

    /**
     * Maximum Canvas width. Initiated in onDraw.
     */
    private int maxCanvasWidth;
    /**
     * Maximum Canvas height. Initiated in onDraw.
     */
    private int maxCanvasHeight;

    public CustomGestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGestureImageView(Context context) {
        super(context);
    }

    /**
     * Records the maximum bitmap size the canvas can draw.
     *
     * @param canvas the canvas being drawn on.
     * @see android.graphics.Canvas#getMaximumBitmapWidth()
     * @see android.graphics.Canvas#getMaximumBitmapHeight()
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The limits are only known from a real canvas, so they are refreshed on every draw after
        // the image itself is drawn.
        maxCanvasWidth = canvas.getMaximumBitmapWidth();
        maxCanvasHeight = canvas.getMaximumBitmapHeight();
    }

    /**
     * Returns 0 until the first onDraw has run, so callers must wait for a draw pass before sizing
     * bitmaps from it.
     */
    public int getMaxCanvasWidth() {
        return maxCanvasWidth;
    }

    public int getMaxCanvasHeight() {
        return maxCanvasHeight;
    }
}
