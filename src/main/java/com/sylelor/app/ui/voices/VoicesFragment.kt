/*
 * Shows a list of voices and switches one container between loading, success and error screens by
 * applying constraint sets from other layout files, instead of inflating new views. When the
 * activity is created, the fragment gets its view model, observes three LiveData streams (errors,
 * loading-state message ids and the list model), and then calls getVoices(false). Pull-to-refresh
 * calls getVoices(true), and the error button calls getVoices(false). Each list model goes to the
 * adapter, and each error leads to the error screen, a snackbar with an action, a toast, or
 * nothing. Item taps either navigate to a detail screen or pass an action to the view model.
 */
package com.sylelor.app.ui.voices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.snackbar.Snackbar
import com.sylelor.app.R
import com.sylelor.app.billing.BillingException
import com.sylelor.app.billing.PurchaseException
import com.sylelor.app.di.Injectable
import com.sylelor.app.exception.CellularConnectionException
import com.sylelor.app.exception.EmptyListException
import com.sylelor.app.exception.MissingNetworkException
import com.sylelor.app.tts.TextToSpeechException
import com.sylelor.app.ui.shared.SyleLorFragment
import com.sylelor.app.ui.shared.action
import com.sylelor.app.ui.shared.snack
import com.sylelor.app.ui.shared.toast
import com.sylelor.app.ui.voices.delegates.VoicesAdapterDelegate
import com.sylelor.app.vo.Action
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.zip.DataFormatException
import javax.inject.Inject
import timber.log.Timber

class VoicesFragment : SyleLorFragment(), Injectable, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var voicesAdapter: VoicesAdapter
    /**
     * Assigned in onActivityCreated; onDestroy checks isInitialized before it touches this.
     */
    internal lateinit var voicesViewModel: VoicesViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Runs after onViewCreated, so the observers below can safely call requireView() and use
     * viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        voicesViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(VoicesViewModel::class.java)

        initializeErrorLiveData()
        initializeLoadingStateLiveData()
        initializeResourceLiveData()

        // Called after the observers are registered, so the start-loading message can switch the
        // layout and the result reaches the adapter.
        voicesViewModel.getVoices(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The loading layout is the only hierarchy ever inflated. changeLayout clones constraints
        // from the error and success layouts onto it, so all three layouts must use the same view
        // ids.
        return inflater.inflate(R.layout.fragment_voices_loading, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run without onActivityCreated having assigned the view model, and reading
        // an unset lateinit would throw.
        if (::voicesViewModel.isInitialized) {
            voicesViewModel.errorLiveData.removeObservers(this)
            voicesViewModel.loadingStateLiveData.removeObservers(this)
            voicesViewModel.resourceLiveData.removeObservers(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity!! throws if the fragment is detached. The shared bottom bar gets this screen's
        // menu.
        activity!!.findViewById<BottomAppBar>(R.id.bottomBar)
            .replaceMenu(R.menu.menu_voices)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swlVoices).setOnRefreshListener(this)

        voicesAdapter = VoicesAdapter(itemClickListener)

        requireView().findViewById<RecyclerView>(R.id.rvVoices).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvVoices).adapter = voicesAdapter

        // With change animations off, item change notifications (for example after the model is
        // reassigned) do not run the change animation.
        val itemAnimator = requireView().findViewById<RecyclerView>(R.id.rvVoices).itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        // Switches to the loading layout at once rather than waiting for the start-loading
        // message.
        requireView().findViewById<Button>(R.id.errorAction).setOnClickListener {
            voicesViewModel.getVoices(false)
            changeLayout(UiStateEnum.LOADING)
        }
    }

    override fun onRefresh() {
        // Setting isRefreshing first stops the start-loading observer from replacing the list with
        // the loading layout. The list stays visible under the spinner. The snackbar actions call
        // this too, so they show the spinner as well.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swlVoices).isRefreshing = true
        voicesViewModel.getVoices(true)
    }

    private fun initializeErrorLiveData() {
        voicesViewModel.errorLiveData.observe(viewLifecycleOwner, Observer<Throwable> { error ->
            showError(error)
        })
    }

    private fun initializeLoadingStateLiveData() {
        voicesViewModel.loadingStateLiveData.observe(
            viewLifecycleOwner,
            Observer<Int> { messageId ->
                requireView().findViewById<TextView>(R.id.loadingState).text = getString(messageId)

                // The start message shows the loading layout only when no pull-to-refresh is in
                // progress. The completed message only stops the spinner. Any other id only
                // updates the text.
                if (messageId == R.string.message_loading_state_start_text) {
                    if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swlVoices).isRefreshing) {
                        changeLayout(UiStateEnum.LOADING)
                    }
                } else if (messageId == R.string.message_loading_state_completed) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swlVoices)
                        .isRefreshing = false
                }
            })
    }

    private fun initializeResourceLiveData() {
        voicesViewModel.resourceLiveData.observe(viewLifecycleOwner, dataObserver)
    }

    /**
     * The adapter gets the model even when it is empty. An empty model then shows the error screen
     * built from an EmptyListException instead of the list.
     */
    private val dataObserver = Observer<VoicesUiModel> { model ->
        voicesAdapter.model = model
        if (model.isEmpty) {
            showErrorLayout(EmptyListException())
        } else {
            changeLayout(UiStateEnum.SUCCESS)
        }
    }

    private fun changeLayout(state: UiStateEnum) {
        // LOADING and any other value fall into the else branch and use the loading layout.
        val layout = when (state) {
            UiStateEnum.ERROR -> R.layout.fragment_voices_error
            UiStateEnum.SUCCESS -> R.layout.fragment_voices_success
            else -> R.layout.fragment_voices_loading
        }
        // Constraint sets do not change backgrounds. The illustration set by showErrorLayout must
        // therefore be cleared for every state except ERROR.
        if (state != UiStateEnum.ERROR) {
            requireView().findViewById<ConstraintLayout>(R.id.voicesContainer)
                .setBackgroundResource(0)
        }

        val constraintSet = ConstraintSet()
        // clone reads only the constraints from the layout resource. The views themselves stay the
        // ones inflated from the loading layout.
        constraintSet.clone(context, layout)

        val changeBounds = ChangeBounds()
        // A tension of 1.0 gives a slight overshoot as views settle into their new bounds.
        changeBounds.interpolator = OvershootInterpolator(1.0f)

        // Must come before applyTo so the constraint change is captured and animated with
        // ChangeBounds.
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ConstraintLayout>(R.id.voicesContainer), changeBounds
        )
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.voicesContainer))
    }

    /**
     * Maps an error to user text. Exceptions that carry their own messageId use it, and
     * MissingNetworkException and UnknownHostException share the host message. Unmatched errors
     * fall back to localizedMessage, then toString.
     */
    private fun errorMessage(error: Throwable): String {

        log.warn("errorMessage", error)

        return when (error) {
            is BillingException -> getString(error.messageId)
            is CellularConnectionException -> getString(R.string.message_use_cellular_network_not_allowed)
            is DataFormatException -> getString(R.string.error_message_data_error_check)
            is EmptyListException -> getString(R.string.error_message_voices_data)
            is MissingNetworkException -> getString(R.string.error_message_data_error_host)
            is PurchaseException -> getString(error.messageId)
            is SocketTimeoutException -> getString(R.string.error_message_data_error_timeout)
            is TextToSpeechException -> getString(error.messageId)
            is UnknownHostException -> getString(R.string.error_message_data_error_host)
            else -> error.localizedMessage ?: error.toString()
        }
    }

    private fun showError(error: Throwable) {

        Timber.e(error)

        // Computed for every error, including the IsDefault case that shows nothing.
        val message = errorMessage(error)

        // Branches are checked top to bottom, so the first matching type decides how the error is
        // shown.
        when (error) {
            is BillingException -> showErrorLayout(error)
            is CellularConnectionException -> {
                requireView().findViewById<ConstraintLayout>(R.id.voicesContainer)
                    .snack(message, Snackbar.LENGTH_LONG) {
                        action(R.string.action_allow) { voicesViewModel.allowCellular() }
                    }
            }
            is PurchaseException.Disconnected -> {
                requireView().findViewById<ConstraintLayout>(R.id.voicesContainer)
                    .snack(message, Snackbar.LENGTH_LONG) {
                        // Both reconnect and retry go through onRefresh, so they show the refresh
                        // spinner and call getVoices(true).
                        action(R.string.action_reconnect) { onRefresh() }
                    }
            }
            is PurchaseException.Unavailable -> {
                requireView().findViewById<ConstraintLayout>(R.id.voicesContainer)
                    .snack(message, Snackbar.LENGTH_LONG) {
                        action(R.string.action_retry) { onRefresh() }
                    }
            }
            is TextToSpeechException.IsDefault -> {
            }
            else -> toast(message)
        }
    }

    private fun showErrorLayout(error: Throwable) {

        // Only billing and empty-list errors have a dedicated illustration.
        val errorDrawable = when (error) {
            is BillingException -> R.drawable.empty_state_billing
            is EmptyListException -> R.drawable.empty_state_voices
            else -> 0
        }

        // The button is always labelled reload. Its click listener from onViewCreated calls
        // getVoices(false) and shows the loading layout.
        requireView().findViewById<Button>(R.id.errorAction).text = getString(R.string.action_reload)
        // Billing errors get their own title; every other error uses the general one.
        requireView().findViewById<TextView>(R.id.errorTitle).text = getString(
            when (error) {
                is BillingException -> R.string.error_title_billing
                else -> R.string.error_message_general
            }
        )
        requireView().findViewById<TextView>(R.id.errorText).text = errorMessage(error)
        // Set before changeLayout(ERROR), which leaves the background in place because it clears
        // it only for other states.
        requireView().findViewById<ConstraintLayout>(R.id.voicesContainer).background =
            ContextCompat.getDrawable(requireContext(), errorDrawable)
        changeLayout(UiStateEnum.ERROR)
    }

    private val itemClickListener = object : VoicesAdapterDelegate.ItemClickListener {

        override fun onClick(id: String, extras: FragmentNavigator.Extras) {
            // The voice id becomes the navigation argument, and the extras carry shared-element
            // transition views to the detail screen.
            val action = VoicesFragmentDirections.actionVoicesToDetail(id)
            Navigation.findNavController(view!!).navigate(action, extras)
        }

        override fun onActionClick(id: String, action: Action) {
            // Only BUY actions get the hosting activity attached before the view model handles
            // them; other actions are passed on as they are.
            if (action is Action.BUY) action.activity = activity
            voicesViewModel.performAction(id, action)
        }
    }

    /**
     * Each value selects one of the three layouts in changeLayout.
     */
    enum class UiStateEnum {
        ERROR,
        LOADING,
        SUCCESS
    }
}
