/*
 * getItemOffsets reserves space below each row, and above the first row when asked, and onDraw
 * paints the divider drawable into that space. Both apply the same position rules, so every drawn
 * divider lands in a reserved gap. A null divider turns both off.
 */
package de.dorvibex.mm.ui.adapters.dialog

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable between the rows of a vertical list, and also above the first and
 * below the last row when asked to.
 */
class CustomRecyclerViewItemDecoration(
    private val divider: Drawable?,
    private val showFirstDivider: Boolean,
    private val showLastDivider: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view that has no adapter position, such as one being removed, gets no space.
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0 && showFirstDivider) {
            outRect.top = divider.intrinsicHeight
        }
        // Every row except the last gets space below it; with 5 items, positions 0 to 3 always get
        // it and position 4 only with showLastDivider.
        if (position < state.itemCount - 1 || showLastDivider) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        // Dividers span the list's width between its left and right padding, not the child's
        // width.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (position == 0 && showFirstDivider) {
                // The first divider ends at the outer edge of the child's top margin, filling the
                // top offset reserved above the row.
                val bottom = child.top - params.topMargin
                divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
                divider.draw(canvas)
            }
            if (position < state.itemCount - 1 || showLastDivider) {
                // Starts below the child's bottom margin, in the offset added by getItemOffsets.
                val top = child.bottom + params.bottomMargin
                divider.setBounds(left, top, right, top + divider.intrinsicHeight)
                divider.draw(canvas)
            }
        }
    }
}
