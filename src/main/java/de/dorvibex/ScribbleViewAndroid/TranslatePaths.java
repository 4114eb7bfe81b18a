/*
 * Converts drawing layers between three forms: vector layers whose points are fractions of the
 * view size, PathPaintLayer objects carrying Android Path and Paint ready to draw, and a JSON
 * string. Helper methods also turn a stroke's point list into a packed text of relative "x,y "
 * pairs and back, or scale relative points to pixels in place. All methods are static, return the
 * lists they fill or change, and keep no state of their own.
 */
package de.dorvibex.ScribbleViewAndroid;

import android.graphics.Paint;
import android.graphics.Path;

import de.dorvibex.ScribbleViewAndroid.Models.PathPaint;
import de.dorvibex.ScribbleViewAndroid.Models.PathPaintLayer;
import de.dorvibex.ScribbleViewAndroid.Models.Vector;
import de.dorvibex.ScribbleViewAndroid.Models.VectorPaintList;
import de.dorvibex.ScribbleViewAndroid.Models.VectorPathPaintLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TranslatePaths {

    /**
     * Builds one drawable layer per vector layer. Each returned layer shares the same
     * VectorPaintList list object as its source, so later edits to strokes show in both.
     */
    protected static List<PathPaintLayer>  TranslateVectorLayersToPathLayers(List<VectorPathPaintLayer> layers, int width, int height) {
        List<PathPaintLayer> pathPaintLayers = new ArrayList<>();
        for (VectorPathPaintLayer layer : layers) {
            PathPaintLayer pathPaintLayer= new PathPaintLayer();
            pathPaintLayer.setName(layer.getName());
            pathPaintLayer.setShowLayer(layer.isShowLayer());
            pathPaintLayer.setVectorPathList(layer.getVectorPathList());
            pathPaintLayer.setId(layer.getId());
            pathPaintLayer.setUserId(layer.getUserId());
            List<PathPaint> pathPaintList = new ArrayList<>();
           for(VectorPaintList vPaint: layer.getVectorPathList()){
               Path path = new Path();
               Paint paint = new Paint();
               paint.setAntiAlias(true);
               paint.setColor(vPaint.getColor());
               paint.setStyle(Paint.Style.STROKE);
               paint.setStrokeJoin(Paint.Join.ROUND);
               paint.setStrokeWidth(vPaint.getPaintWidth());
               boolean first = true;
               // With width 1080 and height 1920, a point (0.5, 0.25) becomes moveTo(540, 480).
               // The first point starts the path and each later one adds a straight segment; a
               // stroke with no points gives an empty Path.
               for(Vector vector: vPaint.getVectorList()){
                   if(first) {
                       path.moveTo(vector.x * width, vector.y*height);
                       first = false;
                   }
                   else
                       path.lineTo(vector.x*width, vector.y*height);
               }
               // The rendered PathPaint carries the stroke's id.
               PathPaint pathPaint = new PathPaint(path, paint);
               pathPaint.setId(vPaint.getId());
               pathPaintList.add(pathPaint);
           }
           pathPaintLayer.getPathPaintList().addAll(pathPaintList );
           pathPaintLayers.add(pathPaintLayer);
        }
        return pathPaintLayers;
    }
    /**
     * Only the stroke list, name, visibility and ids carry over; rendered paths, levitation and
     * the edit flag are not copied. The stroke list object is shared, not copied.
     */
    protected static List<VectorPathPaintLayer>  TranslatePathLayersToVectorLayers(List<PathPaintLayer> layers) {
        List<VectorPathPaintLayer> vectorPathPaintLayers = new ArrayList<>();
        for (PathPaintLayer layer : layers) {
            VectorPathPaintLayer vectorPathPaintLayer= new VectorPathPaintLayer();
            vectorPathPaintLayer.setShowLayer(layer.isShowLayer());
            vectorPathPaintLayer.setName(layer.getName());
            vectorPathPaintLayer.setVectorPathList(layer.getVectorPathList());
            vectorPathPaintLayer.setId(layer.getId());
            vectorPathPaintLayer.setUserId(layer.getUserId());

            vectorPathPaintLayers.add(vectorPathPaintLayer);
        }
        return vectorPathPaintLayers;

    }

    protected static String TranslateVectorLayersToJson(List<VectorPathPaintLayer> layers)
    {
        JSONArray jsonArrayLayers = new JSONArray();
        try {
            for (VectorPathPaintLayer layer : layers) {
                JSONObject jsonObjectLayer = new JSONObject();
                jsonObjectLayer.put("Name", layer.getName());
                jsonObjectLayer.put("ShowLayer", layer.isShowLayer());
                JSONArray jsonArrayVectorPaintList = new JSONArray();
                for (VectorPaintList paintList : layer.getVectorPathList()) {
                    JSONObject jsonObjectVectorPaintList = new JSONObject();
                    // Masking with 0xFFFFFF drops the alpha byte, so 0xFF3366CC is written as
                    // "#3366CC".
                    jsonObjectVectorPaintList.put("color", String.format("#%06X", 0xFFFFFF & paintList.getColor()   ));
                    jsonObjectVectorPaintList.put("paintWidth", paintList.getPaintWidth());
                    StringBuilder vectorList = new StringBuilder();
                    for (Vector vector : paintList.getVectorList()) {
                        // Each point becomes "x,y " with five decimals. Locale.ENGLISH keeps the
                        // decimal separator a dot, which matters because commas separate x from y.
                        vectorList.append( String.format(Locale.ENGLISH,"%.5f",vector.x)).append(",");
                        vectorList.append( String.format(Locale.ENGLISH,"%.5f",vector.y )).append(" ");
                    }
                    jsonObjectVectorPaintList.put("vectorList", vectorList.toString());
                    jsonArrayVectorPaintList.put(jsonObjectVectorPaintList);
                }
                jsonObjectLayer.put("VectorPathList", jsonArrayVectorPaintList);
                jsonArrayLayers.put(jsonObjectLayer);
            }
        } catch (JSONException e) {
            // On a JSONException the loop stops, the stack trace is printed, and the layers
            // finished before the failure are still returned as JSON.
            e.printStackTrace();
        }
        return jsonArrayLayers.toString();
    }

    // Stores the vectors as relative "x,y " pairs in the paths string and drops the vector list
    protected static List<VectorPaintList> TransformVectorPathsToString(List<VectorPaintList> vectorList, int height, int width) {
        // The parameter order is height, then width. A point (540, 960) with width 1080 and height
        // 1920 becomes "0.50000,0.50000 ". Null entries are skipped, and a null point list yields
        // an empty string.
        for(VectorPaintList paintList: vectorList){
            if(paintList == null)
                continue;
            StringBuilder path = new StringBuilder();
            if(paintList.getVectorList() != null) {
                for (Vector vector : paintList.getVectorList()) {
                    path.append( String.format(Locale.ENGLISH,"%.5f",vector.x / width)).append(",");
                    path.append( String.format(Locale.ENGLISH,"%.5f",vector.y / height)).append(" ");
                }
            }
            paintList.setPaths(path.toString());
            // Dropping the list leaves paths as the only copy of the points.
            paintList.setVectorList(null);
        }
        return vectorList;
    }
    /**
     * Reverses the text form: "0.50000,0.50000 " with width 1080 and height 1920 gives the point
     * (540, 960). It then clears paths.
     */
    protected static List<VectorPaintList> TransformStringToVectorPaths(List<VectorPaintList> vectorList, int height, int width) {
        for(VectorPaintList paintList: vectorList){
            List<Vector> vectors = new ArrayList<>();
            String paths = paintList.getPaths();
            // String.split drops the trailing empty piece after the last space. An empty paths
            // string yields one empty piece, which the check below skips.
            for(String vectorsString: paths.split(" ")){
                String[] pointsString = vectorsString.split(",");
                if(!pointsString[0].equals("")){
                    vectors.add( new Vector(Float.parseFloat(pointsString[0])*width, Float.parseFloat(pointsString[1])*height));
                }
            }
            paintList.setPaths(null);
            paintList.setVectorList(vectors);
        }
        return vectorList;
    }
    /**
     * Scales every stroke's points in place with no copy, so calling it twice on the same list
     * multiplies twice.
     */
    protected static List<VectorPaintList> TranslatePercentToFullPixels(List<VectorPaintList> vectorList, int height, int width){
        for(VectorPaintList paintList: vectorList){
            for(Vector vector : paintList.getVectorList()){
                vector.x = vector.x*width;
                vector.y = vector.y*height;
            }
        }
        return vectorList;
    }


}
