/*
 * Connects a zoom-and-pan container to a tile layer, drawn in onDraw, and a child marker layer.
 * Each change of scale, scroll, layout or setup calls requestRender, which posts at most one
 * pending render to the UI queue. render turns the scroll position into the visible rectangle of
 * the plan at full size. It passes that rectangle, with the level the DetailLevelManager picked
 * for the current scale, to the tile layer, which loads missing tiles and invalidates the view.
 * Tiles and markers are both placed through the same CoordinateTranslater, so size and bounds set
 * here apply to both.
 */
package de.dorvibex.mm.pinview.tileview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import de.dorvibex.mm.pinview.tileview.geom.CoordinateTranslater;
import de.dorvibex.mm.pinview.tileview.graphics.BitmapProvider;
import de.dorvibex.mm.pinview.tileview.markers.MarkerLayout;
import de.dorvibex.mm.pinview.tileview.tiles.DetailLevel;
import de.dorvibex.mm.pinview.tileview.tiles.DetailLevelManager;
import de.dorvibex.mm.pinview.tileview.tiles.TileLayer;
import de.dorvibex.mm.pinview.tileview.widgets.FinderView;
import de.dorvibex.mm.pinview.tileview.widgets.ZoomPanLayout;

/**
 * Shows a plan cut into tiles at several detail levels, zoomed and panned by the user, with
 * markers on it. Places on the plan are given in the coordinates set with {@link #defineBounds}
 * (see {@link CoordinateTranslater}). Only the tiles in view are loaded; with
 * {@link #setShouldRenderWhilePanning} false they are loaded when a pan or zoom ends.
 */
public class TileView extends ZoomPanLayout implements ZoomPanLayout.ZoomPanListener {
    /**
     * Shared with the marker layer, so setSize and defineBounds move tiles and markers together.
     */
    private final CoordinateTranslater coordinateTranslater = new CoordinateTranslater();
    private final DetailLevelManager detailLevelManager = new DetailLevelManager();
    /**
     * Reused by every render so no Rect is allocated per frame; the tile layer reads its fields
     * only during the render call.
     */
    private final Rect viewport = new Rect();
    private final TileLayer tileLayer;
    private final MarkerLayout markerLayout;
    private FinderView finderView;
    private boolean shouldRenderWhilePanning;
    private boolean paused;
    /**
     * True while renderRunnable is queued, so a burst of scroll and scale events in one frame
     * posts a single render.
     */
    private boolean renderPosted;
    private final Runnable renderRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before render runs, so a request made during the render posts a fresh run
            // instead of being dropped.
            renderPosted = false;
            render();
        }
    };

    public TileView(Context context) {
        this(context, null);
    }

    public TileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; without this the tiles would never be drawn.
        setWillNotDraw(false);
        tileLayer = new TileLayer(this);
        markerLayout = new MarkerLayout(context);
        markerLayout.setCoordinateTranslater(coordinateTranslater);
        // As a child view the marker layer is drawn after onDraw, so markers lie above the tiles.
        addView(markerLayout);
        addZoomPanListener(this);
    }

    public CoordinateTranslater getCoordinateTranslater() {
        return coordinateTranslater;
    }

    public DetailLevelManager getDetailLevelManager() {
        return detailLevelManager;
    }

    /**
     * The view finder laid over this view, if any.
     */
    public void setFinderView(FinderView finderView) {
        this.finderView = finderView;
    }

    public FinderView getFinderView() {
        return finderView;
    }

    /**
     * The size of the plan at full size, in pixels.
     */
    @Override
    public void setSize(int width, int height) {
        // The translater and tile layer get the size before the superclass call, so anything that
        // call sets off already sees the new size.
        coordinateTranslater.setSize(width, height);
        tileLayer.setSize(width, height);
        super.setSize(width, height);
    }

    /**
     * The coordinates of the plan's edges; places on the plan are given in them from now on.
     */
    public void defineBounds(double left, double top, double right, double bottom) {
        coordinateTranslater.setBounds(left, top, right, bottom);
        // Markers are placed in onLayout from the translater, so they move to the new bounds only
        // on the next layout.
        markerLayout.requestLayout();
    }

    /**
     * Adds a resolution of the plan.
     *
     * @param detailScale the scale of this level to the plan's full size, e.g. 0.5 for half
     * @param data        what the bitmap provider needs to find the tiles (see
     *                    {@link de.dorvibex.mm.pinview.tileview.tiles.Tile#getData()})
     */
    public void addDetailLevel(float detailScale, Object data, int tileWidth, int tileHeight) {
        detailLevelManager.addDetailLevel(new DetailLevel(detailScale, data, tileWidth, tileHeight));
        // The manager's stored scale is synced so the new level can win at once; e.g. at scale 0.4
        // with only level 1 present, adding 0.5 makes 0.5 the current level.
        detailLevelManager.setScale(getScale());
        requestRender();
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        tileLayer.setBitmapProvider(bitmapProvider);
        requestRender();
    }

    public void setShouldRenderWhilePanning(boolean shouldRenderWhilePanning) {
        this.shouldRenderWhilePanning = shouldRenderWhilePanning;
    }

    /**
     * Puts a marker on the plan; it keeps its size at any scale.
     *
     * @param anchorX share of the marker's width it is moved by, e.g. -0.5 to centre it
     * @param anchorY share of the marker's height it is moved by, e.g. -1 to stand on the place
     */
    public void addMarker(View view, double x, double y, float anchorX, float anchorY) {
        markerLayout.addMarker(view, x, y, anchorX, anchorY);
    }

    public void removeMarker(View view) {
        markerLayout.removeMarker(view);
    }

    /**
     * Scrolls the given place of the plan to the middle of the view, as far as the plan reaches.
     */
    public void scrollToAndCenter(double x, double y) {
        // Converts the relative place to scaled pixels and calls the int overload; e.g. bounds
        // 0..100 on a 2000 px plan at scale 0.5 turn x = 50 into 500.
        scrollToAndCenter(coordinateTranslater.translateAndScaleX(x, getScale()),
                coordinateTranslater.translateAndScaleY(y, getScale()));
    }

    /**
     * Stops loading tiles, e.g. while the screen is in the background.
     */
    public void pause() {
        // render checks this flag, so requests made while paused are posted but do nothing; resume
        // posts a new one.
        paused = true;
    }

    public void resume() {
        paused = false;
        requestRender();
    }

    @Override
    public void onPanBegin(int x, int y, Origination origination) {
    }

    @Override
    public void onPanUpdate(int x, int y, Origination origination) {
    }

    @Override
    public void onPanEnd(int x, int y, Origination origination) {
        // With rendering while panning off, this is where the tiles for the final position get
        // loaded.
        requestRender();
    }

    @Override
    public void onZoomBegin(float scale, Origination origination) {
    }

    @Override
    public void onZoomUpdate(float scale, Origination origination) {
    }

    @Override
    public void onZoomEnd(float scale, Origination origination) {
        requestRender();
    }

    @Override
    protected void onScaleChanged(float scale) {
        // Markers are laid out again at the new scale so they stay on their places while keeping
        // their own size.
        markerLayout.setScale(scale);
        detailLevelManager.setScale(scale);
        // During a gesture with rendering while panning off, only the drawing is rescaled; the
        // level and tiles follow on onZoomEnd.
        if (shouldRenderWhilePanning || !isPanningOrZooming()) {
            requestRender();
        }
        // Redraws the tiles already loaded at the new scale at once, whether or not a render was
        // requested.
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (shouldRenderWhilePanning || !isPanningOrZooming()) {
            requestRender();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout sets the width and height that render needs; until they are non-zero render
        // returns early.
        if (shouldRenderWhilePanning || !isPanningOrZooming()) {
            requestRender();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the tiles again after onDetachedFromWindow cleared them.
        requestRender();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A queued render must not run on the cleared tile layer, and renderPosted is reset so the
        // next request posts again.
        removeCallbacks(renderRunnable);
        renderPosted = false;
        tileLayer.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scale and offsets place the plan's top left corner; the tile layer converts each
        // tile from its level's pixels.
        tileLayer.draw(canvas, getScale(), getOffsetX(), getOffsetY());
    }

    private void requestRender() {
        if (!renderPosted) {
            renderPosted = true;
            post(renderRunnable);
        }
    }

    /**
     * Hands the part of the plan in view, in pixels of the plan at full size, to the tile layer.
     */
    private void render() {
        float scale = getScale();
        // Nothing is loaded before the view has a size or while the scale would divide by zero; a
        // later layout or scale change posts again.
        if (paused || getWidth() == 0 || getHeight() == 0 || scale <= 0) {
            return;
        }
        // Scroll minus the plan's offset, divided by scale, gives the left edge in full size
        // pixels; e.g. scrollX 300, offset 0, scale 0.5 gives 600.
        float left = (getScrollX() - getOffsetX()) / scale;
        float top = (getScrollY() - getOffsetY()) / scale;
        // Floor and ceil widen the rectangle to whole pixels so a partly visible edge tile is
        // kept; e.g. a 1080 px wide view at scale 0.5 from 600 reaches 2760.
        viewport.set((int) Math.floor(left), (int) Math.floor(top),
                (int) Math.ceil(left + getWidth() / scale), (int) Math.ceil(top + getHeight() / scale));
        tileLayer.render(detailLevelManager.getCurrentDetailLevel(), viewport);
    }
}
