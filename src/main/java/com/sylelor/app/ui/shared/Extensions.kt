/*
 * Small extension helpers shared by the UI: toasts and snackbars, a check on the bottom bar,
 * inflating a layout into a parent, and loading or clearing images with Glide.
 */
package com.sylelor.app.ui.shared

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.sylelor.app.R

fun Fragment.toast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}

/**
 * Shows a snackbar on this view after letting the caller set it up, e.g. with an action.
 */
inline fun View.snack(message: String, length: Int = Snackbar.LENGTH_LONG, setup: Snackbar.() -> Unit) {
    val snackbar = Snackbar.make(this, message, length)
    // setup runs before show, so actions and callbacks are in place when the snackbar appears.
    snackbar.setup()
    snackbar.show()
}

fun Snackbar.action(@StringRes action: Int, listener: (View) -> Unit) {
    setAction(action, listener)
}

/**
 * True while the activity's bottom app bar is shown.
 */
fun View.isBottomAppBarVisible(): Boolean =
    rootView.findViewById<View>(R.id.bottomBar)?.visibility == View.VISIBLE

/**
 * Passes this group as the parent so the layout's params apply; with the default false, the view
 * is returned unattached.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun ImageView.loadUrl(url: String) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadUri(uri: Uri) {
    Glide.with(this).load(uri).into(this)
}

/**
 * Cancels any pending Glide load for this view and clears its image, for example before a recycled
 * view shows another one.
 */
fun ImageView.clearUrl() {
    Glide.with(this).clear(this)
}
