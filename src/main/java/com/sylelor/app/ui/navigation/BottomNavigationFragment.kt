/*
 * Shows the app's navigation menu as a rounded bottom sheet that closes itself whenever the
 * navigation controller moves to a new destination. setup, run from onViewCreated, registers a
 * destination listener on the controller found in the host activity, and onDismiss removes it
 * again, so each showing adds and removes it once. The sheet opens fully in landscape and half way
 * in portrait, and its close icon follows how far it is dragged. One menu is wired straight to the
 * controller, the other sends only the preference item through a global action, and two text links
 * open web pages.
 */
package com.sylelor.app.ui.navigation

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.sylelor.app.R
import com.sylelor.app.ui.shared.RoundedBottomSheetDialogFragment

class BottomNavigationFragment : RoundedBottomSheetDialogFragment() {

    /**
     * Dismisses the sheet after any destination change, but only while it is visible, so changes
     * reported when it is not shown leave it alone.
     */
    private val mNavigationListener = object : NavController.OnDestinationChangedListener {

        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            if (isVisible) {
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The bottom sheet view exists only once the dialog is shown, so the behavior is looked up
        // and configured here rather than right after creation.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The !! throws if the dialog has no view with the design_bottom_sheet id.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)

            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Looked up on each slide event: an offset of 0.6 shows the close icon, 0.4
                    // hides it.
                    val closeView: ImageView? = requireView().findViewById<ImageView>(R.id.vClose)
                    closeView?.visibility = if (slideOffset > 0.5f) View.VISIBLE else View.GONE
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A sheet swiped fully down is hidden, and dismissing here also runs
                    // onDismiss, which unregisters the destination listener.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }
            })

            val closeView = requireView().findViewById<ImageView>(R.id.vClose)
            val config = resources.configuration
            // Past halfway only when it opens fully, in landscape.
            closeView.visibility = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) View.VISIBLE else View.GONE

            // Landscape starts expanded, which matches the close icon shown above; portrait starts
            // half expanded with the icon hidden until the sheet is dragged past halfway.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_navigation, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // When the fragment is detached there is no activity to find the controller in, so the
        // listener removal is skipped.
        val activity = activity ?: return

        val controller = Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment)
        controller.removeOnDestinationChangedListener(mNavigationListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run after the view exists, because setup finds both navigation views through
        // requireView.
        setup()

        requireView().findViewById<ImageView>(R.id.vClose).setOnClickListener { dismiss() }

        requireView().findViewById<TextView>(R.id.privacyPolicy).setOnClickListener { openUri(getString(R.string.url_privacy)) }

        requireView().findViewById<TextView>(R.id.faq).setOnClickListener { openUri(getString(R.string.url_faq)) }
    }

    private fun setup() {
        val activity = requireActivity()

        val controller = Navigation.findNavController(activity, R.id.sylelor_nav_host_fragment)
        controller.addOnDestinationChangedListener(mNavigationListener)

        val lateralNavigation = requireView().findViewById<NavigationView>(R.id.vLateralNavigation)
        // Selecting an item in this menu navigates through the controller, and the destination
        // change that follows dismisses the sheet through the listener.
        lateralNavigation.setupWithNavController(controller)

        val forwardNavigation = requireView().findViewById<NavigationView>(R.id.vForwardNavigation)

        // Items other than preference do nothing, but returning true still reports them as
        // handled.
        forwardNavigation.setNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.preference) {
                controller.navigate(R.id.action_global_preference)
            }

            return@setNavigationItemSelectedListener true
        }
    }

    /**
     * Parses the URL and hands it to whichever activity handles ACTION_VIEW.
     */
    private fun openUri(url: String) {
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
