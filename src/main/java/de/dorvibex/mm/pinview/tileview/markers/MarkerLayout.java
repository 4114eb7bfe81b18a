/*
 * Places marker children at pixel positions taken from the shared CoordinateTranslater and the
 * current scale, each shifted by its anchors times its measured size. Changing the translater or
 * the scale only requests a layout; positions are computed in onLayout, so markers follow the plan
 * on the next layout pass. Markers are measured without limits and never resized by the scale.
 */
package de.dorvibex.mm.pinview.tileview.markers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.dorvibex.mm.pinview.tileview.geom.CoordinateTranslater;

/**
 * Holds marker views over the plan. A marker stays at its place on the plan (given in the plan's
 * relative coordinates) and keeps its size at any scale; the anchors move it by a share of its
 * own size, e.g. -0.5 and -1 put the middle of its bottom edge on the place.
 */
public class MarkerLayout extends ViewGroup {
    private CoordinateTranslater coordinateTranslater;
    /**
     * Stays 1 until the owning view passes a scale in.
     */
    private float scale = 1f;

    public MarkerLayout(Context context) {
        super(context);
        // markers at the plan's edges reach out of it
        setClipChildren(false);
    }

    /**
     * The translater of the view the markers sit on, which places them.
     */
    public void setCoordinateTranslater(CoordinateTranslater coordinateTranslater) {
        this.coordinateTranslater = coordinateTranslater;
        requestLayout();
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    public void addMarker(View view, double x, double y, float anchorX, float anchorY) {
        // The custom params carry the place and anchors that onLayout reads.
        addView(view, new LayoutParams(x, y, anchorX, anchorY));
    }

    public void removeMarker(View view) {
        // Null views and views of another parent are ignored rather than removed.
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // markers keep their own size, however large the plan is drawn
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets each marker take its own wrap-content size, with no bound from this
        // layout.
        measureChildren(unspecified, unspecified);
        // The layout asks for no size of its own and takes what its parent gives; markers are
        // placed by coordinates, not by its bounds.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without a translater no marker is positioned.
        if (coordinateTranslater == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Markers that are GONE take no layout pass.
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // E.g. x = 50 of bounds 0..100 on a 2000 px plan at scale 0.5 is 500; a 40 px wide
            // marker with anchorX -0.5 starts 20 px left, at 480.
            int left = coordinateTranslater.translateAndScaleX(params.x, scale) + Math.round(params.anchorX * width);
            int top = coordinateTranslater.translateAndScaleY(params.y, scale) + Math.round(params.anchorY * height);
            child.layout(left, top, left + width, top + height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Any other params are rejected, so the ViewGroup converts them through
        // generateLayoutParams.
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 0f, 0f);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Params from elsewhere carry no place, so such a view lands at relative 0,0 with no
        // anchor shift.
        return new LayoutParams(0, 0, 0f, 0f);
    }

    /**
     * A marker's place in relative coordinates and its anchors.
     */
    private static class LayoutParams extends ViewGroup.LayoutParams {
        final double x;
        final double y;
        final float anchorX;
        final float anchorY;

        LayoutParams(double x, double y, float anchorX, float anchorY) {
            // The base size is WRAP_CONTENT; onMeasure ignores it and measures with UNSPECIFIED
            // anyway.
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
