/*
 * Runs a contact form where the user enters name, phone, email and message, and serves as the view
 * that ContactPresenter drives. onCreate inflates the layout, injects and attaches the presenter,
 * wires the field listeners and the send button, then asks the presenter to load the profile. The
 * presenter answers through the view methods: it fills fields, toggles a progress dialog, sets
 * per-field errors, shows a snackbar, or finishes the screen with RESULT_OK. The presenter is
 * detached in onDestroy, and the open dialog is dismissed there.
 */
package ru.teldevia.presentation.ui.feedback

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.base.KeyboardActivity
import app.binding.FeedbackBinding
import app.feedback.injection.ContactFormView
import app.feedback.injection.ContactPresenter
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.clearErrorOnTextChange
import app.ext.createProgressDialog
import providers.PhoneMaskWatcher
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import javax.inject.Inject

class FeedbackActivity : KeyboardActivity(), ContactFormView {

    @Inject
    lateinit var presenter: ContactPresenter

    /**
     * The binding binds to the activity's root view through BindingFactory, so it can only be read
     * after setContentView.
     */
    val binding by viewBinding(BindingFactory())
    /**
     * Holds the dialog now on screen so setLoading and onDestroy can dismiss it; it is null when
     * none is shown.
     */
    private var progressDialog: ProgressDialog? = null

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    override fun fillUserData(name: String, phone: String, email: String) {
        with(binding) {
            editName.setText(name)
            editPhone.setText(phone)
            editEmail.setText(email)
        }
    }

    /**
     * The old dialog is always dismissed first, so repeated true calls never stack dialogs, and
     * false only dismisses.
     */
    override fun setLoading(loading: Boolean) {
        hideKeyboard2()
        progressDialog?.dismiss()
        if (loading) progressDialog = createProgressDialog()?.apply { show() }
    }

    /**
     * A null message falls back to the generic required-field text; onCreate clears each error
     * once its field is edited.
     */
    override fun showNameError(message: String?) {
        binding.layoutName.error = message ?: getString(R.string.fill_required_field)
    }

    override fun showPhoneError(message: String?) {
        binding.layoutPhone.error = message ?: getString(R.string.fill_required_field)
    }

    override fun showEmailError(message: String?) {
        binding.layoutEmail.error = message ?: getString(R.string.fill_required_field)
    }

    override fun showMessageError(message: String?) {
        binding.layoutMessage.error = message ?: getString(R.string.fill_required_field)
    }

    /**
     * Network failures reuse the snackbar path of showError.
     */
    override fun showNetworkError() {
        showError(getString(R.string.error_no_internet_message))
    }

    /**
     * RESULT_OK tells the caller the message went out before the screen closes.
     */
    override fun onMessageSent() {
        setResult(RESULT_OK)
        hideKeyboardAndFinish()
    }

    override fun showError(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_internet)).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        binding.toolbarFeedback.setNavigationOnClickListener { handleBackClick(it) }
        // Injection must precede any presenter use, since reading the lateinit property earlier
        // would throw.
        activityComponent.injectFeedbackActivity(this)
        presenter.attachView(this)
        with(binding) {

            editName.clearErrorOnTextChange(layoutName)
            editPhone.clearErrorOnTextChange(layoutPhone)
            editEmail.clearErrorOnTextChange(layoutEmail)
            editMessage.clearErrorOnTextChange(layoutMessage)

            // Formats phone input against this mask as the user types.
            editPhone.addTextChangedListener(PhoneMaskWatcher("+7 (###) ###-##-##"))

            // The four fields are read as raw text at click time, and validation is left to the
            // presenter, which reports back through the show*Error methods.
            btnSend.bind {
                presenter.sendMessage(
                    editName.text.toString(),
                    editPhone.text.toString(),
                    editEmail.text.toString(),
                    editMessage.text.toString(),
                )
            }
        }
        // Runs after attachView so the presenter already has a view to push profile data into.
        presenter.loadProfile()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops callbacks into a destroyed activity, and dismissing the dialog keeps its
        // window from outliving the activity.
        presenter.detachView()
        progressDialog?.dismiss()
        progressDialog = null
    }

    companion object Launcher {
        fun newIntent(context: Context) = Intent(context, FeedbackActivity::class.java)
    }

    class BindingFactory : (BaseActivity) -> FeedbackBinding {
        override fun invoke(activity: BaseActivity) = FeedbackBinding.bind(findRootView(activity))
    }
}
