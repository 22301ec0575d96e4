/*
 * Adds a divider after each attached child of a RecyclerView. getItemOffsets reserves the
 * divider's intrinsic height (vertical) or width (horizontal) after every item, and onDrawOver
 * paints the drawable into that gap. The orientation given at construction picks the branch in
 * both methods, which keeps the offsets and the drawing in step. shouldDraw leaves the gap
 * unpainted where the next attached child is of a different Kotlin class.
 */
package com.sylelor.app.ui.history

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the list divider between neighbouring children of the same view type.
 */
class HistoryItemDecorator(context: Context,
                           val orientation: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Index 0 of the styled array read in init corresponds to listDivider, the only attribute
     * requested.
     */
    private val ATTRS = intArrayOf(android.R.attr.listDivider)
    private val divider: Drawable

    init {
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        // This throws if the context's theme resolves no listDivider drawable, and recycle must
        // come only after the read.
        divider = styledAttributes.getDrawable(0)!!
        styledAttributes.recycle()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Any value other than VERTICAL_LIST takes the horizontal path, here and in
        // getItemOffsets.
        if (orientation == VERTICAL_LIST) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }

    /**
     * Space is reserved for every item, even where shouldDraw later leaves that gap unpainted.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            if (shouldDraw(parent, i)) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                // For example, a child bottom of 200, a bottomMargin of 8 and a divider height of
                // 2 give bounds from top 208 to bottom 210, spanning the padded width.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            if (shouldDraw(parent, i)) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                val left = child.right + params.rightMargin
                // The same width that getItemOffsets reserves.
                val right = left + divider.intrinsicWidth

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    /**
     * This works on indices among the currently attached children, not on adapter positions. The
     * last attached child always gets a divider.
     */
    private fun shouldDraw(parent: RecyclerView, position: Int): Boolean {
        return if (position + 1 >= parent.childCount) {
            true
        } else {
            val currentChild = parent.getChildAt(position)
            val nextChild = parent.getChildAt(position + 1)
            currentChild::class == nextChild::class
        }
    }

    companion object {
        const val HORIZONTAL_LIST = 0
        const val VERTICAL_LIST = 1
    }
}
