/*
 * Base class for clustering that keeps a list of ImageView items, a cluster icon, a point, a list
 * of clusters and the last zoom level. The level starts at FORCE_CLUSTERING, -1, and invalidate()
 * sets it back to that value.
 */
package de.dorvibex.mm.clustering.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import java.util.ArrayList;

public abstract class MarkerClusterer {

    protected ArrayList<ImageView> mItems = new ArrayList<ImageView>();

    protected Bitmap mClusterIcon;

    protected Point mPoint = new Point();

    /** the list of clusters when clustered. */
    protected ArrayList<Cluster> mClusters = new ArrayList<Cluster>();

    protected int mLastZoomLevel;

    protected final static int FORCE_CLUSTERING = -1;

    public MarkerClusterer(Context context) {

        mLastZoomLevel = FORCE_CLUSTERING;

    }

    public void setIcon(Bitmap icon) {
        mClusterIcon = icon;
    }

    public void add(ImageView item) {
        mItems.add(item);
    }

    public void invalidate() {
        mLastZoomLevel = FORCE_CLUSTERING;
    }

    public ImageView getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return mItems.get(position);
    }

    public ArrayList<ImageView> getItems() {
        // Returns the live list, not a copy, so changes made by the caller change this clusterer's
        // items.
        return mItems;
    }

}
