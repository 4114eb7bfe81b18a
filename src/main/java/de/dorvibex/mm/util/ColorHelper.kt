/*
 * Derives a repeatable display color from a string's hash and rewrites the alpha byte of hex color
 * strings. calculateColor paints the hashed base color into a 2x2 bitmap and lets Palette choose
 * its vibrant swatch, falling back to a fixed opaque color.
 */
package de.dorvibex.mm.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import androidx.palette.graphics.Palette

object ColorHelper {
    @JvmStatic
    fun calculateColor(name: String): Int {
        val shapeDrawable = ShapeDrawable(RectShape()).apply {
            paint.color = calculateColorBase(name)
            intrinsicHeight = 2
            intrinsicWidth = 2
        }
        val bitmap = Bitmap.createBitmap(
            shapeDrawable.intrinsicWidth,
            shapeDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        shapeDrawable.setBounds(0, 0, canvas.width, canvas.height)
        shapeDrawable.draw(canvas)
        return Palette.generate(bitmap).getVibrantColor(0xFF00BCD4.toInt())
    }

    @JvmStatic
    fun calculateColorBase(name: String): Int {
        // Masking with 0xEEEEEE drops the sign and top byte and clears each digit's low bit, e.g.
        // hash 0x12345678 gives "#ff244668".
        val hexString = String.format("#ff%06X", name.hashCode() and 0xEEEEEE)
        return Color.parseColor(hexString)
    }

    @JvmStatic
    fun isLowerAlpha(hexColor: String) =
        (hexColor.replace("#", "").toLong(16).toInt() ushr 24) < 255

    /**
     * Keeps the low 24 color bits and puts newAlpha in the top byte, e.g. "#80112233" with 255
     * gives "#ff112233".
     */
    @JvmStatic
    fun changeAlphaTo(hexColor: String, newAlpha: Int): String =
        "#" + String.format(
            "%08x",
            (hexColor.replace("#", "").toLong(16) and 0xFFFFFF).toInt() or (newAlpha shl 24)
        )
}
