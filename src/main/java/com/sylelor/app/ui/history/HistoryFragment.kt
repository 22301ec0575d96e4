/*
 * Shows the saved history list with favorite toggles, swipe-to-delete, delete-all from the toolbar
 * and an undo snackbar after each delete. onActivityCreated builds the adapter, gets a
 * HistoryViewModel scoped to this fragment and a SynthesizeViewModel scoped to the activity, then
 * observes delete events, hint events and the history list. History updates go through applyData
 * into the adapter and then changeUi, which swaps between the list and an empty state. Tapping an
 * entry hands its text to the shared SynthesizeViewModel and pops back. onViewCreated runs before
 * onActivityCreated, so the toolbar and swipe callbacks it installs reach historyViewModel only
 * once they fire later.
 */
package com.sylelor.app.ui.history

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.sylelor.app.R
import com.sylelor.app.px
import com.sylelor.app.di.Injectable
import com.sylelor.app.ui.history.delegates.HistoryAdapterDelegate
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.ListItem
import com.sylelor.app.ui.shared.SyleLorFragment
import com.sylelor.app.ui.shared.action
import com.sylelor.app.ui.shared.isBottomAppBarVisible
import com.sylelor.app.ui.synthesize.SynthesizeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_history.*
import kotlinx.android.synthetic.main.view_history_delete_tip.view.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HistoryFragment : SyleLorFragment(), Injectable {

    private lateinit var adapter: HistoryAdapter

    private lateinit var historyViewModel: HistoryViewModel

    private lateinit var synthesizeViewModel: SynthesizeViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Item taps put the text on the activity-scoped SynthesizeViewModel, so the screen popped back
     * to can read it; favorite taps toggle the entry by id.
     */
    private val historyClickListener = object : HistoryAdapterDelegate.ItemClickListener {

        override fun onClick(text: String) {
            synthesizeViewModel.text(text)
            // The non-null assertion depends on clicks arriving only while the fragment's view
            // exists.
            Navigation.findNavController(view!!).popBackStack()
        }

        override fun onFavoriteClick(id: String) = historyViewModel.toggle(id)
    }

    private val historySwipeListener = object : HistoryItemTouchHelper.ItemTouchHelperListener {

        // The swiped position indexes adapter.items, so the adapter's list must match what is on
        // screen; the view model gets the entry's id, not its position.
        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int
        ) = historyViewModel.delete(adapter.items[position].id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_history, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = HistoryAdapter(historyClickListener)
        list.addItemDecoration(HistoryItemDecorator(requireContext(), HistoryItemDecorator.VERTICAL_LIST))
        list.adapter = adapter

        historyViewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryViewModel::class.java)

        // Each delete event shows one snackbar, and its undo action passes the same DeleteType
        // back to the view model.
        historyViewModel.delete.observe(viewLifecycleOwner, EventObserver { type ->
            @StringRes val res = when (type) {
                DeleteType.ALL -> R.string.message_history_all_deleted
                DeleteType.SINGLE -> R.string.message_history_item_deleted
            }

            constraint.run {
                val snackbar = Snackbar.make(this, resources.getString(res), Snackbar.LENGTH_LONG)

                // Keep the snackbar above the bottom app bar
                if (isBottomAppBarVisible()) {
                    // The anchor and gravity settings need CoordinatorLayout params, so this cast
                    // assumes the snackbar's parent is a CoordinatorLayout.
                    val params = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                    params.anchorId = R.id.fabRecord
                    params.anchorGravity = Gravity.TOP
                    params.gravity = Gravity.TOP
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        params.bottomMargin + 56.px
                    )

                    // The changed params only take effect once they are set back on the snackbar's
                    // view.
                    snackbar.view.layoutParams = params
                }

                snackbar.action(R.string.action_undo) {
                    historyViewModel.undoDelete(type)
                }
                snackbar.show()
            }
        })

        historyViewModel.hint.observe(viewLifecycleOwner, EventObserver { showDeleteHint() })

        historyViewModel.history.observe(viewLifecycleOwner, ::applyData)

        // Scoped to the activity, so the instance is shared with other fragments of that activity.
        synthesizeViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(SynthesizeViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers a fragment destroyed before onActivityCreated assigned the view model.
        if (::historyViewModel.isInitialized) {
            historyViewModel.delete.removeObservers(this)
            historyViewModel.hint.removeObservers(this)
            historyViewModel.history.removeObservers(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.inflateMenu(R.menu.menu_history)
        toolbar.setNavigationOnClickListener { Navigation.findNavController(view).popBackStack() }
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_item_history_delete_all) historyViewModel.deleteAll()
            true
        }

        // No drag directions and left swipes only, so items can be swiped away but never
        // reordered.
        ItemTouchHelper(HistoryItemTouchHelper(0, ItemTouchHelper.LEFT, historySwipeListener))
            .attachToRecyclerView(list)
    }

    private fun applyData(data: List<ListItem>) {
        adapter.items = data
        changeUi(data.isNotEmpty())
    }

    /**
     * Cloning the current layout keeps all other constraints and changes only the two
     * visibilities; the empty-state drawable is the background only while the list is empty, and
     * resource 0 clears it.
     */
    private fun changeUi(hasData: Boolean) {
        ConstraintSet().apply {
            clone(constraint)
            setVisibility(list.id, if (hasData) View.VISIBLE else View.GONE)
            setVisibility(emptyState.id, if (hasData) View.GONE else View.VISIBLE)

            if (hasData) {
                constraint.setBackgroundResource(0)
            } else {
                constraint.background = ContextCompat.getDrawable(
                    requireContext(), R.drawable.empty_state_history
                )
            }

            applyTo(constraint)
        }
    }

    private fun showDeleteHint() {
        val view = layoutInflater.inflate(R.layout.view_history_delete_tip, null)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(view)
        // Any way of closing the sheet, including swiping it down, reports the hint as finished.
        dialog.setOnDismissListener { historyViewModel.finishHint() }
        dialog.show()
        // The button's clicks pass through a 10 ms debounce; debounce emits off the main thread,
        // so results come back to the main thread before the dialog is dismissed.
        view.action.clicks().debounce(10, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                dialog.dismiss()
                historyViewModel.finishHint()
            }
    }
}
