/*
 * Lets the user choose which server endpoint the app uses, either from preset radio buttons or by
 * typing an address, then saves it and restarts the app. A radio change asks the presenter for the
 * matching endpoint, which comes back through showEndpoint into the text field. Text edits go to
 * selectEndpoint, and the presenter answers by checking a radio button and enabling or disabling
 * Apply. Apply saves the typed value.
 */
package ru.teldevia.presentation.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.base.KeyboardActivity
import app.ext.withClearTask
import by.kirich1409.viewbindingdelegate.viewBinding
import app.endpoint.EndpointSelectionPresenter
import app.endpoint.ServerSelectionView
import javax.inject.Inject
import kotlin.system.exitProcess
import providers.bind
import ru.teldevia.R
import ru.teldevia.databinding.ActivityDebugBinding

class DebugActivity : KeyboardActivity(), ServerSelectionView {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_debug)
		activityComponent.injectDebugActivity(this)
		presenter.attachView(this)
		// Clearing happens before the listeners exist, so it triggers no presenter call. The
		// default endpoint is requested only after setupViews has wired the views.
		binding.radioGroup.clearCheck()
		setupViews()
		presenter.showDefaultEndpoint()
	}

	companion object {
		fun createIntent(context: Context) = Intent(context, DebugActivity::class.java)
	}

	@Inject
	@JvmSuppressWildcards
	lateinit var presenter: EndpointSelectionPresenter

	val binding by viewBinding(ActivityDebugBinding::bind)

	private fun setupViews() {
		binding.appbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black)
		binding.appbar.toolbar.setNavigationOnClickListener {
			hideKeyboardAndFinish()
		}
		binding.appbar.toolbar.setTitle(R.string.select_server)
		// radioButtonDebug maps to staging, radioButtonRelease to dev and radioButtonStage to
		// test. radioButtonCustom has no branch, so checking it asks for nothing.
		binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
			when (checkedId) {
				R.id.radioButtonDebug -> {
					presenter.showStagingEndpoint()
				}
				R.id.radioButtonRelease -> {
					presenter.showDevEndpoint()
				}
				R.id.radioButtonStage -> {
					presenter.showTestEndpoint()
				}
			}

		}

		binding.buttonApply.bind {
			// Shows child index 1 of the button flipper while saving. Nothing here switches it
			// back.
			binding.viewFlipperButtonStates.displayedChild = 1
			presenter.saveEndpoint(binding.editTextEndpoint.text.toString())
		}

		binding.editTextEndpoint.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(sequence: Editable?) {
				// This also runs after the setText in showEndpoint, so a shown endpoint is sent
				// straight back through selectEndpoint.
				presenter.selectEndpoint(sequence.toString())
			}

			override fun beforeTextChanged(sequence: CharSequence?,
			                               start: Int,
			                               count: Int,
			                               after: Int) = Unit

			override fun onTextChanged(sequence: CharSequence?,
			                           start: Int,
			                           before: Int,
			                           count: Int) = Unit
		})
	}

	override fun showEndpoint(endpoint: String) {
		binding.editTextEndpoint.setText(endpoint)
	}

	override fun setFirstEndpointChecked() {
		binding.buttonApply.isEnabled = false
	}

	override fun setFirstEndpointUnchecked() {
		binding.buttonApply.isEnabled = true
	}

	/**
	 * Checking a radio button here fires the group listener when the check changes, which asks the
	 * presenter for that endpoint again.
	 */
	override fun setFourthEndpointChecked() {
		binding.radioButtonRelease.isChecked = true
	}

	/**
	 * If the package has no launch intent, nothing happens. Otherwise the app starts again in a
	 * cleared task and the current process ends with status 0.
	 */
	override fun restartApp() {
		val intent: Intent? = baseContext
			.packageManager
			.getLaunchIntentForPackage(baseContext.packageName)
		if (intent != null) {
			intent.withClearTask()
			startActivity(intent)
			exitProcess(0)
		}
	}

	override fun setThirdEndpointChecked() {
		binding.radioButtonStage.isChecked = true
	}

	override fun setSecondEndpointChecked() {
		binding.radioButtonDebug.isChecked = true
	}

	override fun setOtherEndpointChecked() {
		binding.radioButtonCustom.isChecked = true
	}
}
