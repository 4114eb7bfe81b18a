/*
 * Carries a drawable stroke across a Parcel. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order: id, colour, width, style ordinal, join ordinal, anti-alias
 * byte, point count, then x/y pairs. CREATOR is the entry point the platform uses to rebuild an
 * instance.
 */
package de.dorvibex.ScribbleViewAndroid.Models;

import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stroke ready to draw: the Path and the Paint built from a VectorPaintList, with that list's
 * id. In a Parcel the paint keeps its colour, width, style and join; the path goes as a polyline
 * of its points, which needs API 26 (Path.approximate) and is left empty below that.
 */
public class PathPaint implements Parcelable {
    /**
     * Largest distance, in pixels, between the path and the polyline written to a Parcel.
     */
    private static final float PARCEL_PATH_TOLERANCE = 0.5f;

    private long id;
    private final Path path;
    private final Paint paint;

    public PathPaint(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(paint.getColor());
        dest.writeFloat(paint.getStrokeWidth());
        // Style and Join are written as enum ordinals and read back by indexing values(), so both
        // sides must use the same enum order.
        dest.writeInt(paint.getStyle().ordinal());
        dest.writeInt(paint.getStrokeJoin().ordinal());
        dest.writeByte(paint.isAntiAlias() ? (byte) 1 : (byte) 0);
        // approximate() gives (fraction, x, y) triples; only x and y are written
        float[] points = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? path.approximate(PARCEL_PATH_TOLERANCE) : new float[0];
        // The count is the number of triples. For example, 12 floats from approximate() give a
        // count of 4, and 8 floats (four x/y pairs) follow. Below API 26 the count is 0 and no
        // pairs are written.
        dest.writeInt(points.length / 3);
        // The condition i + 2 < length stops before a trailing partial triple, so exactly count
        // pairs are written and the reader's loop stays in step.
        for (int i = 0; i + 2 < points.length; i += 3) {
            dest.writeFloat(points[i + 1]);
            dest.writeFloat(points[i + 2]);
        }
    }

    /**
     * The Paint is freshly built, so any attribute not in the Parcel (cap, shader and the like)
     * takes Paint's default.
     */
    protected PathPaint(Parcel in) {
        id = in.readLong();
        paint = new Paint();
        paint.setColor(in.readInt());
        paint.setStrokeWidth(in.readFloat());
        paint.setStyle(Paint.Style.values()[in.readInt()]);
        paint.setStrokeJoin(Paint.Join.values()[in.readInt()]);
        paint.setAntiAlias(in.readByte() != 0);
        path = new Path();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            float x = in.readFloat();
            float y = in.readFloat();
            // The first point opens the path with moveTo and every later point joins with lineTo,
            // so curves come back as straight segments. A count of 0 leaves the path empty.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
    }

    public static final Parcelable.Creator<PathPaint> CREATOR = new Parcelable.Creator<PathPaint>() {
        @Override
        public PathPaint createFromParcel(Parcel source) {
            return new PathPaint(source);
        }

        @Override
        public PathPaint[] newArray(int size) {
            return new PathPaint[size];
        }
    };
}
