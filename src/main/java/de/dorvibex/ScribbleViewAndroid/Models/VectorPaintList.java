/*
 * Describes one stroke: color, width, id, an image id and an edit flag. Its points are held either
 * as a list of Vector objects or as a packed "x,y " text in paths. TranslatePaths converts between
 * these two forms and sets the form it leaves to null. Parcel writing and reading follow the same
 * field order.
 */
package de.dorvibex.ScribbleViewAndroid.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VectorPaintList implements Parcelable {
    private long id;
    private float paintWidth;
    private int color;
    private List<Vector> vectorList;
    private String paths;
    private int imageId;
    private boolean isEditable;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public List<Vector> getVectorList() {
        return vectorList;
    }

    public void setVectorList(List<Vector> vectorList) {
        this.vectorList = vectorList;
    }

    /**
     * Sets up a drawable stroke with an empty point list, imageId -1 and editable on; paths stays
     * null.
     */
    public VectorPaintList(int color, float paintWidth){
        this.color = color;
        this.vectorList = new ArrayList<Vector>();
        this.paintWidth = paintWidth;
        this.imageId = -1;
        this.isEditable = true;
    }
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }

    /**
     * Leaves vectorList and paths null and isEditable false; only imageId gets its -1 default.
     */
    public VectorPaintList(){
        imageId = -1;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.vectorList);
        dest.writeString(this.paths);
        dest.writeInt(this.color);
        dest.writeFloat(this.paintWidth);
        dest.writeLong(this.id);
        dest.writeInt(this.imageId);
        // The edit flag is written as an int 1 or 0, and the reader treats only exactly 1 as true.
        dest.writeInt(this.isEditable?1:0);
    }

    protected VectorPaintList(Parcel in) {
        // Vector.CREATOR rebuilds each point; a null vectorList written with writeTypedList reads
        // back as null.
        this.vectorList = in.createTypedArrayList(Vector.CREATOR);
        this.paths = in.readString();
        this.color = in.readInt();
        this.paintWidth = in.readFloat();
        this.id = in.readLong();
        this.imageId = in.readInt();
        this.isEditable = in.readInt() ==1;
    }

    public static final Parcelable.Creator<VectorPaintList> CREATOR = new Parcelable.Creator<VectorPaintList>() {
        @Override
        public VectorPaintList createFromParcel(Parcel source) {
            return new VectorPaintList(source);
        }

        @Override
        public VectorPaintList[] newArray(int size) {
            return new VectorPaintList[size];
        }
    };
}
