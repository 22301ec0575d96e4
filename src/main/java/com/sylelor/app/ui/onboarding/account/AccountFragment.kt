/*
 * Lets the user pick an account during onboarding and saves its name through AccountViewModel.
 * When the page becomes visible and Utils.isOreo() is true, it opens the system account chooser
 * and saves the name returned to onActivityResult. Otherwise it loads accounts into a spinner and
 * saves the selection when select is tapped. A SAVED result advances the shared
 * OnboardingViewModel, while ERROR is only logged.
 */
package com.sylelor.app.ui.onboarding.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding2.view.clicks
import com.sylelor.app.Constants
import com.sylelor.app.R
import com.sylelor.app.Utils
import com.sylelor.app.checkAllMatched
import com.sylelor.app.di.Injectable
import com.sylelor.app.ui.onboarding.OnboardingViewModel
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.SyleLorFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class AccountFragment : SyleLorFragment(), Injectable {

	/**
	 * Created in onViewCreated; setUserVisibleHint and onDestroy check isInitialized because they
	 * can run before that.
	 */
	lateinit var accountViewModel: AccountViewModel

	/**
	 * Scoped to the activity so next() advances the onboarding flow shared with the other pages.
	 */
	private lateinit var onboardingViewModel: OnboardingViewModel

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_account, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		onboardingViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OnboardingViewModel::class.java)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Missing data, extras or name falls back to the string "NONE", which is then saved like
		// any other name.
		val account: String = data?.extras?.get(AccountManager.KEY_ACCOUNT_NAME) as String? ?: "NONE"
		accountViewModel.saveAccount(account)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val accountsAdapter = AccountsAdapter(requireContext())

		accountViewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountViewModel::class.java)

		accountViewModel.accounts.observe(viewLifecycleOwner, EventObserver<List<Account>> {
			accountsAdapter.items = it
			accountsAdapter.notifyDataSetChanged()
			// An empty list hides the maybe and select views and shows add instead.
			changeLayout(it.isNotEmpty())
		})

		accountViewModel.saveResult.observe(viewLifecycleOwner, EventObserver<SaveResult> {
			when (it) {
				SaveResult.SAVED -> onboardingViewModel.next()
				SaveResult.ERROR -> showError(accountViewModel.lastError)
			}.checkAllMatched
			// Re-enables the button that the click stream disabled, after either outcome, so the
			// user can try again after an error.
			requireView().findViewById<Button>(R.id.select)?.isEnabled = true
		})

		// With Utils.isOreo() true, the chooser intent takes the place of this spinner, so none of
		// it is wired up.
		if (!Utils.isOreo()) {
			val spinner = requireView().findViewById<Spinner>(R.id.accounts)
			spinner.adapter = accountsAdapter
			val select = requireView().findViewById<Button>(R.id.select)
			// debounce emits a click only after 10 ms with no further click, so a quick double tap
			// saves once; it emits on a background scheduler, hence observeOn before views are
			// touched.
			select.clicks()
					.debounce(10, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.doOnNext { requireView().findViewById<Button>(R.id.select).isEnabled = false }
					.subscribe {
						// The spinner must already hold items, since selectedItem is cast to a
						// non-null Account.
						val account: Account = requireView().findViewById<Spinner>(R.id.accounts).selectedItem as Account
						accountViewModel.saveAccount(account.name)
					}
			// The page may have become visible before this view existed.
			if (userVisibleHint) accountViewModel.load()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// onViewCreated may never have run, which would leave the view model unset.
		if (this::accountViewModel.isInitialized) {
			accountViewModel.accounts.removeObservers(this)
			accountViewModel.saveResult.removeObservers(this)
		}
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (isVisibleToUser) {
			if (Utils.isOreo()) {
				startActivityForResult(AccountManager
					.newChooseAccountIntent(null, null, arrayOf(Constants.ACCOUNTS_PATTERN), null, null, null, null),
					ACCOUNTS_REQUEST_CODE)
			} else if (this::accountViewModel.isInitialized) {
				accountViewModel.load()
			}
		}
	}

	/**
	 * One ConstraintSet flips three views in a single pass: with accounts, maybe and select show
	 * and add is gone; with none, the reverse.
	 */
	private fun changeLayout(hasAccount: Boolean) {
		val constraintSet = ConstraintSet()
		constraintSet.clone(requireView().findViewById<View>(R.id.bottomSheet) as ConstraintLayout)
		constraintSet.setVisibility(R.id.maybe, if (hasAccount) View.VISIBLE else View.GONE)
		constraintSet.setVisibility(R.id.select, if (hasAccount) View.VISIBLE else View.GONE)
		constraintSet.setVisibility(R.id.add, if (hasAccount) View.GONE else View.VISIBLE)
		constraintSet.applyTo(requireView().findViewById<View>(R.id.bottomSheet) as ConstraintLayout)
	}

	private fun showError(error: Throwable?) {
		Timber.e(error)
	}

	companion object {

		var ACCOUNTS_REQUEST_CODE = 1221

			private set
	}
}
