package de.dorvibex.ScribbleViewAndroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.dorvibex.ScribbleViewAndroid.Models.Vector;
import de.dorvibex.ScribbleViewAndroid.Models.VectorPaintList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Zoomable image view that records strokes in source-image coordinates, so they stay on the image
 * while it is panned and zoomed, and supports erase, undo and redo.
 */
public class MySubsampleDrawingImageView extends SubsamplingScaleImageView implements View.OnTouchListener {
    private static final String TAG = "EDRS-ImageView";
    Context mContext;

    Region clip;

    private boolean allowDraw=true;
    private boolean drawMode = false;
    private boolean eraseMode = false;
    private boolean markerMode = true; //false for thin paint, true for marker

    private boolean pathIntersected = false;
    private boolean eraseCurrentPath = false;

    private int currentColor; //current drawing color
    protected boolean isTranslated = true;

    Path erasePath = new Path();
    private VectorPaintList currentVectorEraseItem;
    private VectorPaintList currentVectorPaintItem;

    /**
     * Finished strokes in drawing order; the stroke in progress stays in currentVectorPaintItem
     * until the finger is lifted or the next one starts.
     */
    private List<VectorPaintList> PathPaintLayer = new ArrayList<VectorPaintList>();
    /**
     * Undone or erased strokes, taken back from the end by redo; starting a new stroke clears it.
     */
    private List<VectorPaintList> RedoLayer = new ArrayList<VectorPaintList>();

    private List<VectorPaintList> EraseLayer=new ArrayList<VectorPaintList>();
    private List<Integer>EraseList=new ArrayList<Integer>();

    protected boolean hasChanges=false;

    /**
     * Stroke width in source pixels; at draw time it is multiplied by pathScale and the current
     * zoom.
     */
    private float strokeWidth = 40;
    /**
     * Alpha used in marker mode, about 40% of 255.
     */
    private int markerValue = 102;
    private float pathScale = 1;
    Path drawPath = new Path();
    Paint drawPaint = new Paint();

    int width = 0;
    int height = 0;

    private int pointCount=0;
    Vector lastVector=null;

    public MySubsampleDrawingImageView(Context context) {
        super(context);
        init(context);
    }
    public MySubsampleDrawingImageView(Context context, AttributeSet set) {
        super(context, set);

        init(context);

    }

    private void init(Context context) {
        int drawColor=getResources().getColor(R.color.md_red_500);

        mContext=context;
        // Starts with an empty red stroke of width 5, so a move before any down event has a list
        // to append to.
        currentVectorPaintItem = new VectorPaintList(drawColor,5);
        currentColor=drawColor;

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(currentColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
        if(markerMode) {
            mPaint.setAlpha(markerValue);
        }

        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onImageLoaded() {
        super.onImageLoaded();

        // Source width and height are swapped for 90 and 270 degree rotation, so the bounds check
        // uses the displayed axes.
        clip = new Region(0, 0, getWidth(), getHeight());

        if ((getAppliedOrientation() == 90) || (getAppliedOrientation() == 270)) {
            width = getSHeight();
            height = getSWidth();

        } else {
            width = getSWidth();
            height = getSHeight();
        }

        // Paths given as percentages are turned into full pixel coordinates once, after the image
        // size is known.
        if (!isTranslated) {
            setVectorPaintList(TranslatePaths.TranslatePercentToFullPixels(PathPaintLayer, height, width));
            isTranslated = true;
        }
    }

    /**
     * lets the Canvas draw the scanned path at the coordinates in imageview
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isReady()) {
            return;
        }
        boolean canErase = false;
        // The erase stroke is only rebuilt when it has two or more points; otherwise nothing is
        // hit-tested this frame.
        if (eraseMode && currentVectorEraseItem != null) {

            if (setDrawPath(currentVectorEraseItem.getVectorList(), erasePath) != null) {
                canErase = true;
            }
        }

        //creates the persisted paths
        for (int i = 0; i < PathPaintLayer.size(); i++) {
            VectorPaintList currentPaintItem = PathPaintLayer.get(i);
            if (currentPaintItem != null) {
                // The index is passed on so intersecting strokes can be listed for removal after
                // the loop.
                drawPathOnCanvas(canvas,canErase,i,currentPaintItem,false);
            }
        }

        //creates the currently drawing lined
        if (currentVectorPaintItem != null) {
            drawPathOnCanvas(canvas,canErase,0,currentVectorPaintItem,true);
        }
        //delete all paths found in the erase list
        if(pathIntersected) {
            // Removal is deferred until after drawing so PathPaintLayer is not changed while the
            // loop above walks it.
            erasePaths();
        }
    }

    /**
     * Checks if two lines intersect, this function is used to determine if a erased line is in a paint-item
     * @param vectorList first a draw - a erase line that is in the erasePath to check against all lines in vectorList
     * @param erasePathList second, the erase - a line
     * @return true if one ore more lines intersect
     */
    private boolean checkIfLinesIntersect(List<Vector> vectorList,List<Vector>erasePathList){
        // Strokes with two or fewer points are never tested, so they cannot be erased this way.
        if(vectorList.size()>2&&erasePathList.size()>2) {
            for (int i = 0; i < vectorList.size() - 1; i++) {
                Vector p1=vectorList.get(i);
                Vector q1=vectorList.get(i+1);
                for(int j=0;j<erasePathList.size()-1;j++){
                    Vector p2=erasePathList.get(j);
                    Vector q2=erasePathList.get(j+1);
                    if(doIntersect(p1,q1,p2,q2))
                        return true;
                }
            }
        }
        return false;
    }

    // Given three collinear points p, q, r, the function checks if
// point q lies on line segment 'pr'
    static boolean onSegment(Vector p, Vector q, Vector r)
    {
        return (q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x) &&
                q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y));
    }

    // To find orientation of ordered triplet (p, q, r).
// The function returns following values
// 0 --> p, q and r are colinear
// 1 --> Clockwise
// 2 --> Counterclockwise
    static float orientation(Vector p, Vector q, Vector r)
    {
        // Cross product sign of (q-p) and (r-q); exact float equality is needed for the collinear
        // case.
        float val = (q.y - p.y) * (r.x - q.x) -
                (q.x - p.x) * (r.y - q.y);

        if (val == 0.0f) return 0.0f;  // colinear

        return (val > 0.0f)? 1.0f: 2.0f; // clock or counterclock wise
    }

    // The function that returns true if line segment 'p1q1'
// and 'p2q2' intersect.
    static boolean doIntersect(Vector p1, Vector q1, Vector p2, Vector q2)
    {
        // Find the four orientations needed for general and
        // special cases
        float o1 = orientation(p1, q1, p2);
        float o2 = orientation(p1, q1, q2);
        float o3 = orientation(p2, q2, p1);
        float o4 = orientation(p2, q2, q1);

        // General case
        if (o1 != o2 && o3 != o4)
            return true;

        // Special Cases
        // p1, q1 and p2 are colinear and p2 lies on segment p1q1
        if (o1 == 0.0f && onSegment(p1, p2, q1)) return true;

        // p1, q1 and q2 are colinear and q2 lies on segment p1q1
        if (o2 == 0.0f && onSegment(p1, q2, q1)) return true;

        // p2, q2 and p1 are colinear and p1 lies on segment p2q2
        if (o3 == 0.0f && onSegment(p2, p1, q2)) return true;

        // p2, q2 and q1 are colinear and q1 lies on segment p2q2
        if (o4 == 0.0f && onSegment(p2, q1, q2)) return true;

        return false; // Doesn't fall in any of the above cases
    }

    private void drawPathOnCanvas(Canvas canvas, boolean canErase, int i, VectorPaintList currentPaintItem, boolean isCurrentPath) {
        List<Vector> currentPathList = currentPaintItem.getVectorList();
        drawPaint.setColor(currentPaintItem.getColor());
        // Width follows image scale and zoom, e.g. 40 x 0.5 x 2 draws 40 view pixels.
        drawPaint.setStrokeWidth(currentPaintItem.getPaintWidth()*pathScale*getScale());
        if (setDrawPath(currentPathList, drawPath) != null) {
            canvas.drawPath(drawPath, drawPaint);
            if (canErase) {

                if(checkIfLinesIntersect(currentPaintItem.getVectorList(),currentVectorEraseItem.getVectorList())){
                    pathIntersected=true;
                    if(!isCurrentPath) {
                        // Only stored strokes are listed by index; the live stroke is flagged
                        // separately.
                        EraseList.add(i);
                    }else {
                        eraseCurrentPath = true;
                    }
                }

            }
        }
    }

    /**
     * deletes all paths that are in the erasePathList
     */
    private void erasePaths() {
        // Indices are taken in descending order, so a removal does not shift the ones still to
        // come; the range check avoids an out-of-bounds access.
        for (int e=EraseList.size()-1;e>=0;e--) {
            int pathIndex=EraseList.get(e);
            if(pathIndex    >=0&&pathIndex <=PathPaintLayer.size()-1) {
                //delete Path
             undoPath(pathIndex);
            }
        }
       EraseList.clear();
        if(eraseCurrentPath){
            RedoLayer.add(currentVectorPaintItem);
            currentVectorPaintItem=null;
            eraseCurrentPath=false;
        }
        pathIntersected=false;
    }

    private Path setDrawPath(List<Vector> paintPaths, Path path) {
        PointF sourcePoint;
        path.reset();
        // Each point becomes a control point, with the curve ending halfway to the next point,
        // which smooths the line.
        if (paintPaths != null && paintPaths.size() > 2) {
            float x_last, y_last, x_cur, y_cur;
            // The first point's conversion has no null check, unlike the points after it.
            sourcePoint = sourceToViewCoord(paintPaths.get(0).x, paintPaths.get(0).y);
            x_cur = sourcePoint.x;
            y_cur = sourcePoint.y;
            path.moveTo(x_cur, y_cur);

            for (int i = 1; i < paintPaths.size(); i++) {
                x_last = x_cur;
                y_last = y_cur;
                sourcePoint = sourceToViewCoord(paintPaths.get(i).x, paintPaths.get(i).y);
                if(sourcePoint!=null) {
                    x_cur = sourcePoint.x;
                    y_cur = sourcePoint.y;
                    path.quadTo(x_last, y_last, (x_cur + x_last) / 2, (y_cur + y_last) / 2);
                }
            }

            return path;

        } else if (paintPaths != null && paintPaths.size() == 2) {
            sourcePoint = sourceToViewCoord(paintPaths.get(0).x, paintPaths.get(0).y);
            float x_start = sourcePoint.x;
            float y_start = sourcePoint.y;
            path.moveTo(x_start, y_start);
            sourcePoint = sourceToViewCoord(paintPaths.get(1).x, paintPaths.get(1).y);
            if(sourcePoint != null) {
                path.quadTo(x_start, y_start, sourcePoint.x, sourcePoint.y);
            }
            return path;
        } else {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With drawing off, touches go to the base class so panning and zooming work.
        if(!allowDraw)
            return super.onTouchEvent(event);
        PointF source=viewToSourceCoord(event.getX(), event.getY());
        if(source==null)
            return super.onTouchEvent(event);
        float x = source.x;
        float y = source.y;

        boolean consumed=false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if(event.getPointerCount()==1&&allowDraw){
                    consumed=true;
                    drawMode = true;

                    // A touch outside the image starts no stroke, but drawMode is still set, so
                    // moves add points to any item still held.
                    if (checkImageBoundsForPath(x, y)) {

                        lastVector = null;
                        if(!eraseMode) {
                            // A new stroke discards the redo history.
                            RedoLayer.clear();
                            newCurrentItemWithPaint();
                            currentVectorPaintItem.getVectorList().add(new Vector(x,y));
                            pointCount++;
                        }
                        else {
                            newCurrentEraseItem();
                            currentVectorEraseItem.getVectorList().add(new Vector(x,y));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount()==1) {
                    if (allowDraw && drawMode) {
                        consumed=true;
                        final int historySize = event.getHistorySize();
                        for (int i = 0; i < historySize; i++) {

                            if(lastVector==null){//firstRun
                                lastVector=getHistoryPointAndAddItToList(event, i);
                            }else{
                                // only add a point once the touch moved far enough from the last one
                                Vector currentVector=new Vector(event.getX(), event.getY()).subtract(lastVector);
                                Log.i("EDRS-ImageView","VectorLength: "+currentVector.length());
                                if(currentVector.length()>10){
                                    lastVector=getHistoryPointAndAddItToList(event, i);
                                }
                            }


                        }
                        if(!hasChanges)
                            hasChanges=true;
                        invalidate();
                    }
                }else{
                    // A second finger drops the current stroke so the base class can pinch-zoom.
                    currentVectorPaintItem=null;
                    drawMode=false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(currentVectorPaintItem!=null){
                    PathPaintLayer.add(currentVectorPaintItem); //save the drawn Paint Path
                    currentVectorPaintItem=null;
                }
                invalidate();
                break;
        }
        return consumed||super.onTouchEvent(event);

    }

    private Vector getHistoryPointAndAddItToList(MotionEvent event, int i) {
        float historicalX = event.getHistoricalX( i);
        float historicalY = event.getHistoricalY( i);

        PointF sourcePoint=viewToSourceCoord(historicalX, historicalY);
        float x = sourcePoint.x;
        float y = sourcePoint.y;

        if (checkImageBoundsForPath(x, y)) {
            if (!eraseMode) {
                if (currentVectorPaintItem != null) {
                    currentVectorPaintItem.getVectorList().add(new Vector(x,y));
                    pointCount++;
                }
            } else if (currentVectorEraseItem != null) {
                currentVectorEraseItem.getVectorList().add(new Vector(x,y));
            }
        }
        // Returns the latest view position, not the historical one, as the reference for the
        // spacing check.
        return new Vector(event.getX(), event.getY());
    }

    private boolean checkImageBoundsForPath(float x, float y) {
        // Bounds are inclusive, from 0 to width and 0 to height in source pixels.
        if (x < 0 || x > width)
            return false;

        if (y < 0 || y > height)
            return false;
        return true;
    }

    /**
     * get all previous paths
     *
     * @return the previous scanned paths
     */
    protected List<VectorPaintList> getCurrentVectorPaintList() {
        // A new list holds the stored strokes and the live one; the strokes themselves are shared,
        // not copied.
        List<VectorPaintList> resultList=new ArrayList<VectorPaintList>(PathPaintLayer);
        if(currentVectorPaintItem!=null)
            resultList.add(currentVectorPaintItem); //copy also last item
        return resultList;
    }

    protected void setVectorPaintList(List<VectorPaintList> paintList){
        // The list is kept by reference, so later drawing adds to the caller's list.
        PathPaintLayer = paintList;
        invalidate();
    }

    private void newCurrentItemWithPaint() {
        // A stroke still held is stored when the next one starts.
        if(currentVectorPaintItem!=null)
            PathPaintLayer.add(currentVectorPaintItem); //save the drawn Paint Path
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(currentColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
        if(markerMode) {
            mPaint.setAlpha(markerValue);
        }
        // Only color and width are kept; the alpha set for marker mode is not part of getColor.
        currentVectorPaintItem = new VectorPaintList(mPaint.getColor(),mPaint.getStrokeWidth());
    }

    /**
     * moves the path at the given index to the RedoLayer if it is editable
     */
    private boolean undoPath(int pathRenderIndex) {
        VectorPaintList pathToRemove=PathPaintLayer.get(pathRenderIndex);
        // Strokes not marked editable are never removed.
        if(pathToRemove!=null&&pathToRemove.isEditable()) {
            RedoLayer.add(pathToRemove);
            PathPaintLayer.remove(pathRenderIndex);
            invalidate();
            return true;
        }else
            return false;
    }

    /**
     * moves the current path, or else the last editable path, to the RedoLayer
     */
    protected void undoLastPath() {
        int iterator=0;
        boolean pathFound=false;
        // The live stroke is undone first; otherwise it searches back from the end for the newest
        // editable stroke and stops when none are left.
        while(!pathFound) {
            if(currentVectorPaintItem!=null){
                RedoLayer.add(currentVectorPaintItem);
                currentVectorPaintItem=null;
                pathFound = true;
                invalidate();
            }else{
                if(PathPaintLayer.size()-iterator<=0)
                    return;
                pathFound=undoPath(PathPaintLayer.size()-++iterator);
            }
        }
    }

    protected void setCurrentScaleAndCenter(float scale, PointF vTranslate){
        this.setScaleAndCenter(scale, vTranslate);
    }

    protected void redoLastPath() {
        if (RedoLayer.size() > 0) {
            int newPathIndex=RedoLayer.size()-1;
            PathPaintLayer.add(RedoLayer.get(newPathIndex));
            RedoLayer.remove(newPathIndex);
            // Clearing the erase stroke stops it from erasing the restored stroke again on the
            // next draw.
            currentVectorEraseItem=null;
            invalidate();
        }
    }

    protected void deleteAllPaths() {
        List<VectorPaintList> currentlyErasedPaths=new ArrayList<>();
       Iterator<VectorPaintList> it=PathPaintLayer.iterator();
        while(it.hasNext()){
            VectorPaintList currentPathToVerifyDeletion=it.next();
            // Strokes that are not editable stay; the removed ones go to redo so redo can restore
            // them one at a time.
            if(currentPathToVerifyDeletion.isEditable()) {
                currentlyErasedPaths.add(currentPathToVerifyDeletion);
                it.remove();
            }
        }
        RedoLayer.addAll(currentlyErasedPaths); //copy deleted Paths to redo Layer
        if(currentVectorPaintItem!=null)
            RedoLayer.add(currentVectorPaintItem); //add the deletet currentVectorPaintItem
        currentVectorPaintItem=null; //now paint from new
        invalidate();
    }

    /**
     * newly creates an erased path
     */
    private void newCurrentEraseItem() {
        // Erase strokes are only hit-tested, never drawn, so their color and width do not matter.
        currentVectorEraseItem = new VectorPaintList(0,5);
    }

    /**
     * Change the drawing color of the paint-paths
     */
    protected void setCurrentColor(int newCurrentColor){
        currentColor = newCurrentColor;
    }

    /**
     * changes the stroke width in which the actual user in draw-mode draws
     */
    protected void setPaintWidth(float width) {
        strokeWidth = width;
    }

    protected void setPathScale(float scale){
        pathScale=scale;
    }

    protected float getPathScale(){
        return pathScale;
    }

    /**
     * Returns the stroke-width that is set
     */
    protected float getPaintWidth() {
        return strokeWidth;
    }

    /**
     * changes if you can draw items on the image
     */
    protected void changeDrawMode(boolean boolDrawMode){
        allowDraw=boolDrawMode;
    }

    /**
     * changes if the draw action is for eraser
     */
    protected void changeEraseMode(boolean boolEraseMode){
        eraseMode=boolEraseMode;
    }

    /**
     * Switch between Erase and Draw Mode
     */
    protected void changeEraseMode() {
        eraseMode=!eraseMode;
    }

    /**
     * Change the generated paint-mode while in draw-mode
     */
    protected void setMarkerMode(boolean boolMarkerMode){
        markerMode=boolMarkerMode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is handled by onTouchEvent.
        return false;
    }
}
