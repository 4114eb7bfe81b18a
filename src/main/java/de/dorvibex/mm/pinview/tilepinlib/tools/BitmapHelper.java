/*
 * Creates, decodes, renders and saves Android bitmaps. Decoding from a file path and rendering
 * from a drawable both produce ARGB_8888 bitmaps. Saving compresses the bitmap to a file and logs
 * I/O errors instead of throwing them.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {

    private static final String TAG = "BitmapHelper";

    public static Bitmap createBitmap(Rect rect) {

        // Width and height come from the rect edges, so an empty or inverted rect gives a size of
        // zero or less, which Bitmap.createBitmap rejects.
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        return createBitmap(width, height);
    }

    public static Bitmap createBitmap(int width, int height) {

        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap loadBitmap(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadBitmap(final InputStream inputStream) {

        // This decodes with default options, so the decoder chooses the config instead of it being
        // forced to ARGB_8888.
        return BitmapFactory.decodeStream(inputStream);
    }

    public static Bitmap loadBitmap(File file) {

        return loadBitmap(file.getAbsolutePath());
    }

    // Renders a drawable resource (e.g. a vector drawable) into a bitmap of its intrinsic size
    public static Bitmap loadBitmap(Context ctx, int drawableResourceId) {

        // The drawable is drawn into the bitmap through a canvas bound to it, and setBounds makes
        // the drawing fill the whole bitmap.
        final Drawable drawable = ContextCompat.getDrawable(ctx, drawableResourceId);
        final Canvas canvas = new Canvas();

        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap loadBitmap(Context ctx, int drawableResourceId, int targetWidth) {

        final Drawable drawable = ContextCompat.getDrawable(ctx, drawableResourceId);
        final Canvas canvas = new Canvas();
        // The height keeps the drawable's aspect ratio: an intrinsic size of 48x96 with
        // targetWidth 24 gives a ratio of 0.5 and a height of 48.
        float ratio = (float) targetWidth / drawable.getIntrinsicWidth();
        int targetHeight = Math.round(drawable.getIntrinsicHeight() * ratio);

        final Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        drawable.draw(canvas);

        return bitmap;
    }

    public static void storeImage(Bitmap image, File targetFile) {

        // Saving defaults to JPEG at quality 75.
        storeImage(image, targetFile, Bitmap.CompressFormat.JPEG, 75);
    }

    public static void storeImage(Bitmap image, File targetFile, Bitmap.CompressFormat format, int quality) {

        try {

            FileOutputStream outputStream = new FileOutputStream(targetFile);
            image.compress(format, quality, outputStream);
            outputStream.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found", e);
        } catch (IOException e) {
            Log.e(TAG, "I/O Exception while accessing file", e);
        }
    }

}
