/*
 * Shows the settings screen: a toolbar with back navigation, a language row that opens
 * LanguageActivity, a switch whose state goes through SettingsPresenter, and an app version label.
 * The presenter is injected and attached in onViewCreated. loadSwitchState then lets it push the
 * stored value back through setSwitchChecked, and flips of the switch reach it as onSwitchChanged.
 * When the host is a FragmentRouter, it is told on every resume which tab to select, using the
 * route passed in the arguments.
 */
package ru.teldevia.presentation.ui.settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.base.KeyboardActivity
import app.base.LifecycleFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import providers.bind
import app.locale.LocaleManager
import app.navigation.FragmentRouter
import app.router.Route
import ru.teldevia.R
import ru.teldevia.databinding.FragmentSettingsBinding
import ru.teldevia.presentation.ui.language.LanguageActivity
import settings.SettingsPresenter
import settings.SettingsView

class SettingsFragment : LifecycleFragment(), SettingsView {

    /**
     * Tied to the fragment's view, so it can only be read between onViewCreated and onDestroyView.
     */
    val binding by viewBinding(FragmentSettingsBinding::bind)

    @Inject
    lateinit var presenter: SettingsPresenter

    private var listener: FragmentRouter? = null

    /**
     * Read once from the arguments. A missing key, or a value that is not a Route, falls back to
     * Route.FAV, so onResume always has a tab to select.
     */
    private val route: Route by lazy {
        val bundle = arguments
        val savedRoute = if (bundle != null && bundle.containsKey("route")) {
            // The typed getter exists only on API 33+
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("route", Route::class.java)
            } else {
                bundle.getParcelable<Parcelable>("route") as? Route
            }
        } else {
            null
        }
        savedRoute ?: Route.FAV
    }

    companion object {
        /**
         * The route reaches the fragment only through these arguments, so instances are built here
         * rather than through the constructor.
         */
        fun newInstance(changeLanguage: Boolean, route: Route) = SettingsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("change_language", changeLanguage)
                putParcelable("route", route)
            }
        }

        private fun handleBackClick(fragment: SettingsFragment, view: View) {
            fragment.activity?.onBackPressed()
        }

        private fun handleCheckedChange(fragment: SettingsFragment, button: CompoundButton, checked: Boolean) {
            fragment.presenter.onSwitchChanged(checked)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentRouter) {
            listener = context
        }
    }

    override fun setSwitchChecked(checked: Boolean) {
        binding.caloriesSwitch.isChecked = checked
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onDestroyView() {
        presenter.detachView()
        // Cleared with the view and set again in onViewCreated when the view is recreated.
        listener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        listener?.selectTab(route)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the label shows a language picked in LanguageActivity once
        // the user comes back.
        binding.selectedLanguageText.setText(LocaleManager.getLanguage(requireContext()).languageName)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The host is looked up again here because onDestroyView clears it. Injection follows and
        // must come before any presenter call below.
        listener = context as? FragmentRouter
        (activity as KeyboardActivity?)?.activityComponent?.injectSettingsFragment(this)
        presenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener { handleBackClick(this, it) }
        binding.btnChangeLanguage.bind {
            startActivity(LanguageActivity.createIntent(requireContext()))
        }
        binding.caloriesSwitch.setOnCheckedChangeListener { button, checked ->
            handleCheckedChange(this, button, checked)
        }
        binding.appVersionText.text = getString(R.string.app_version_template, "4.2.2")

        // Asks the presenter for the stored switch value, which comes back through
        // setSwitchChecked.
        presenter.loadSwitchState()
    }
}
