/*
 * Builds the settings screen from an XML preference resource stored under a fixed
 * shared-preferences name, then attaches click and change listeners to individual preferences.
 * onCreatePreferences runs the setup helpers, and onActivityCreated later obtains the injected
 * PreferenceViewModel and observes its account, error and notification streams. The upload
 * preference calls into the view model, whose notification events come back through notify, which
 * alone manages the snackbar field. Most lifecycle overrides only write trace logs.
 */
package com.sylelor.app.ui.preference

import android.content.Context
import android.content.Intent
import android.accounts.AccountManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import com.google.android.material.snackbar.Snackbar
import com.sylelor.app.R
import com.sylelor.app.Constants
import com.sylelor.app.Utils
import com.sylelor.app.data.prefs.SharedPreferenceStorage
import com.sylelor.app.di.Injectable
import com.sylelor.app.ui.ErrorReportActivity
import com.sylelor.app.ui.shared.EventObserver
import com.sylelor.app.ui.shared.toast

import org.slf4j.LoggerFactory

import javax.inject.Inject

private val log = LoggerFactory.getLogger(PreferenceFragment::class.java)!!

class PreferenceFragment : PreferenceFragmentCompat(), Injectable {

    companion object {
        /**
         * These keys must match those in R.xml.preferences_main; helpers that apply !! to
         * findPreference throw if a key is missing, while those using ?. simply attach nothing.
         */
        private const val PREF_ERROR_REPORT_KEY = "pref_error_report"
        private const val PREF_VERSION_KEY = "pref_version"
        private const val PREF_OSS = "pref_open_source"
        private const val PREF_HISTORY_APP = "pref_history_app"
        private const val PREF_HISTORY_ALL = "pref_history_all"
        private const val PREF_RATE_KEY = "pref_rate"
        private const val PREF_SYSTEM_TTS_KEY = "pref_system_tts"
        private const val PREF_SHARE_KEY = "pref_share_history"

        private const val VERSION_UNKNOWN = "N/A"
        /**
         * Request code passed to startActivityForResult when the system text-to-speech settings
         * screen is opened.
         */
        private const val REQUEST_TTS_SETTINGS = 101

        private const val ACTION_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS"
    }

    /**
     * Keeps the indefinite upload snackbar alive between START and CANCEL or FINISH so it can be
     * dismissed later; null while no upload message is shown.
     */
    private var snackbar: Snackbar? = null

    private lateinit var viewModel: PreferenceViewModel

    /**
     * Set through Injectable before onActivityCreated runs, where it is used to create viewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        log.trace("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.trace("onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        log.trace("onCreateView")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log.trace("onViewCreated")

        // The toolbar lives in this fragment's own view, and its navigation button pops the
        // navigation back stack.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { Navigation.findNavController(view).popBackStack() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        log.trace("onActivityCreated")

        // Passing the fragment as owner scopes the view model to this fragment, so the same
        // instance is returned after configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PreferenceViewModel::class.java)

        // Each new account value reruns handleAccount, which replaces the summary and the click
        // listener with ones bound to that account.
        viewModel.account
            .observe(viewLifecycleOwner, Observer { handleAccount(it) })

        viewModel.error
            .observe(viewLifecycleOwner, EventObserver { showError(it) })

        viewModel.notification
            .observe(viewLifecycleOwner, EventObserver(this::notify))
    }

    override fun onStart() {
        super.onStart()
        log.trace("onStart")
    }

    override fun onResume() {
        super.onResume()
        log.trace("onResume")
    }

    override fun onPause() {
        super.onPause()
        log.trace("onPause")
    }

    override fun onStop() {
        super.onStop()
        log.trace("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        log.trace("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        log.trace("onDestroy")
        // onDestroy can run without onActivityCreated having assigned viewModel, and reading an
        // uninitialized lateinit property throws, so removal is guarded.
        if (::viewModel.isInitialized) {
            viewModel.account.removeObservers(this)
            viewModel.error.removeObservers(this)
            viewModel.notification.removeObservers(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        log.trace("onDetach")
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        log.trace("onCreatePreferences")
        // This must be set before the resource is inflated so the preferences read and write this
        // named file rather than the default one.
        preferenceManager.sharedPreferencesName = Constants.PREFS_NAME
        addPreferencesFromResource(R.xml.preferences_main)

        // These helpers look preferences up by key, so they must run after
        // addPreferencesFromResource.
        handleErrorButton()
        fillInAppVersion()
        handleHistoryApp()
        handleOss()
        handleRate()
        handleSystemTTS()
        handleUpload()
    }

    private fun handleErrorButton() {
        val errorReportPreference = findPreference<Preference>(PREF_ERROR_REPORT_KEY)
        errorReportPreference?.setOnPreferenceClickListener {
            val intent = Intent(context, ErrorReportActivity::class.java)
            startActivity(intent)
            true
        }
    }

    private fun fillInAppVersion() {
        val packageManager = activity!!.packageManager
        val packageName = activity!!.packageName

        // The long version code is used when Utils.isPie() is true, otherwise the int versionCode.
        val versionCode = try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            if (Utils.isPie()) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            log.error("versionCode", e)
            VERSION_UNKNOWN
        }

        // The name and code are looked up separately, so each falls back to "N/A" on its own; the
        // summary then reads for example "1.2 (34)" or "N/A (N/A)".
        val versionName = try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            log.error("versionName", e)
            VERSION_UNKNOWN
        }

        findPreference<Preference>(PREF_VERSION_KEY)!!
            .let {
                it.summary = "$versionName ($versionCode)"
                // Being non-selectable makes the version row display-only.
                it.isSelectable = false
            }
    }

    /**
     * The account list is built on every click rather than up front: AccountManager is queried for
     * accounts of type Constants.ACCOUNTS_PATTERN, and their names serve as both labels and stored
     * values.
     */
    private fun handleAccount(account: String) {
        val accountPreference = findPreference<ListPreference>(SharedPreferenceStorage.PREF_ACCOUNT)!!
        accountPreference.summary = account

        accountPreference.setOnPreferenceClickListener {
            val accountManager = AccountManager.get(context!!.applicationContext)
            val accounts = accountManager.getAccountsByType(Constants.ACCOUNTS_PATTERN)
                .map { it.name }
                .toTypedArray()

            accountPreference.entries = accounts
            accountPreference.entryValues = accounts
            // With accounts [a, b] and account b, indexOf gives 1 and that entry is selected; an
            // unknown account gives -1, so the selection is left unchanged.
            accounts.indexOf(account).takeIf { it >= 0 }?.let(accountPreference::setValueIndex)

            true
        }
    }

    private fun handleOss() {
        val preference = findPreference<Preference>(PREF_OSS)
        preference?.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_preference_to_licences)
            true
        }
    }

    private fun handleHistoryApp() {
        val historyAll = findPreference<SwitchPreference>(PREF_HISTORY_ALL)!!
        val historyApp = findPreference<SwitchPreference>(PREF_HISTORY_APP)!!

        // The "all" switch starts enabled only if the app-history switch is already on.
        historyAll.isEnabled = historyApp.isChecked

        historyApp.setOnPreferenceChangeListener { _, newValue ->
            newValue as Boolean
            historyAll.isEnabled = newValue
            // Turning app history off also unchecks the "all" switch, so it cannot stay on by
            // itself; returning true lets the new value be saved.
            if (newValue.not()) {
                historyAll.isChecked = false
            }
            true
        }
    }

    private fun handleRate() {
        val preference = findPreference<Preference>(PREF_RATE_KEY)

        preference?.setOnPreferenceClickListener {
            // The market scheme URI opens the store listing for this app's own package name.
            val uri = Uri.parse("market://details?id=${context!!.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
            true
        }
    }

    private fun handleSystemTTS() {
        val preference = findPreference<Preference>(PREF_SYSTEM_TTS_KEY)
        preference?.setOnPreferenceClickListener {
            val intent = Intent(ACTION_TTS_SETTINGS)
            startActivityForResult(intent, REQUEST_TTS_SETTINGS)
            true
        }
    }

    private fun handleUpload() {
        val preference = findPreference<Preference>(PREF_SHARE_KEY)
        preference?.setOnPreferenceClickListener {
            // The upload runs in the view model, and its progress comes back as UploadState events
            // through notify.
            viewModel.upload()
            true
        }
    }

    /**
     * START shows an indefinite snackbar whose cancel action calls cancelUpload; CANCEL and FINISH
     * both dismiss it and clear the field, and FINISH also shows a toast.
     */
    private fun notify(state: UploadState) {
        when (state) {
            UploadState.START -> {
                snackbar = Snackbar.make(view!!, R.string.message_history_uploading, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.action_cancel) { viewModel.cancelUpload() }
                snackbar?.show()
            }
            UploadState.CANCEL -> {
                snackbar?.dismiss()
                snackbar = null
            }
            UploadState.FINISH -> {
                snackbar?.dismiss()
                snackbar = null
                toast(getString(R.string.message_history_uploaded))
            }
        }
    }

    private fun showError(e: Throwable) {
        // The toast text falls back from the localized message to the plain message, and then to
        // the literal "error".
        toast(e.localizedMessage ?: e.message ?: "error")
    }
}
