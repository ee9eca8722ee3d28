/*
 * Runs a screen where the user types a five-character SMS code to log in, confirm a phone change,
 * or register (new users also give a name, surname and an adult confirmation). The intent extras
 * pick one of three modes in onCreate, which decides the visible fields and what a complete code
 * triggers. Text watchers keep the code field padded to five characters with a placeholder and
 * keep the cursor after the digits. The presenter answers through the view callbacks: it starts
 * the resend countdown, shows errors or loading, and on success the activity finishes with a
 * result.
 */
package ru.teldevia.presentation.ui.auth.registration

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import app.auth.phone.PhoneAuthPresenter
import app.auth.phone.PhoneAuthView
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.clearErrorOnTextChange
import app.ext.createProgressDialog
import app.ext.gone
import app.ext.htmlToSpanned
import app.ext.show
import app.ext.showKeyboard
import app.dialog.AlertDialog
import providers.makeSnackbar
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.User
import ru.teldevia.databinding.ActivityAuthRegistrationBinding
import java.util.Locale
import javax.inject.Inject

class AuthRegistrationActivity : KeyboardActivity(), PhoneAuthView {
  @Inject
  lateinit var presenter: PhoneAuthPresenter

  val binding: ActivityAuthRegistrationBinding by viewBinding(ActivityAuthRegistrationBinding::bind)

  private val phone by lazy { intent.getStringExtra(EXTRA_PHONE) ?: "" }
  private val newUser by lazy { intent.getBooleanExtra(EXTRA_NEW_USER, false) }
  private val isChangeMode by lazy { intent.getBooleanExtra(EXTRA_IS_CHANGE, false) }
  private var progressDialog: ProgressDialog? = null
  /**
   * Number of digits currently in the code field, which is also where the cursor goes, before any
   * placeholder padding.
   */
  private var cursorPosition = 0
  /**
   * Becomes true only when the resend countdown finishes; it chooses the active or disabled SMS
   * icon.
   */
  private var smsActive = false
  private var codeTimer: CountDownTimer? = null

  companion object {
    private const val EXTRA_PHONE = "phone"
    private const val EXTRA_NEW_USER = "new_user"
    private const val EXTRA_IS_CHANGE = "edit_profile"

    /**
     * onCreate checks isChange before newUser, so passing both as true opens change mode.
     */
    fun createIntent(context: Context, phone: String, newUser: Boolean, isChange: Boolean): Intent =
      Intent(context, AuthRegistrationActivity::class.java).apply {
        putExtra(EXTRA_PHONE, phone)
        putExtra(EXTRA_NEW_USER, newUser)
        putExtra(EXTRA_IS_CHANGE, isChange)

      }
  }

  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_auth_registration)
    binding.toolbar.setNavigationOnClickListener { this.hideKeyboardAndFinish() }
    // Injection must come before attachView, because the lateinit presenter is unset until then.
    activityComponent.injectAuthRegistrationActivity(this@AuthRegistrationActivity)
    presenter.attachView(this)
    showKeyboard(binding.editRegCode)
    //Для правильного отображения курсора
    binding.editRegCode.run {
      setSelection(cursorPosition)
    }
    with(binding.authRegTitle) { setTypeface(typeface, Typeface.BOLD) }

    // Recomputes whether the registration button is enabled each time the code changes; in
    // registration mode it is also attached to both name fields.
    binding.editRegCode.addTextChangedListener(CodeTextWatcher())

    with(binding) {
      when {
        isChangeMode -> {
          // The code is the only input in this mode, so the keyboard offers Done instead of Next.
          editRegCode.imeOptions = EditorInfo.IME_ACTION_DONE
          authRegTitle.text = getString(R.string.enter_code)
          authRegText.text = getString(R.string.auth_text_start, phone).htmlToSpanned()
          layoutRegName.gone()
          layoutRegSurname.gone()
          layoutAdultConfirm.gone()
          btnRegistration.gone()
        }
        newUser -> {
          editRegCode.imeOptions = EditorInfo.IME_ACTION_NEXT
          authRegTitle.text = getString(R.string.registration)
          authRegText.text =
            (getString(R.string.registration_text_start) + phone + getString(R.string.registration_text_end)).htmlToSpanned()
          editRegName.addTextChangedListener(CodeTextWatcher())
          editRegSurname.addTextChangedListener(CodeTextWatcher())
        }
        else -> {
          editRegCode.imeOptions = EditorInfo.IME_ACTION_DONE
          authRegTitle.text = getString(R.string.login)
          authRegText.text = getString(R.string.auth_text_start, phone).htmlToSpanned()
          layoutRegName.gone()
          layoutRegSurname.gone()
          layoutAdultConfirm.gone()
          btnRegistration.gone()
        }
      }
      editRegName.clearErrorOnTextChange(layoutRegName)
      editRegSurname.clearErrorOnTextChange(layoutRegSurname)
      editRegCode.clearErrorOnTextChange(layoutRegCode)
      // Registration sends code, name, surname and the switch state together; the button's enabled
      // state comes only from CodeTextWatcher.
      btnRegistration.bind {
        presenter.registerUser(
          phone, editRegCode.text.toString(),
          editRegName.text.toString(),
          editRegSurname.text.toString(),
          switchAdultConfirm.isChecked
        )
      }

      editRegCode.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          s?.let {
            // Counts digits only, so "12" followed by three placeholders gives 2 and the cursor
            // sits right after the digits.
            cursorPosition = it.replace("[\\D]".toRegex(), "").length
            binding.editRegCode.setSelection(cursorPosition)

            // A code counts as complete when it has exactly five characters and no placeholder.
            // Only login and change modes submit automatically; registration waits for the button.
            // An incomplete code shows the timer again and restores the icon that matches
            // smsActive.
            if (!it.contains(getString(R.string.sms_code_placeholder)[0]) && it.length == 5) {
              if (!newUser)
                if (isChangeMode)
                  presenter.verifyCode(phone, it.toString())
                else
                  presenter.loginWithCode(phone, it.toString())
            } else {
              regCodeTimer.show()
              binding.btnRegCodeAction.setImageResource(if (smsActive) R.drawable.ic_sms_active else R.drawable.ic_sms_disable)
            }
            // Editing the Editable triggers this watcher again, so padding repeats until the
            // length is five. For example, deleting from "12345" gives "1234", which gets one
            // placeholder. Typing "3" after "12" plus three placeholders gives six characters, and
            // the last one is dropped.
            if (it.length < 5) {
              it.append(getString(R.string.sms_code_placeholder)[0])
            } else if (it.length > 5) {
              it.delete(it.length - 1, it.length)
            }
          }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })


      // Tapping this overlay brings the keyboard back and puts the cursor after the digits.
      viewStubForCursor.bind {
        showKeyboard(editRegCode)
        editRegCode.run {
          setSelection(cursorPosition)
        }
      }
      registerForContextMenu(viewStubForCursor)
      // A long press opens the custom paste menu, and returning true consumes the event.
      viewStubForCursor.setOnLongClickListener {
        showPastePopup(it)
        true
      }
      // Runs after all views and listeners are set up, so the presenter can resume the resend
      // countdown for this phone and mode.
      presenter.restoreCodeTimer(phone, isChangeMode)
    }
  }

  private fun showPastePopup(v: View?) {
    PopupMenu(this, v).apply {
      inflate(R.menu.menu_popup_paste)
      setOnMenuItemClickListener { item ->
        val cb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is read. With no clip, the template gives the text "null",
        // which has no digits, so the field is cleared. Setting the text runs the watcher, which
        // pads or trims the code to five characters.
        val pasteData = cb.primaryClip?.getItemAt(0)?.text
        val code = "$pasteData".replace("[\\D]".toRegex(), "")
        binding.editRegCode.setText(StringBuilder(code))
        true
      }
      show()
    }
  }

  /**
   * Turns off resending and cancels any earlier countdown, so only one timer updates the label at
   * a time.
   */
  override fun startCodeTimer(time: Long) {
    binding.btnRegCodeAction.run {
      setImageResource(R.drawable.ic_sms_disable)
      setOnClickListener(null)
    }
    smsActive = false
    codeTimer?.cancel()
    // Ticks once per second. When it finishes, resending is turned on: change mode calls
    // resendCode, other modes call requestCode with the salt resource.
    codeTimer = object : CountDownTimer(time, 1000) {
      override fun onFinish() {
        smsActive = true
        binding.regCodeTimer.text = ""
        binding.btnRegCodeAction.run {
          setImageResource(R.drawable.ic_sms_active)
          setOnClickListener {
            if (isChangeMode)
              presenter.resendCode(phone)
            else
              presenter.requestCode(getString(R.string.salt), phone)
          }
        }
      }

      override fun onTick(time: Long) {
        // For example, 90500 ms left gives 90 seconds, shown as "01:30".
        val seconds = time / 1000
        binding.regCodeTimer.text = String.format(
          Locale.getDefault(),
          "%02d:%02d",
          seconds / 60,
          seconds % 60
        )
      }
    }.start()
  }

  /**
   * Stops the timer and closes the dialog first, so neither touches this activity's views after it
   * is destroyed.
   */
  override fun onDestroy() {
    codeTimer?.cancel()
    codeTimer = null
    progressDialog?.dismiss()
    progressDialog = null
    super.onDestroy()
    presenter.detachView()
  }

  inner class CodeTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
      // The button is enabled only when the code is complete and neither name field is blank; a
      // null name text is not counted as blank. In login and change modes the button is hidden, so
      // this has no visible effect there.
      binding.btnRegistration.isEnabled = binding.editRegCode.text?.let {
        it.length == 5 && !it.contains(getString(R.string.sms_code_placeholder)[0])
                && binding.editRegName.text?.isBlank() != true
                && binding.editRegSurname.text?.isBlank() != true
      } == true
    }
  }

  override fun showLastNameError(message: String) {
    binding.layoutRegSurname.error =
      message ?: getString(R.string.registration_empty_field_error)
  }

  /**
   * Uses the already-registered validation message on the surname field.
   */
  override fun showSurnameError() {
    binding.layoutRegSurname.error =
      getString(R.string.error_validation_registred)
  }

  override fun showNetworkError() {
    makeSnackbar(getString(R.string.error_no_internet_message)).show()
  }

  override fun onCodeSent() {
    makeSnackbar(getString(R.string.success_repeat_sms_code)).show()
  }

  override fun showCodeError(message: String) {
    // Shows the timer again and sets the resend icon to match smsActive, as the watcher does for
    // an incomplete code.
    binding.layoutRegCode.error = message ?: getString(R.string.wrong_sms_code_message)
    binding.regCodeTimer.show()
    binding.btnRegCodeAction.setImageResource(if (smsActive) R.drawable.ic_sms_active else R.drawable.ic_sms_disable)
  }

  override fun showError(message: String?) {
    AlertDialog.Builder(this)
      .setTitleColor(R.color.black)
      .setMessage(message ?: getString(R.string.error_internet))
      .setIcon(R.drawable.ic_img_error)
      .setPositiveButton(getString(R.string.ok)) { dialog, id -> dialog.dismiss() }
      .show()
  }

  /**
   * Returns RESULT_OK with "login" set to true and the user, which may be null, under "user".
   */
  override fun onAuthenticated(user: User?) {
    setResult(
      Activity.RESULT_OK, Intent().apply {
        putExtra("login", true)
        putExtra("user", user)
      })
    finish()
  }

  /**
   * Always hides the keyboard and closes any current dialog, so repeated true calls replace the
   * dialog instead of stacking them, and false just closes it.
   */
  override fun showLoading(show: Boolean) {
    hideKeyboard2()
    progressDialog?.dismiss()
    if (show) {
      progressDialog = createProgressDialog()
      progressDialog?.show()
    }
  }

  override fun showFirstNameError(message: String) {
    binding.layoutRegName.error = message ?: getString(R.string.registration_empty_field_error)
  }

  /**
   * Uses the same registered validation message as showSurnameError, but on the first-name field.
   */
  override fun showNameError() {
    binding.layoutRegName.error = getString(R.string.error_validation_registred)
  }
}
