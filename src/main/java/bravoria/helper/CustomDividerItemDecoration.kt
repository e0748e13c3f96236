/*
 * Draws a drawable as a separator after list items. getItemOffsets reserves the drawable's height
 * below each item in a vertical list, or its width to the right in a horizontal one, and onDraw
 * paints the drawable into that gap.
 */
package bravoria.helper

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable between the items of a list, below each item for a vertical list and right
 * of it for a horizontal one; the last item gets none.
 */
class CustomDividerItemDecoration(
    private val divider: Drawable,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // A drawable with no intrinsic size reports -1, so coerceAtLeast(0) turns that into no
            // offset instead of a negative one.
            outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(0))
        } else {
            outRect.set(0, 0, divider.intrinsicWidth.coerceAtLeast(0), 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops one short of childCount, so the last attached child gets no line drawn.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Example: a child with bottom 200 and bottomMargin 8 and a 2px drawable gets its
                // line from 208 to 210.
                val top = child.bottom + params.bottomMargin
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            } else {
                val left = child.right + params.rightMargin
                divider.setBounds(left, parent.paddingTop, left + divider.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            divider.draw(canvas)
        }
    }
}
