/*
 * Holds one drawing layer in two forms at once: a list of rendered path-and-paint pairs and the
 * vector stroke lists they are built from, plus name, visibility, an order value, owner id, id and
 * edit flag. It is Parcelable so a layer can be passed through an Android Parcel. writeToParcel
 * and the Parcel constructor must handle fields in exactly the same order, or every field after a
 * mismatch is read from the wrong bytes.
 */
package de.dorvibex.ScribbleViewAndroid.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PathPaintLayer implements Parcelable {

    private String Name;
    private boolean ShowLayer;
    private List<PathPaint>PathPaintList;
    private List<VectorPaintList>VectorPathList;
    private long userId;
    private long id;
    private int levitation;
    private boolean isEditable;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unlike the no-argument constructor, this one leaves both lists null and the visibility and
     * edit flags false, so the lists must be set before anything iterates them.
     */
    public PathPaintLayer(String name, int levitation) {
        Name = name;
        this.levitation = levitation;
    }

    public int getLevitation() {
        return levitation;
    }

    public void setLevitation(int levitation) {
        this.levitation = levitation;
    }

    public static final String StandardName = "Layer-1-Layer";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isShowLayer() {
        return ShowLayer;
    }

    public void setShowLayer(boolean showLayer) {
        ShowLayer = showLayer;
    }

    public List<VectorPaintList> getVectorPathList() {
        return VectorPathList;
    }

    public void setVectorPathList(List<VectorPaintList> vectorPathList) {
        VectorPathList = vectorPathList;
    }

    public List<PathPaint> getPathPaintList() {
        return PathPaintList;
    }

    public void setPathPaintList(List<PathPaint> pathPaintList) {
        PathPaintList = pathPaintList;
    }

    /**
     * Default layer: empty lists, the standard name, visible, editable, levitation 0, and the
     * negative constants below in userId and id.
     */
    public PathPaintLayer(){
        PathPaintList = new ArrayList<>();
        VectorPathList =new ArrayList<>();
        Name = StandardName;
        levitation = 0;
        ShowLayer =true;
        userId = -548;
        id = -499;
        isEditable = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeInt(this.levitation);
        // PathPaintList goes through the generic writeList, which records each element's class.
        // VectorPathList uses writeTypedList, so the read side needs VectorPaintList.CREATOR.
        dest.writeList(this.PathPaintList);
        dest.writeTypedList(this.VectorPathList);
        dest.writeByte(this.ShowLayer ? (byte) 1 : (byte) 0);
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        dest.writeByte(this.isEditable ? (byte) 1 : (byte) 0);
    }

    protected PathPaintLayer(Parcel in) {
        this.Name = in.readString();
        this.levitation = in.readInt();
        this.PathPaintList = new ArrayList<PathPaint>();
        // The PathPaint class loader is needed so readList can rebuild the elements by the class
        // it recorded for each one.
        in.readList(this.PathPaintList, PathPaint.class.getClassLoader());
        this.VectorPathList = in.createTypedArrayList(VectorPaintList.CREATOR);
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        this.ShowLayer = in.readByte() != 0;
        this.id = in.readLong();
        this.userId = in.readLong();
        this.isEditable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PathPaintLayer> CREATOR = new Parcelable.Creator<PathPaintLayer>() {
        @Override
        public PathPaintLayer createFromParcel(Parcel source) {
            return new PathPaintLayer(source);
        }

        @Override
        public PathPaintLayer[] newArray(int size) {
            return new PathPaintLayer[size];
        }
    };
}
