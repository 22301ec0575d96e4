package com.sylelor.app.ui.synthesize

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomappbar.BottomAppBar
import com.sylelor.app.R

/**
 * Puts the synthesize screens' menu on the activity's bottom bar: paste, and the way to history.
 */
internal fun Fragment.bindSynthesizeMenu(paste: () -> Unit, toHistory: NavDirections) {
    requireActivity().findViewById<BottomAppBar>(R.id.bottomBar).run {
        // replaceMenu drops the previous screen's menu, and the listener below replaces the
        // previous one.
        replaceMenu(R.menu.menu_synthesize)
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.paste -> paste()
                R.id.history -> findNavController().navigate(toHistory)
            }
            // Every click counts as handled, even for items neither branch matches.
            true
        }
    }
}
