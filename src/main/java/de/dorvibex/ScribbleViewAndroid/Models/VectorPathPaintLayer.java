/*
 * Stores a layer only in vector form: name, visibility, owner id, id and its stroke lists. It has
 * no rendered paths, no levitation and no edit flag. TranslatePaths builds it from a
 * PathPaintLayer and turns it back into one. It is Parcelable, with matching write and read order.
 */
package de.dorvibex.ScribbleViewAndroid.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VectorPathPaintLayer implements Parcelable {

    private long userId;
    private long id;
    private String Name;
    private List<VectorPaintList> VectorPathList;
    private boolean ShowLayer;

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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<VectorPaintList> getVectorPathList() {
        return VectorPathList;
    }

    public void setVectorPathList(List<VectorPaintList> vectorPathList) {
        VectorPathList = vectorPathList;
    }

    public boolean isShowLayer() {
        return ShowLayer;
    }

    public void setShowLayer(boolean showLayer) {
        ShowLayer = showLayer;
    }

    /**
     * Sets the same negative userId and id constants as PathPaintLayer's default constructor. The
     * name and stroke list stay null and ShowLayer stays false.
     */
    public VectorPathPaintLayer(){
        userId = -548;
        id = -499;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeTypedList(this.VectorPathList);
        dest.writeByte(this.ShowLayer ? (byte) 1 : (byte) 0);
        // userId is written before id here, the reverse of PathPaintLayer, and the Parcel
        // constructor below reads them in this same order.
        dest.writeLong(this.userId);
        dest.writeLong(this.id);
    }

    protected VectorPathPaintLayer(Parcel in) {
        this.Name = in.readString();
        this.VectorPathList = in.createTypedArrayList(VectorPaintList.CREATOR);
        this.ShowLayer = in.readByte() != 0;
        this.userId =in.readLong();
        this.id =in.readLong();
    }

    public static final Parcelable.Creator<VectorPathPaintLayer> CREATOR = new Parcelable.Creator<VectorPathPaintLayer>() {
        @Override
        public VectorPathPaintLayer createFromParcel(Parcel source) {
            return new VectorPathPaintLayer(source);
        }

        @Override
        public VectorPathPaintLayer[] newArray(int size) {
            return new VectorPathPaintLayer[size];
        }
    };
}
