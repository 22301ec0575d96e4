/*
 * Same layout and bottom-bar menu as the forward screen, but it asks the view model for voices
 * with a null id, and its history action starts from this screen.
 */
package com.sylelor.app.ui.synthesize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylelor.app.R

/**
 * The synthesize screen with all voices to choose from.
 */
class SynthesizeLateralFragment : BaseSynthesizeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_synthesize, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so the bottom bar's menu is replaced again whenever
        // this screen comes back.
        bindSynthesizeMenu(::paste, SynthesizeLateralFragmentDirections.actionSynthesizeLateralToHistory())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.getVoices(null)
    }
}
