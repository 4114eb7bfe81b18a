/*
 * Paints a dimming overlay with a white frame around the movement area of the gesture settings,
 * then repaints the pin of a separate PinImageView above it. setSettings and setPinView each
 * invalidate, so onDraw runs again with the new object. onDraw reads the movement area from
 * GravityUtils every time, so later changes to the settings show only after something invalidates
 * this view.
 */
package de.oblenia.docma.pinlib.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.utils.GravityUtils;

/**
 * The view finder over the gesture image view: the image's movement area (the part that is
 * cropped) is framed and everything around it is dimmed. The pin is drawn again on top, so it is
 * not dimmed when it lies outside the frame.
 */
public class FinderView extends View {
    /**
     * Alpha 140 of 255: black at about 55 percent opacity.
     */
    private static final int DIM_COLOR = Color.argb(140, 0, 0, 0);

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * area and the two location arrays are reused on every draw, so drawing allocates nothing.
     */
    private final Rect area = new Rect();
    private final int[] ownLocation = new int[2];
    private final int[] pinLocation = new int[2];

    private Settings settings;
    private PinImageView pinView;

    public FinderView(Context context) {
        super(context);
        init();
    }

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dimPaint.setStyle(Paint.Style.FILL);
        dimPaint.setColor(DIM_COLOR);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // 2 dp in pixels: on a screen with density 3 the frame is 6 px wide.
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setPinView(PinImageView pinView) {
        this.pinView = pinView;
        invalidate();
    }

    /**
     * The gesture settings whose movement area is framed.
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a known viewport the area cannot be placed.
        if (settings == null || !settings.hasViewportSize()) {
            return;
        }
        // Fills area with the movement area's position in viewport coordinates, which are used
        // here as this view's coordinates.
        GravityUtils.getMovementAreaPosition(settings, area);

        int width = getWidth();
        int height = getHeight();
        // Four bands cover everything outside area without overlapping: full-width strips above
        // and below, then left and right strips only between area.top and area.bottom, so no pixel
        // is dimmed twice and darker.
        canvas.drawRect(0, 0, width, area.top, dimPaint);
        canvas.drawRect(0, area.bottom, width, height, dimPaint);
        canvas.drawRect(0, area.top, area.left, area.bottom, dimPaint);
        canvas.drawRect(area.right, area.top, width, area.bottom, dimPaint);
        // The stroke is centred on the rectangle's edge, so half of it lies over the dimmed bands.
        canvas.drawRect(area, framePaint);

        if (pinView != null && pinView.getVisibility() == VISIBLE) {
            // The pin view may sit elsewhere on screen; its drawing is moved into this view.
            getLocationInWindow(ownLocation);
            pinView.getLocationInWindow(pinLocation);
            canvas.save();
            // Example: pin view at window x 0 and this view at window x 100 shift the pin's
            // drawing by -100, so it lands over the same screen point.
            canvas.translate(pinLocation[0] - ownLocation[0], pinLocation[1] - ownLocation[1]);
            pinView.drawPinOnto(canvas);
            canvas.restore();
        }
    }
}
