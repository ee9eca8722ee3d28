/*
 * Lets the user edit their profile. On create it injects a RegistrationPresenter, attaches itself
 * as the presenter's RegistrationView and asks it to load the profile, and fillUserData then fills
 * the fields with the loaded values. The toolbar save action sends the edited name, surname, email
 * and adult switch to presenter.saveUser, and results come back through the show*Error methods,
 * showProgress and onSaveSuccess. Phone changes go through a separate activity, and its RESULT_OK
 * triggers a reload. showProgress and onDestroy share one ProgressDialog reference, so only one
 * dialog is tracked at a time.
 */
package ru.teldevia.presentation.ui.profile.edit

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.KeyboardActivity
import app.dialog.AlertDialog
import app.ext.clearErrorOnTextChange
import app.ext.createProgressDialog
import app.ext.gone
import app.ext.setDiffText
import app.ext.show
import javax.inject.Inject
import app.registration.RegistrationPresenter
import app.registration.RegistrationView
import ru.teldevia.R
import ru.teldevia.data.model.ClickableDiffText
import ru.teldevia.data.model.DiffText
import ru.teldevia.databinding.ActivityEditProfileBinding
import ru.teldevia.presentation.ui.auth.enterPhone.AuthEnterPhoneActivity
import providers.PhoneMaskWatcher
import providers.makeSnackbar
import providers.bind
import by.kirich1409.viewbindingdelegate.viewBinding

class EditProfileActivity : KeyboardActivity(), RegistrationView {

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, EditProfileActivity::class.java)
    }

    /**
     * The delegate binds ActivityEditProfileBinding to the content view set in onCreate, so
     * binding must not be read before setContentView runs.
     */
    private val bindingDelegate = viewBinding<EditProfileActivity, ActivityEditProfileBinding>(ActivityEditProfileBinding::bind)
    val binding: ActivityEditProfileBinding by bindingDelegate

    @Inject
    internal lateinit var presenter: RegistrationPresenter

    private var progressDialog: ProgressDialog? = null

    /**
     * Maps the error code to text. Null gives the generic field error, "emptyField" gives the
     * empty-field message, and any other string is shown unchanged: "Too long" is displayed as
     * "Too long". showNameError uses the same mapping.
     */
    override fun showSurnameError(error: String?) {
        binding.layoutSurname.error = when (error) {
            null -> getString(R.string.registration_field_error)
            "emptyField" -> getString(R.string.registration_empty_field_error)
            else -> error
        }
    }

    override fun showNetworkError() {
        showError(getString(R.string.error_no_internet_message))
    }

    override fun showError(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_internet)).show()
    }

    /**
     * Hides the keyboard and dismisses any current dialog first, so repeated showProgress(true)
     * calls replace the dialog rather than stack them. showProgress(false) only dismisses.
     */
    override fun showProgress(show: Boolean) {
        hideKeyboard2()
        progressDialog?.dismiss()
        if (show) {
            progressDialog = createProgressDialog()
            progressDialog?.show()
        }
    }

    override fun showNameError(error: String?) {
        binding.layoutName.error = when (error) {
            null -> getString(R.string.registration_field_error)
            "emptyField" -> getString(R.string.registration_empty_field_error)
            else -> error
        }
    }

    /**
     * Same mapping as the name and surname fields, except that null gives the incorrect-email
     * message.
     */
    override fun showEmailError(error: String?) {
        binding.layoutEmail.error = when (error) {
            null -> getString(R.string.field_email_incorrect)
            "emptyField" -> getString(R.string.registration_empty_field_error)
            else -> error
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives the default RESULT_CANCELED,
     * unlike onSaveSuccess.
     */
    override fun onLoginSuccess() {
        hideKeyboardAndFinish()
    }

    override fun onSaveSuccess() {
        setResult(RESULT_OK)
        hideKeyboardAndFinish()
    }

    override fun fillUserData(name: String, surname: String, phone: String, email: String, adult: Boolean) {
        binding.editName.setText(name)
        binding.editSurname.setText(surname)
        // The field is cleared before the mask watcher is attached, and the watcher is removed
        // right after the phone is set. It therefore sees only the setText of the phone value, not
        // the clear or any later user edits.
        binding.editPhone.setText("")
        val mask = PhoneMaskWatcher("+7 (###) ###-##-##")
        binding.editPhone.addTextChangedListener(mask)
        binding.editPhone.setText(phone)
        binding.editPhone.removeTextChangedListener(mask)
        binding.editEmail.setText(email)
        // The adult-confirm row is hidden when adult is true and shown when it is false, while the
        // switch mirrors the flag either way.
        val displayAdultConfirm = adult
        with(binding.layoutAdultConfirm) {
            if (displayAdultConfirm) gone() else show()
        }
        binding.switchAdultConfirm.isChecked = adult
    }

    /**
     * Any request code is accepted. Only RESULT_OK, such as from the phone screen started with
     * request code 1, reloads the profile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> presenter.loadUserProfile()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_profile)
        // Injection happens after setContentView and before the presenter is first used, because
        // presenter is lateinit and reading it earlier throws.
        activityComponent.injectEditProfileActivity(this)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.inflateMenu(R.menu.menu_edit_profile)
        // Returns true only for actionSave, marking the click as consumed. Other items return
        // false.
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.actionSave -> {
                    presenter.saveUser(
                        binding.editName.text.toString(),
                        binding.editSurname.text.toString(),
                        binding.editEmail.text.toString(),
                        binding.switchAdultConfirm.isChecked
                    )
                    true
                }
                else -> false
            }
        }

        // The view is attached before loadUserProfile is called, so the presenter already has a
        // view when the load starts.
        presenter.attachView(this)
        presenter.loadUserProfile()

        // Logout asks for confirmation. Only the positive button goes on to call
        // presenter.login(); cancel just closes the dialog.
        binding.btnLogout.bind {
            AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_exit)
                .setMessage(R.string.exit_profile_message)
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(R.string.logout), needColorButton = true) { dialog, _ ->
                    dialog.dismiss()
                    presenter.login()
                }
                .show()
        }
        // Builds the remove-account text from a plain part and an underlined clickable part. The
        // click opens a confirmation dialog whose positive button calls presenter.register().
        binding.textEditProfileRemoveAccount.setDiffText(
            DiffText(stringRes = R.string.edit_profile_remove_account_part_1),
            ClickableDiffText(
                stringRes = R.string.edit_profile_remove_account_part_2,
                color = R.color.brown_grey_three,
                showUnderline = true,
                onCLick = {
                    AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_dialog_remove_account)
                        .setTitle(R.string.edit_profile_dialog_remove_account_title)
                        .setMessage(R.string.edit_profile_dialog_remove_account_message)
                        .setNegativeButton(getString(R.string.edit_profile_dialog_remove_account_negative)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setPositiveButton(
                            getString(R.string.edit_profile_dialog_remove_account_positive),
                            needColorButton = true
                        ) { dialog, _ ->
                            dialog.dismiss()
                            presenter.register()
                        }
                        .show()
                }
            )
        )

        // Typing into each field clears the error on its matching layout, so an error set by
        // show*Error lasts only until the next edit.
        binding.editName.clearErrorOnTextChange(binding.layoutName)
        binding.editSurname.clearErrorOnTextChange(binding.layoutSurname)
        binding.editEmail.clearErrorOnTextChange(binding.layoutEmail, true)
        binding.imageViewEditProfileEditPhoneButton.setOnClickListener {
            // Starts the phone screen with true and request code 1. Its result is handled in
            // onActivityResult above.
            startActivityForResult(AuthEnterPhoneActivity.createIntent(this, true), 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // The tracked dialog is dismissed and the reference cleared, so no ProgressDialog stays
        // shown over the destroyed activity.
        progressDialog?.dismiss()
        progressDialog = null
    }
}
