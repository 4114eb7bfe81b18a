/*
 * Keeps the pin's position in drawable coordinates plus the last translation and zoom given to
 * updateState, and maps the pin to view coordinates as position times zoom plus translation
 * whenever it draws. FinderView calls drawPinOnto to paint the same pin above its dimming. Nothing
 * appears until both loadPinDrawable and drawPin have been called, and updateState must follow
 * every move of the image.
 */
package de.oblenia.docma.pinlib.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import de.oblenia.docma.pinlib.util.Vector;

/**
 * Overlay over the gesture image view that draws the pin. The pin is kept in drawable
 * coordinates and drawn where the image's current state (translation and zoom) puts that point,
 * so it stays on its spot while the image is panned and zoomed.
 */
public class PinImageView extends View {
    private Bitmap pinBitmap;
    private Vector pinPosition;
    /**
     * Identity state: until updateState is called, drawable and view coordinates coincide.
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
     * Builds the pin bitmap in the given colour and size (see {@link PinUtil#loadPinDrawable}).
     */
    public void loadPinDrawable(Context context, int color, float sizeAdaption) {
        pinBitmap = PinUtil.loadPinDrawable(context, color, sizeAdaption);
        invalidate();
    }

    /**
     * Places the pin.
     *
     * @param documentPosition the pin in drawable coordinates
     * @param touchPosition    the point in this view that was touched; for a tap it is where the
     *                         current state puts documentPosition, which is what is drawn
     */
    public void drawPin(Vector documentPosition, Vector touchPosition) {
        // Copied, so later in-place arithmetic on the caller's Vector does not move the pin.
        pinPosition = documentPosition.clone();
        invalidate();
    }

    /**
     * Takes the image's current translation and zoom.
     */
    public void updateState(Vector translation, float zoom) {
        // Copied for the same reason as the pin position.
        this.translation = translation.clone();
        this.zoom = zoom;
        invalidate();
    }

    /**
     * @return a copy of the pin position in drawable coordinates, or null while no pin is set
     */
    public Vector getAbsolutePinVector() {
        return pinPosition == null ? null : pinPosition.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPinOnto(canvas);
    }

    /**
     * Draws the pin with its tip on the pin position, in this view's coordinates.
     */
    void drawPinOnto(Canvas canvas) {
        if (pinBitmap == null || pinPosition == null) {
            return;
        }
        // Cloned first because multiply and add change the vector in place. Example: pin (100,
        // 50), zoom 2 and translation (-30, 10) give (170, 110).
        Vector onScreen = pinPosition.clone().multiply(zoom).add(translation);
        // Shifted left by half the width and up by the full height, because the bitmap's bottom
        // centre is the tip.
        canvas.drawBitmap(pinBitmap, onScreen.x - pinBitmap.getWidth() / 2f, onScreen.y - pinBitmap.getHeight(), null);
    }
}
