/*
 * Draws one pin bitmap over an image that can be panned and zoomed. drawPin stores the pin's point
 * in image coordinates, and updateState stores the image's current translation and zoom. Each of
 * them invalidates the view, so onDraw maps the point to view coordinates with the latest values.
 * Nothing is drawn until drawPin has been called.
 */
package de.dorvibex.mm.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.dorvibex.mm.R;
import de.dorvibex.mm.util.Vector;
import de.oblenia.docma.pinlib.ui.widgets.PinUtil;

/**
 * Overlay over a gesture image view that draws a pin, as the plan marker's pin view does: the pin
 * is kept in drawable coordinates and drawn where the image's current translation and zoom put
 * that point, so it stays on its spot while the image is panned and zoomed.
 */
public class PinImageView extends View {
    private Bitmap pinBitmap;
    private Vector pinPosition;
    /**
     * Starts as no translation and zoom 1, so a pin placed before any updateState is drawn at its
     * image coordinates.
     */
    private Vector translation = new Vector(0f, 0f);
    private float zoom = 1f;

    public PinImageView(Context context) {
        super(context);
    }

    public PinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Places the pin.
     *
     * @param documentPosition the pin in drawable coordinates
     * @param touchPosition    the point in this view that was touched
     */
    public void drawPin(Vector documentPosition, Vector touchPosition) {
        pinPosition = documentPosition.clone();
        invalidate();
    }

    /**
     * Takes the image's current translation and zoom.
     */
    public void updateState(Vector translation, float zoom) {
        this.translation = translation.clone();
        this.zoom = zoom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pinPosition == null) {
            return;
        }
        if (pinBitmap == null) {
            // Loaded on the first draw that has a pin and kept afterwards, so the pin always uses
            // the default color.
            pinBitmap = PinUtil.loadPinDrawable(getContext(), ContextCompat.getColor(getContext(), R.color.pin_default_color), 1f);
        }
        // The pin's tip sits on the point: document position times zoom plus translation.
        float x = pinPosition.x * zoom + translation.x;
        float y = pinPosition.y * zoom + translation.y;
        // Example: a pin at (100, 50) with zoom 2 and translation (10, 20) maps to (210, 120). The
        // bitmap's left edge sits half its width left of that point and its top a full height
        // above it, so its bottom center touches the point.
        canvas.drawBitmap(pinBitmap, x - pinBitmap.getWidth() / 2f, y - pinBitmap.getHeight(), null);
    }
}
