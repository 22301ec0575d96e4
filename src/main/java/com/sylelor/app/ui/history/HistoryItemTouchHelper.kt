/*
 * Adapts ItemTouchHelper to the history list. Swipes on history rows are passed to the listener
 * together with the row's adapter position, and while a swipe is drawn only the row's foreground
 * view moves. Other holder types get no swipe directions.
 */
package com.sylelor.app.ui.history

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sylelor.app.ui.history.delegates.HistoryAdapterDelegate

/**
 * Swipes history entries, moving only their foreground over the background; headers don't swipe.
 */
class HistoryItemTouchHelper(dragDirs: Int, swipeDirs: Int, private val listener: ItemTouchHelperListener) :
    ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    interface ItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }

    /**
     * Every move is accepted without changing any data; whether dragging starts at all depends on
     * dragDirs.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = true

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is HistoryAdapterDelegate.ViewHolder) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed or the
        // adapter is updating.
        listener.onSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val view = (viewHolder as? HistoryAdapterDelegate.ViewHolder)?.foreground ?: viewHolder.itemView
        getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // clearView must reset the same view that onChildDraw moved, or a recycled row would keep
        // its offset.
        val view = (viewHolder as? HistoryAdapterDelegate.ViewHolder)?.foreground ?: viewHolder.itemView
        getDefaultUIUtil().clearView(view)
    }
}
