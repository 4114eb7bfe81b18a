/*
 * Loads the image path from the launching intent into an ImageDrawView and passes in any strokes
 * sent as parcelables, first rescaling them when the intent carries the width they were drawn
 * against. The stroke width, color, strokes, scale and center are saved when the activity is
 * recreated and put back on the view afterwards. On back press, returnResultsAndFinish echoes the
 * attachment and layer ids with the view's translated stroke list as an OK result, while
 * returnWithoutResult only finishes.
 */
package de.dorvibex.ScribbleViewAndroid;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.dorvibex.ScribbleViewAndroid.Models.VectorPaintList;
import de.dorvibex.ScribbleViewAndroid.Models.VectorPathPaintLayer;

import java.util.ArrayList;
import java.util.List;

public class ImageDrawViewActivity extends AppCompatActivity {
    private ImageDrawView imageDrawView;
    /**
     * Stays -1 when the launching intent carries no attachment id, and is returned unchanged to
     * the caller so it can match the result.
     */
    protected Long attachemntId = -1L;
    protected Long layerId = -1L;
    private boolean allowedToDraw = false;
    private boolean markerMode=false;
    private String currentColorName = "currentColor";
    private String strokeWidthName = "strokeWidth";
    private String vectorPaintListName = "vectorPaintList";
    private String scaleName="scale";
    private String centerName="center";

    public static final String PATH_KEY = "imagePath";
    public static final String ATTACHMENT_ID_KEY = "attachmentId";
    public static final String LAYER_ID_KEY = "layerId";
    public static final String ALLOW_TO_DRAW_KEY = "allowToDraw";
    public static final String VECTORPATH_KEY = "vectorPath";
    public static final String ORIGINAL_IMAGE_WIDTH="originalImageWidth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_draw_view);
        imageDrawView = (ImageDrawView) findViewById(R.id.drawView);
        String imagePath = getIntent().getStringExtra(PATH_KEY);
        imageDrawView.setImage(imagePath);
        attachemntId = getIntent().getLongExtra(ATTACHMENT_ID_KEY, -1);
        layerId = getIntent().getLongExtra(LAYER_ID_KEY, -1);
        // A width of 0 means none was passed, so no path scale is set.
        long originalWidth=getIntent().getLongExtra(ORIGINAL_IMAGE_WIDTH,0);
        if(originalWidth!=0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image bounds are decoded and no bitmap is allocated, so outWidth is the
            // file's pixel width.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int newWidth = options.outWidth;
            // The scale is the current width divided by the original width; for example, an
            // original width of 4000 and a file 1000 pixels wide give a scale of 0.25.
            imageDrawView.setPathScale((float) newWidth / (float) originalWidth);
        }

        // Drawing is permitted when the intent does not say otherwise.
        allowedToDraw = getIntent().getBooleanExtra(ALLOW_TO_DRAW_KEY, true);
        // Erase starts off; only the draw permission comes from the intent.
        setUserAllowedToDraw(false, allowedToDraw);

        List<VectorPaintList> vectorPaintList=getIntent().getParcelableArrayListExtra(VECTORPATH_KEY);
        // Only the first entry's paths are checked for null before the whole list is handed to the
        // view.
        if (vectorPaintList != null && vectorPaintList.size() > 0) {
            if (vectorPaintList.get(0).getPaths() != null) {
                imageDrawView.setTranslatedPaintList(vectorPaintList);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putFloat(strokeWidthName, imageDrawView.getStrokeWidth());
        savedInstanceState.putInt(currentColorName, imageDrawView.currentColor);
        VectorPathPaintLayer paintLayer=new VectorPathPaintLayer();
        paintLayer.setVectorPathList(imageDrawView.getVectorPaintList());
        savedInstanceState.putParcelable(vectorPaintListName,paintLayer);
        savedInstanceState.putFloat(scaleName,imageDrawView.getScale());
        savedInstanceState.putParcelable(centerName,imageDrawView.getCenter());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getParcelable yields null when no layer was saved, and the view's list is then left as
        // it is.
        VectorPathPaintLayer paintList=savedInstanceState.getParcelable(vectorPaintListName);
        if (paintList != null) {
            imageDrawView.setVectorPaintList(paintList.getVectorPathList());
        }
        // Missing keys read as 0, so the color, stroke width and scale become 0 if they were never
        // saved.
        imageDrawView.setCurrentColor(savedInstanceState.getInt(currentColorName));
        imageDrawView.setStrokeWidth(savedInstanceState.getFloat(strokeWidthName));
        imageDrawView.setScaleAndCenter(savedInstanceState.getFloat(scaleName), savedInstanceState.<PointF>getParcelable(centerName));
    }
    protected boolean hasChanges(){
        return imageDrawView.getHasChanges();
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish is called before the default back handling runs, so the
        // caller receives the strokes.
        returnResultsAndFinish();
        super.onBackPressed();
    }

    /**
     * gets the results from ImageDrawView to the calling activity
     *
     * @return Array with VectorPaintPathLayers for each Entry
     */
    protected ArrayList<VectorPaintList> getTranslatedPaintList(){
        // The cast requires the view to return an ArrayList instance, because
        // putParcelableArrayListExtra accepts only that type.
        return(ArrayList<VectorPaintList>) imageDrawView.getTranslatedPaintList();
    }

    /**
     * passes the erase flag and the draw permission to the draw view
     */
    protected void setUserAllowedToDraw(boolean erase,boolean allowToDraw) {
        imageDrawView.setAllowDraw(erase,allowToDraw);

    }

    /**
     * Reports the permission taken from the intent, not any later state of the view.
     */
    protected boolean getUserAllowedToDraw(){
        return allowedToDraw;
    }

    public void returnResultsAndFinish(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ATTACHMENT_ID_KEY, attachemntId);
        returnIntent.putExtra(LAYER_ID_KEY, layerId);
        //create new path with translated points
        returnIntent.putParcelableArrayListExtra(VECTORPATH_KEY,getTranslatedPaintList());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Finishing without calling setResult leaves the caller with the default canceled result and
     * no strokes.
     */
    public void returnWithoutResult(){
        finish();
    }
}
