/*
 * A view that, on each draw, reads the largest bitmap size its canvas accepts. Whenever that size
 * differs from the public maxBitmap fields, it stores the values in shared preferences under
 * MAX_BITMAP_WIDTH and MAX_BITMAP_HEIGHT.
 */
package de.dorvibex.mm.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import de.dorvibex.mm.util.Logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HardwareTextureSizeCheck extends View {

    private static final Logger LOG = LoggerFactory.getLogger(HardwareTextureSizeCheck.class);

    /**
     * Reference values for the comparison in onDraw, which reads but never writes them.
     */
    public int maxBitmapHeight;
    public int maxBitmapWidth;

    public HardwareTextureSizeCheck(Context context) {
        super(context);
    }

    public HardwareTextureSizeCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HardwareTextureSizeCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HardwareTextureSizeCheck(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // These limits come from the Canvas passed to onDraw, so a hardware-accelerated draw can
        // report different values than a software one.
        int maximumBitmapHeight = canvas.getMaximumBitmapHeight();
        int maximumBitmapWidth = canvas.getMaximumBitmapWidth();

        if (maximumBitmapHeight != maxBitmapHeight || maximumBitmapWidth != maxBitmapWidth) {
            Logging.INSTANCE.debug(LOG, "Writing HardwareTextureSize to preferences: {}x{}", maximumBitmapWidth, maximumBitmapHeight);
            // apply writes asynchronously, which keeps disk work out of the draw call.
            getContext().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("MAX_BITMAP_HEIGHT", maximumBitmapHeight)
                    .putInt("MAX_BITMAP_WIDTH", maximumBitmapWidth)
                    .apply();
        }
    }
}
