/*
 * A phone entry screen used for sign-in or, when opened with the edit_profile flag, for changing
 * the profile's number. The field is masked to a +7 format, and the button sends its text to the
 * presenter. The presenter calls back to show progress, field errors, dialogs or a snackbar, or to
 * open registration. Registration starts for result with request code 1, and a successful result
 * carrying "login" is passed on to this screen's caller before it finishes. The presenter is
 * attached in onCreate and detached in onDestroy, where any open progress dialog is also
 * dismissed.
 */
package ru.teldevia.presentation.ui.auth.enterPhone

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import enterphone.EnterPhonePresenter
import enterphone.EnterPhoneView
import app.ext.clearErrorOnTextChange
import app.ext.createProgressDialog
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.show
import javax.inject.Inject
import providers.PhoneMaskWatcher
import providers.makeSnackbar
import providers.bind
import ru.teldevia.R
import ru.teldevia.databinding.ActivityAuthEnterPhoneBinding
import ru.teldevia.presentation.ui.auth.registration.AuthRegistrationActivity

class AuthEnterPhoneActivity : KeyboardActivity(), EnterPhoneView {
    companion object Navigator {

        /**
         * isChange defaults to false and is stored under "edit_profile", which onCreate reads into
         * isEditProfile.
         */
        fun createIntent(context: Context, isChange: Boolean = false) =
            Intent(context, AuthEnterPhoneActivity::class.java).apply {
                putExtra("edit_profile", isChange)
            }
    }

    @Inject
    lateinit var presenter: EnterPhonePresenter

    val binding by viewBinding(ActivityAuthEnterPhoneBinding::bind)
    /**
     * Read once in onCreate. It chooses which presenter call the button makes and is passed on to
     * registration as isChange.
     */
    private var isEditProfile = false

    /**
     * At most one dialog is held: showLoading dismisses the old one before it creates another.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_enter_phone)


        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.changeNumber.setTypeface(binding.changeNumber.typeface, Typeface.BOLD)
        // The policy string is parsed as HTML, and LinkMovementMethod makes its links respond to
        // taps.
        binding.authTermsText.text = getString(R.string.auth_enter_phone_personal_data_policy_text).htmlToSpanned()
        binding.authTermsText.setLinksClickable(true)
        binding.authTermsText.movementMethod = LinkMovementMethod.getInstance()
        // Injection and attachView come before the button handler is set, so a click always finds
        // the presenter ready.
        activityComponent.injectAuthEnterPhoneActivity(this)
        presenter.attachView(this)

        isEditProfile = intent.getBooleanExtra("edit_profile", false)

        // Edit mode hides the terms text and swaps the labels; sign-in mode shows the terms.
        if (isEditProfile) {
            binding.authTermsText.gone()
            binding.changeNumber.setText(getString(R.string.change_number))
            binding.titleText.setText(getString(R.string.edit_enter_phone_text))
        } else binding.authTermsText.show()
        binding.btnAuthGetCode.bind {
            // The text is the masked form, such as "+7 (912) 345-67-89". Sign-in also passes the
            // salt string resource, while a number change passes only the phone.
            if (isEditProfile)
                presenter.onChangePhoneClick(binding.editAuthPhone.text.toString())
            else presenter.onGetCodeClick(getString(R.string.salt), binding.editAuthPhone.text.toString())
        }
        binding.editAuthPhone.run {
            requestFocus()
            // The mask watcher also receives the submit button.
            addTextChangedListener(
                PhoneMaskWatcher(
                    "+7 (###) ###-##-##",
                    binding.btnAuthGetCode
                )
            )

            // Tied to the same input layout that showPhoneError writes its message to.
            clearErrorOnTextChange(binding.textInputLayoutAuthPhone)
        }
    }

    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

    override fun openRegistration(isNewInstall: Boolean) {
        // request code 1: registration screen
        startActivityForResult(
            AuthRegistrationActivity.createIntent(
                context = this,
                phone = binding.editAuthPhone.text.toString(),
                newUser = isNewInstall,
                isChange = isEditProfile
            ),
            1
        )
    }

    override fun showLoading(isLoading: Boolean) {
        // The keyboard is hidden and any old dialog dismissed on every call, so false only closes
        // the dialog.
        hideKeyboard2()
        progressDialog?.dismiss()
        if (isLoading) {
            progressDialog = createProgressDialog()
            progressDialog?.show()

        }
    }

    override fun showNoInternetError() {
        makeSnackbar(
            text = getString(R.string.error_no_internet_message)
        ).show()
    }

    override fun showPhoneError(message: String) {
        binding.textInputLayoutAuthPhone.error = message
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK, that have no data, or that have another request code are
        // ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1 && data.getBooleanExtra(
                    "login",
                    false
                )
            ) {
                this.setResult(RESULT_OK, data)
                this.finish()
            }
        }
    }

    override fun showErrorDialog(error: String?) {
        AlertDialog.Builder(this)
            .setMessageColor(R.color.black)
            .setMessage(error ?: getString(R.string.error_internet))
            .setIcon(R.drawable.ic_img_error)
            .setPositiveButton(
                text = getString(R.string.ok),
                listener = ::dismissDialog
            )
            .show()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Dismissing and clearing the dialog here keeps it from outliving the activity.
        progressDialog?.dismiss()
        progressDialog = null
    }
}
