/*
 * Hosts the main navigation graph and adjusts the screen's controls for each destination. setup
 * makes the bottom bar's navigation click open a BottomNavigationFragment sheet. It also listens
 * for destination changes: on synthesizeLateral and synthesizeForward the bottom bar and FAB are
 * shown, and on every other destination both are hidden. Through dispatchingAndroidInjector the
 * activity also acts as the Dagger injector for its fragments.
 */
package com.sylelor.app.ui

import android.os.Bundle
import android.view.View

import androidx.navigation.Navigation

import com.sylelor.app.R
import com.sylelor.app.ui.navigation.BottomNavigationFragment
import com.sylelor.app.ui.shared.SyleLorActivity

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : SyleLorActivity(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setup()
    }

    // Up navigation goes through the nav host's controller, so the back arrow follows the
    // navigation graph.
    override fun onSupportNavigateUp(): Boolean =
            Navigation.findNavController(this, R.id.sylelor_nav_host_fragment).navigateUp()

    private fun setup() {
        bottomBar.setNavigationOnClickListener {
            val bottomNavDrawerFragment = BottomNavigationFragment()
            bottomNavDrawerFragment.show(supportFragmentManager, bottomNavDrawerFragment.tag)
        }

        // This lookup needs setContentView to have run first, since the nav host fragment must be
        // in the inflated layout.
        val navController = Navigation.findNavController(this, R.id.sylelor_nav_host_fragment)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            //HARDCODED
            if (destination.id == R.id.synthesizeLateral || destination.id == R.id.synthesizeForward) {
                changeAppBarVisibility(true)
            } else {
                changeAppBarVisibility(false)
            }

            when (destination.id) {
                com.sylelor.app.R.id.synthesizeLateral, R.id.synthesizeForward-> {
                    changeFabVisibility(true)
                }
                else -> {
                    changeFabVisibility(false)
                }
            }
        }

        // On each global layout pass, the FAB's current visibility is copied into its tag, so the
        // tag holds the last visibility that was laid out.
        fab.viewTreeObserver.addOnGlobalLayoutListener {
            if (fab.tag != fab.visibility) {
                fab.tag = fab.visibility
            }
        }
    }

    private fun changeAppBarVisibility(visible: Boolean) {
        bottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun changeFabVisibility(visible: Boolean) {
        // The FAB uses show and hide, which animate the change, while the bottom bar just has its
        // visibility set.
        if (visible) fab.show() else fab.hide()
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }


}
