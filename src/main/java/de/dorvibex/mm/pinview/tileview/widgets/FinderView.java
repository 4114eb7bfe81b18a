/*
 * Computes a centred 4:3 rectangle from the view's current size, paints a translucent dark layer
 * over everything outside it and draws a white outline along it. update() sets the shared frame
 * rectangle, and onSizeChanged calls it so the frame follows every resize. onDraw only reads that
 * rectangle, and getRect hands callers a copy of it. Nothing is painted inside the frame, so the
 * plan beneath shows through undimmed.
 */
package de.dorvibex.mm.pinview.tileview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view finder laid over the plan: a 4:3 frame in the middle, 80 % of the view's width in
 * portrait or of its height in landscape (the same area the plan marker uses), with everything
 * around it dimmed. The frame marks the part of the plan a clipping takes.
 */
public class FinderView extends View {
    /**
     * Black at alpha 140 of 255, so the plan stays visible but darker outside the frame.
     */
    private static final int DIM_COLOR = Color.argb(140, 0, 0, 0);

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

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
        // Two density-independent pixels, converted to pixels for this screen.
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    /**
     * Places the frame for the view's present size and redraws it.
     */
    public void update() {
        int width = getWidth();
        int height = getHeight();
        // The frame is 4 units wide and 3 high, so a unit is a quarter of 80 % of the width or a
        // third of 80 % of the height; a square view takes the height branch. E.g. 1080 x 1920:
        // unit = round(270 * 0.8) = 216, so the frame is 864 x 648 at left 108, top 636.
        int unit = width < height
                ? Math.round(width / 4f * 0.8f)
                : Math.round(height / 3f * 0.8f);
        // Uses the rounded unit, so the frame's sides are whole multiples of it and stay exactly
        // 4:3.
        float left = (width - unit * 4) / 2f;
        float top = (height - unit * 3) / 2f;
        frame.set(left, top, left + unit * 4, top + unit * 3);
        // onDraw reads the frame, so the view has to be repainted after every move of it.
        invalidate();
    }

    /**
     * @return a copy of the frame, in this view's coordinates
     */
    public RectF getRect() {
        // A copy, so a caller changing the returned rectangle cannot move the drawn frame.
        return new RectF(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The top and bottom strips span the full width, while the side strips only cover the band
        // between frame.top and frame.bottom, so the four never overlap and no corner is darkened
        // twice.
        canvas.drawRect(0, 0, width, frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, width, height, dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
