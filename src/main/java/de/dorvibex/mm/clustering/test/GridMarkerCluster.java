/*
 * Subclass of MarkerClusterer that passes the context to the base constructor and adds a context
 * field, a text paint and a grid size that starts at 50.
 */
package de.dorvibex.mm.clustering.test;

import android.content.Context;
import android.graphics.Paint;

public class GridMarkerCluster extends MarkerClusterer {

    private Context _context;

    protected Paint mTextPaint;

    protected int mGridSize = 50;

    public GridMarkerCluster(Context context) {
        super(context);
    }

    public void tjn() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
