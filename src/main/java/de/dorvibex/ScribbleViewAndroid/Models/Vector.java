/*
 * A mutable 2-D point with public x and y, plain vector arithmetic, and parceling that writes and
 * reads x, then y.
 */
package de.dorvibex.ScribbleViewAndroid.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of a stroke, in source-image pixels or as a fraction of the image size, depending on
 * where it is in its round trip (see TranslatePaths).
 */
public class Vector implements Parcelable {
    public float x;
    public float y;

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @return a new vector from the other point to this one
     */
    public Vector subtract(Vector other) {
        // Each call allocates a new object. For example, (3, 4).subtract((1, 1)) gives (2, 3), and
        // neither operand changes.
        return new Vector(x - other.x, y - other.y);
    }

    public float length() {
        // This is the Euclidean norm, computed in float and widened for sqrt. For example, (3, 4)
        // gives 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    /**
     * This constructor must read in the same order writeToParcel writes: x first, then y.
     */
    protected Vector(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    public static final Parcelable.Creator<Vector> CREATOR = new Parcelable.Creator<Vector>() {
        @Override
        public Vector createFromParcel(Parcel source) {
            return new Vector(source);
        }

        @Override
        public Vector[] newArray(int size) {
            return new Vector[size];
        }
    };
}
