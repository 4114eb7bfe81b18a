/*
 * Scales and scrolls a content area of a base size from touch gestures, and keeps the scale, the
 * scaled size and the scroll position consistent with each other. dispatchTouchEvent feeds every
 * event to three detectors whose callbacks all land in one GestureRouter. The router sets the
 * shared flags isDragging, isFlinging and isScaling, which decide whether the children still get
 * events. Scale changes go through setScaleFromPosition, which clamps the scale, recomputes the
 * scaled size, re-aims the scroll and requests a layout. Every scroll passes through the clamping
 * scrollTo, and flings run frame by frame in computeScroll until the OverScroller stops.
 */
package de.dorvibex.mm.pinview.tileview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import de.dorvibex.mm.pinview.tileview.geom.FloatMathHelper;
import de.dorvibex.mm.pinview.tileview.view.TouchUpGestureDetector;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A layout that shows content of a base size (set with {@link #setSize}) at a scale the user
 * changes by pinching, and scrolls it by dragging and flinging. Every child is laid out over the
 * whole scaled content; content smaller than the view is centred (see {@link #getOffsetX()}).
 * The view's scroll position is the position in the scaled content.
 * <p>
 * Touches go to the children (e.g. markers that are tapped) until a drag or pinch starts; then the
 * children get a cancel and the layout takes over. Taps and long presses that a child took are
 * not reported to {@link #onSingleTapConfirmed} and {@link #onLongPress}.
 */
public class ZoomPanLayout extends ViewGroup {

    /**
     * Told about pans (scroll position) and zooms (scale) the user makes.
     */
    public interface ZoomPanListener {
        enum Origination {
            DRAG,
            FLING,
            PINCH
        }

        void onPanBegin(int x, int y, Origination origination);

        void onPanUpdate(int x, int y, Origination origination);

        void onPanEnd(int x, int y, Origination origination);

        void onZoomBegin(float scale, Origination origination);

        void onZoomUpdate(float scale, Origination origination);

        void onZoomEnd(float scale, Origination origination);
    }

    /**
     * How far the user can zoom out: FIT shows the whole content, FILL fills the view with it,
     * NONE leaves it to the lower scale limit.
     */
    public enum MinimumScaleMode {
        FIT,
        FILL,
        NONE
    }

    /**
     * A set keeps each listener only once even if it is added twice, and the linked kind calls
     * them in the order they were added.
     */
    private final Set<ZoomPanListener> listeners = new LinkedHashSet<>();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private final TouchUpGestureDetector touchUpGestureDetector;
    private final GestureRouter router;

    private int baseWidth;
    private int baseHeight;
    /**
     * Base size times scale; children are measured and laid out at exactly this size.
     */
    private int scaledWidth;
    private int scaledHeight;
    private float scale = 1f;
    private float minScale = 0f;
    private float maxScale = 1f;
    /**
     * The lower bound that constrainScale uses: minScale, raised by FIT or FILL once the sizes are
     * known, and capped at maxScale.
     */
    private float effectiveMinScale = 0f;
    private MinimumScaleMode minimumScaleMode = MinimumScaleMode.FIT;

    private boolean isDragging;
    private boolean isFlinging;
    private boolean isScaling;
    /**
     * Whether a child returned true for the down event of the current gesture; reset on each down.
     */
    private boolean childTookTouch;
    /**
     * Set once the children got their cancel; from then until the next down they get no events.
     */
    private boolean childrenCancelled;
    // parts of a pixel that a drag moved but the integer scroll position could not take yet
    private float dragRestX;
    private float dragRestY;
    /**
     * Pinch focus of the previous scale event, used to pan the content as the fingers' centre
     * moves.
     */
    private float lastFocusX;
    private float lastFocusY;

    public ZoomPanLayout(Context context) {
        this(context, null);
    }

    public ZoomPanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomPanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        router = new GestureRouter();
        gestureDetector = new GestureDetector(context, router);
        gestureDetector.setOnDoubleTapListener(router);
        scaleGestureDetector = new ScaleGestureDetector(context, router);
        touchUpGestureDetector = new TouchUpGestureDetector(router);
    }

    /**
     * The size of the content at scale 1, in pixels.
     */
    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        // For FIT and FILL the minimum depends on the base size, so it is recomputed before the
        // current scale is clamped into it.
        updateEffectiveMinScale();
        applyScale(constrainScale(scale));
        // Runs the clamping scrollTo again, so a scroll position past the end of now smaller
        // content is pulled back.
        scrollTo(getScrollX(), getScrollY());
        requestLayout();
        // Called even when the scale did not change, since the base size did.
        onScaleChanged(scale);
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Sets the scale, kept within the limits, about the centre of the view.
     */
    public void setScale(float scale) {
        setScaleFromPosition(scale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * The scale limits; the lower one may be raised by the {@link MinimumScaleMode}.
     */
    public void setScaleLimits(float min, float max) {
        minScale = min;
        maxScale = max;
        updateEffectiveMinScale();
        // Pushes the current scale through the new limits; if it already lies inside them,
        // setScaleFromPosition returns with no change and no callback.
        setScale(scale);
    }

    public void setMinimumScaleMode(MinimumScaleMode mode) {
        minimumScaleMode = mode;
        updateEffectiveMinScale();
        setScale(scale);
    }

    /**
     * Where the scaled content starts in the view when it is narrower than the view (it is
     * centred), else 0.
     */
    public int getOffsetX() {
        // Integer halving: a 1000 px wide view showing 600 px of scaled content gives 200; content
        // wider than the view gives a negative value, which is clamped to 0.
        return Math.max(0, (getWidth() - scaledWidth) / 2);
    }

    public int getOffsetY() {
        return Math.max(0, (getHeight() - scaledHeight) / 2);
    }

    public void addZoomPanListener(ZoomPanListener listener) {
        listeners.add(listener);
    }

    /**
     * Scrolls so that the given point of the scaled content is in the middle of the view, as far
     * as the content reaches.
     */
    protected void scrollToAndCenter(int x, int y) {
        // Coordinates are in the scaled content without the centring offset; scrollTo stops at the
        // content's edges, so a point near an edge ends up off centre.
        scrollTo(x - getWidth() / 2, y - getHeight() / 2);
    }

    /**
     * A confirmed single tap that no child took; nothing happens here.
     */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    /**
     * A long press that no child took; nothing happens here.
     */
    public void onLongPress(MotionEvent event) {
    }

    /**
     * Called after the scale or the base size changed.
     */
    protected void onScaleChanged(float scale) {
    }

    protected boolean isPanningOrZooming() {
        return isDragging || isFlinging || isScaling;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps the scroll within 0 to the scaled size minus the view size; when the content is
        // smaller than the view the upper bound is negative and 0 wins. View.scrollBy also lands
        // here, so drags, flings and pinches are all clamped.
        super.scrollTo(Math.max(0, Math.min(x, scaledWidth - getWidth())),
                Math.max(0, Math.min(y, scaledHeight - getHeight())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout asks for the scaled size within what the parent allows, while the children
        // get exactly the scaled size whatever they would want.
        int width = resolveSize(scaledWidth, widthMeasureSpec);
        int height = resolveSize(scaledHeight, heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offsetX = getOffsetX();
        int offsetY = getOffsetY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Every visible child covers the whole scaled content, shifted by the centring
                // offset, so scrolling moves them all together.
                child.layout(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // FIT and FILL depend on the view's size, so a resize can raise or lower the minimum, and
        // the scale is then pushed back into range.
        updateEffectiveMinScale();
        setScale(scale);
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A new gesture: forget which child took the last one and let the children get events
        // again.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            childTookTouch = false;
            childrenCancelled = false;
        }
        // The detectors see every event, including those a child goes on to handle, so a drag or
        // pinch can start over a child.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        touchUpGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture ends a drag the same way a lifted finger does.
            router.onTouchUp(event);
        }

        // Once a drag or pinch runs, the children get one copy of the current event turned into
        // ACTION_CANCEL, and after that nothing more.
        if (isDragging || isScaling) {
            if (!childrenCancelled) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                childrenCancelled = true;
            }
        } else if (!childrenCancelled) {
            // Whether a child took the down event decides later whether taps and long presses are
            // reported.
            boolean taken = super.dispatchTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                childTookTouch = taken;
            }
        }
        // Always true, so this layout keeps receiving the rest of the gesture even when no child
        // wanted it.
        return true;
    }

    /**
     * The gestures are read in {@link #dispatchTouchEvent}; returning false here lets
     * dispatchTouchEvent tell whether a child took the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void computeScroll() {
        if (!isFlinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            for (ZoomPanListener listener : listeners) {
                listener.onPanUpdate(getScrollX(), getScrollY(), ZoomPanListener.Origination.FLING);
            }
            // Asks for the next frame, which calls computeScroll again until the scroller has
            // finished.
            postInvalidateOnAnimation();
        } else {
            endFling();
        }
    }

    private void endFling() {
        // The flag makes onPanEnd fire once per fling; onDown calls this, so a new touch stops a
        // fling in place.
        if (isFlinging) {
            isFlinging = false;
            scroller.forceFinished(true);
            for (ZoomPanListener listener : listeners) {
                listener.onPanEnd(getScrollX(), getScrollY(), ZoomPanListener.Origination.FLING);
            }
        }
    }

    /**
     * Changes the scale so that the content under the focus point stays there.
     */
    private void setScaleFromPosition(float newScale, float focusX, float focusY) {
        newScale = constrainScale(newScale);
        // An unchanged scale, including one held at a limit, returns here without a scroll, a
        // layout or onScaleChanged.
        if (newScale == scale) {
            return;
        }
        // Converts the focus point to base content coordinates with the old scale and old offset;
        // after applyScale the offset is read again for the new scaled size. E.g. scale 1, scroll
        // 0, offset 0, focus 100 gives content point 100; at scale 2 it lies at 200, so the scroll
        // becomes 100 and the point stays 100 px from the left edge.
        float contentX = (getScrollX() + focusX - getOffsetX()) / scale;
        float contentY = (getScrollY() + focusY - getOffsetY()) / scale;
        applyScale(newScale);
        scrollTo(Math.round(contentX * newScale - focusX + getOffsetX()),
                Math.round(contentY * newScale - focusY + getOffsetY()));
        // Children are sized from scaledWidth and scaledHeight in onMeasure and onLayout, so they
        // need a new pass.
        requestLayout();
        onScaleChanged(scale);
    }

    private void applyScale(float newScale) {
        scale = newScale;
        // Always derived from the base size and never from the previous scaled size, so repeated
        // zooms build up no rounding.
        scaledWidth = FloatMathHelper.scale(baseWidth, scale);
        scaledHeight = FloatMathHelper.scale(baseHeight, scale);
    }

    private float constrainScale(float value) {
        // Upper bound first, then lower bound: with bounds 0.5 and 4, a value of 6 becomes 4 and
        // 0.2 becomes 0.5.
        return Math.max(effectiveMinScale, Math.min(value, maxScale));
    }

    private void updateEffectiveMinScale() {
        effectiveMinScale = minScale;
        // The ratios need both sizes, so until they are known only minScale counts.
        if (baseWidth <= 0 || baseHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // E.g. a 1000 x 800 view and 2000 x 1000 content give ratios 0.5 and 0.8; FIT takes 0.5 so
        // the whole content shows, FILL takes 0.8 so no empty edge remains, and NONE keeps
        // minScale.
        float widthRatio = (float) getWidth() / baseWidth;
        float heightRatio = (float) getHeight() / baseHeight;
        if (minimumScaleMode == MinimumScaleMode.FIT) {
            effectiveMinScale = Math.max(minScale, Math.min(widthRatio, heightRatio));
        } else if (minimumScaleMode == MinimumScaleMode.FILL) {
            effectiveMinScale = Math.max(minScale, Math.max(widthRatio, heightRatio));
        }
        // the upper limit wins over a minimum above it
        effectiveMinScale = Math.min(effectiveMinScale, maxScale);
    }

    /**
     * Turns the detectors' callbacks into scrolling, scaling and the listeners' events.
     */
    private class GestureRouter extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener, TouchUpGestureDetector.OnTouchUpListener {

        @Override
        public boolean onDown(MotionEvent event) {
            // A touch stops a running fling and starts a fresh drag with no leftover fractions.
            endFling();
            dragRestX = 0;
            dragRestY = 0;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
            // During a pinch, onScale moves the content itself, so drags and flings are ignored.
            if (isScaling) {
                return false;
            }
            // The first scroll event of a gesture begins the drag, which is also what makes
            // dispatchTouchEvent cancel the children.
            if (!isDragging) {
                isDragging = true;
                for (ZoomPanListener listener : listeners) {
                    listener.onPanBegin(getScrollX(), getScrollY(), ZoomPanListener.Origination.DRAG);
                }
            }
            // distanceX is the previous position minus the current one, so it already has the sign
            // of the scroll change. Fractions add up: three moves of 0.4 give 1.2, which scrolls 1
            // and keeps 0.2; the cast truncates toward zero, so -1.7 scrolls -1 and keeps -0.7.
            dragRestX += distanceX;
            dragRestY += distanceY;
            int dx = (int) dragRestX;
            int dy = (int) dragRestY;
            dragRestX -= dx;
            dragRestY -= dy;
            scrollBy(dx, dy);
            for (ZoomPanListener listener : listeners) {
                listener.onPanUpdate(getScrollX(), getScrollY(), ZoomPanListener.Origination.DRAG);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent first, MotionEvent current, float velocityX, float velocityY) {
            if (isScaling) {
                return false;
            }
            // The velocity is negated because the content moves with the finger, against the
            // scroll position; the bounds match the range of scrollTo and are 0 to 0 when the
            // content is smaller than the view.
            scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY,
                    0, Math.max(0, scaledWidth - getWidth()), 0, Math.max(0, scaledHeight - getHeight()));
            isFlinging = true;
            for (ZoomPanListener listener : listeners) {
                listener.onPanBegin(getScrollX(), getScrollY(), ZoomPanListener.Origination.FLING);
            }
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return !childTookTouch && ZoomPanLayout.this.onSingleTapConfirmed(event);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // A long press is not reported during a pinch, nor when a child took the down event.
            if (!childTookTouch && !isScaling) {
                ZoomPanLayout.this.onLongPress(event);
            }
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaling = true;
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            for (ZoomPanListener listener : listeners) {
                listener.onZoomBegin(scale, ZoomPanListener.Origination.PINCH);
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is relative to the previous scale event, so it multiplies the current
            // scale.
            setScaleFromPosition(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            // the fingers' centre may move while pinching: the content follows it
            scrollBy(Math.round(lastFocusX - detector.getFocusX()), Math.round(lastFocusY - detector.getFocusY()));
            // Saved even when the scale stayed at a limit, so the pan still follows the fingers.
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            for (ZoomPanListener listener : listeners) {
                listener.onZoomUpdate(scale, ZoomPanListener.Origination.PINCH);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Drags and flings are handled again; a finger still down may then begin a drag.
            isScaling = false;
            for (ZoomPanListener listener : listeners) {
                listener.onZoomEnd(scale, ZoomPanListener.Origination.PINCH);
            }
        }

        @Override
        public boolean onTouchUp(MotionEvent event) {
            // Only a drag ends here; a fling started on the same lift goes on until computeScroll
            // finishes it.
            if (isDragging) {
                isDragging = false;
                for (ZoomPanListener listener : listeners) {
                    listener.onPanEnd(getScrollX(), getScrollY(), ZoomPanListener.Origination.DRAG);
                }
            }
            return true;
        }
    }
}
