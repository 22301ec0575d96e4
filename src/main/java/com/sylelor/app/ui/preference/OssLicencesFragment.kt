/*
 * Shows the app's raw licences resource as plain text: the layout is inflated first, and the text
 * is filled in once the view exists.
 */
package com.sylelor.app.ui.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sylelor.app.R
import com.sylelor.app.ui.shared.SyleLorFragment

/**
 * Shows the licences of the libraries the app uses.
 */
class OssLicencesFragment : SyleLorFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_licences, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the whole raw resource into one string on the calling thread; use closes the
        // reader even when reading fails.
        view.findViewById<TextView>(R.id.licences).text =
            resources.openRawResource(R.raw.licences).bufferedReader().use { it.readText() }
    }
}
