/*
 * Renders a pin shape into a new ARGB bitmap sized from screen density and a scale factor. A
 * triangle from the tip up to the head's tangent points is united with the head circle into one
 * path, which is filled in the pin colour and outlined in translucent black; a centre dot, black
 * or white by the colour's lightness, goes on top.
 */
package de.oblenia.docma.pinlib.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws the pin bitmap: a round head over a point whose tip marks the location, in the pin colour
 * with a dark outline and a dot in the middle that contrasts with the colour.
 */
public class PinUtil {
    /**
     * Height of a pin at size 1 in dp; the width is two thirds of it.
     */
    private static final float PIN_HEIGHT_DP = 48f;

    /**
     * @param size factor on the standard pin size, e.g. 0.5 for half the size
     * @return a new bitmap whose bottom centre is the pin's tip
     */
    public static Bitmap loadPinDrawable(Context context, int pinColor, float size) {
        float density = context.getResources().getDisplayMetrics().density;
        // At least 3 px high and 2 px wide, so a tiny size still yields a valid bitmap. Example:
        // density 2 and size 1 give 96 by 64 px.
        int height = Math.max(3, Math.round(PIN_HEIGHT_DP * density * size));
        int width = Math.max(2, height * 2 / 3);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The outline grows with the width (64 px wide gives about 2.7 px) but is never under 1
        // px; the radius and tip are inset by it so the stroke stays inside the bitmap.
        float outline = Math.max(1f, width / 24f);
        float radius = width / 2f - outline;
        float centerX = width / 2f;
        // The head's centre lies one half-width below the top, so the circle fills the top of the
        // bitmap minus the outline.
        float centerY = width / 2f;
        float tipY = height - outline;

        // The sides run from the tip to the points where they touch the head: seen from the centre,
        // those points lie at the angle whose cosine is radius / (distance to the tip).
        float distance = tipY - centerY;
        // Clamped to 1 so a head reaching the tip gives sin 0 instead of NaN from a negative
        // square root. Example for 96 by 64: outline 2.67, radius 29.33, centre y 32, tip 93.33,
        // distance 61.33, cos about 0.478.
        float cos = Math.min(1f, radius / distance);
        float sin = (float) Math.sqrt(1f - cos * cos);
        Path body = new Path();
        body.moveTo(centerX, tipY);
        // With cos 0.478 and sin 0.878 the tangent points lie about 25.8 px left and right of the
        // centre and 14 px below it.
        body.lineTo(centerX - radius * sin, centerY + radius * cos);
        body.lineTo(centerX + radius * sin, centerY + radius * cos);
        body.close();
        Path head = new Path();
        head.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // The union yields one outline, so the stroke does not draw the triangle's top edge across
        // the head.
        body.op(head, Path.Op.UNION);
        body.setFillType(Path.FillType.WINDING);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pinColor);
        canvas.drawPath(body, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outline);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawPath(body, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isLight(pinColor) ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(centerX, centerY, radius * 0.35f, paint);

        return bitmap;
    }

    private static boolean isLight(int color) {
        // Weighted sum of the 0 to 255 channels; above 160 the colour counts as light and gets a
        // black dot. Pure yellow: 0.299 times 255 plus 0.587 times 255 is about 225.9, so black.
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) > 160;
    }
}
