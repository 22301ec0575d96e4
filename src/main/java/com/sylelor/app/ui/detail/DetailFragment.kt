/*
 * Shows one voice, picked by the id in the navigation arguments, and reacts to its download,
 * uninstall, purchase and error state. onCreateView gets the fragment-scoped DetailViewModel and
 * binds the layout. onViewCreated wires the toolbar, buy and synthesize clicks. onActivityCreated
 * then observes the view model's LiveData and asks it for the voice. Errors are mapped to strings
 * by errorMessage and shown by showError, either as a snackbar that is lifted above a visible
 * bottom app bar or as a toast.
 */
package com.sylelor.app.ui.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.sylelor.app.R
import com.sylelor.app.billing.BillingException
import com.sylelor.app.billing.PurchaseException
import com.sylelor.app.databinding.FragmentDetailBinding
import com.sylelor.app.di.Injectable
import com.sylelor.app.exception.CellularConnectionException
import com.sylelor.app.exception.MissingNetworkException
import com.sylelor.app.px
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.SyleLorFragment
import com.sylelor.app.ui.shared.action
import com.sylelor.app.ui.shared.isBottomAppBarVisible
import com.sylelor.app.ui.shared.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_detail.*
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.zip.DataFormatException
import javax.inject.Inject
import timber.log.Timber

class DetailFragment : SyleLorFragment(), Injectable {
    private lateinit var viewModel: DetailViewModel

    private lateinit var binding: FragmentDetailBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Observers are registered here rather than in onCreateView. The view model is already
     * assigned by onCreateView and the view exists, so the synthetic detail_layout lookups in the
     * callbacks can resolve. They follow the view, which is made anew on a return to this screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showError(error)
        }
        viewModel.isDownloading.observe(viewLifecycleOwner) { isDownloading ->
            changeUi(isDownloading)
        }
        viewModel.uninstall.observe(viewLifecycleOwner, EventObserver {
            Snackbar.make(
                detail_layout,
                detail_layout.resources.getString(R.string.message_uninstall_completed),
                Snackbar.LENGTH_LONG
            ).apply {
                // When the bottom app bar shows, the snackbar is anchored to the top of the bottom
                // system-bar spacing view and its bottom margin is raised by 56.px, so it does not
                // cover the bar; showError repeats this placement.
                if (detail_layout.isBottomAppBarVisible()) {
                    view.layoutParams = (view.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        anchorId = R.id.view_system_bars_spacing_bottom
                        anchorGravity = Gravity.TOP
                        gravity = Gravity.TOP
                        setMargins(
                            leftMargin,
                            topMargin,
                            rightMargin,
                            bottomMargin + 56.px
                        )
                    }
                }
                action(R.string.action_undo) {
                    viewModel.undoUninstall()
                }
                show()
            }
        })
        // Throws if the fragment was created without arguments. Because this runs each time the
        // view is made, getVoice is asked again on every return to the screen.
        val args = DetailFragmentArgs.fromBundle(arguments!!)
        viewModel.getVoice(args.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProviders scopes the view model to this fragment, so the same instance comes
        // back across configuration changes and view re-creation while the fragment lives.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(DetailViewModel::class.java)

        val binding = FragmentDetailBinding.inflate(inflater, container, false)
        // The binding's LiveData expressions follow the fragment's lifecycle, not the view's.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The local val shadows the field; this assignment keeps it for later use.
        this.binding = binding
        return binding.root
    }

    /**
     * The observers are bound to the view lifecycle and go with the view; any bound to the
     * fragment itself are removed here, and only if onCreateView ever ran and set the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            with(viewModel) {
                errorLiveData.removeObservers(this@DetailFragment)
                isDownloading.removeObservers(this@DetailFragment)
                uninstall.removeObservers(this@DetailFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener { Navigation.findNavController(view).popBackStack() }

        // debounce lets a click through only after 10 ms with no further click, so a quick burst
        // gives one buy call. It emits on a background scheduler, so observeOn moves buy, which
        // needs the activity, back to the main thread.
        buy.clicks().debounce(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.buy(requireActivity())
            }

        synthesize.clicks().debounce(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The same id that onActivityCreated loaded is passed on to the synthesize
                // destination.
                val args = DetailFragmentArgs.fromBundle(arguments!!)
                val action = DetailFragmentDirections.actionDetailToSynthesize(args.id)
                Navigation.findNavController(view).navigate(action)
            }
    }

    /**
     * Swaps the progress group for the size group while a download runs. For example, true makes
     * groupProgress VISIBLE and groupSize GONE, and false does the reverse.
     */
    private fun changeUi(isDownloading: Boolean) {
        ConstraintSet().apply {
            // clone copies the layout's current constraints, so only the two visibilities change
            // when applyTo writes them back; detail_layout must be a ConstraintLayout.
            clone(detail_layout)
            setVisibility(R.id.groupProgress, if (isDownloading) View.VISIBLE else View.GONE)
            setVisibility(R.id.groupSize, if (isDownloading) View.GONE else View.VISIBLE)
            applyTo(detail_layout)
        }
    }

    /**
     * Branches are checked in order and the first match wins, so subtypes such as
     * PurchaseException.Disconnected take their text from the PurchaseException branch.
     * MissingNetworkException and UnknownHostException share the host message. Other errors fall
     * back to localizedMessage, then to toString.
     */
    private fun errorMessage(error: Throwable): String {
        return when (error) {
            is BillingException -> getString(error.messageId)
            is CellularConnectionException -> getString(R.string.message_use_cellular_network_not_allowed)
            is DataFormatException -> getString(R.string.error_message_data_error_check)
            is MissingNetworkException -> getString(R.string.error_message_data_error_host)
            is PurchaseException -> getString(error.messageId)
            is SocketTimeoutException -> getString(R.string.error_message_data_error_timeout)
            is UnknownHostException -> getString(R.string.error_message_data_error_host)
            else -> error.localizedMessage ?: error.toString()
        }
    }

    /**
     * Logs the error first, then chooses how to show it. A cellular error gets a snackbar with an
     * Allow action. Disconnected and Unavailable purchase errors get a snackbar without an action.
     * Every other error becomes a toast.
     */
    private fun showError(error: Throwable) {
        Timber.e(error)
        val message = errorMessage(error)
        when (error) {
            is CellularConnectionException -> {
                Snackbar.make(
                    detail_layout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    if (detail_layout.isBottomAppBarVisible()) {
                        view.layoutParams = (view.layoutParams as CoordinatorLayout.LayoutParams).apply {
                            anchorId = R.id.view_system_bars_spacing_bottom
                            anchorGravity = Gravity.TOP
                            gravity = Gravity.TOP
                            setMargins(
                                leftMargin,
                                topMargin,
                                rightMargin,
                                bottomMargin + 56.px
                            )
                        }
                    }
                    action(R.string.action_allow) {
                        // Lets the view model go ahead over cellular, which the error reported as
                        // not allowed.
                        viewModel.allowCellular()
                    }
                    show()
                }
            }
            is PurchaseException.Disconnected -> {
                Snackbar.make(
                    detail_layout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    if (detail_layout.isBottomAppBarVisible()) {
                        view.layoutParams = (view.layoutParams as CoordinatorLayout.LayoutParams).apply {
                            anchorId = R.id.view_system_bars_spacing_bottom
                            anchorGravity = Gravity.TOP
                            gravity = Gravity.TOP
                            setMargins(
                                leftMargin,
                                topMargin,
                                rightMargin,
                                bottomMargin + 56.px
                            )
                        }
                    }
                    show()
                }
            }
            is PurchaseException.Unavailable -> {
                Snackbar.make(
                    detail_layout,
                    message,
                    Snackbar.LENGTH_LONG
                ).apply {
                    if (detail_layout.isBottomAppBarVisible()) {
                        view.layoutParams = (view.layoutParams as CoordinatorLayout.LayoutParams).apply {
                            anchorId = R.id.view_system_bars_spacing_bottom
                            anchorGravity = Gravity.TOP
                            gravity = Gravity.TOP
                            setMargins(
                                leftMargin,
                                topMargin,
                                rightMargin,
                                bottomMargin + 56.px
                            )
                        }
                    }
                    show()
                }
            }
            else -> {
                toast(message)
            }
        }
    }
}
