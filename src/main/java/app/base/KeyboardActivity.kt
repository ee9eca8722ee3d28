/*
 * Adds helpers that show or hide the soft keyboard through InputMethodManager, and sets a status
 * bar colour below API 23. hideSoftKeyboard and showSoftKeyboard act on a given view and do
 * nothing for null. hideKeyboard2 uses the decor view's window token, so it needs no focused view,
 * and hideKeyboardAndFinish calls it before finishing after the transition.
 */
package app.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import ru.teldevia.R

abstract class KeyboardActivity : BaseActivity() {

    fun hideSoftKeyboard(view: View?) {
        view?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager?
            imm?.hideSoftInputFromWindow(
                    it.windowToken,
                    0
            )
        }
    }

    fun hideKeyboardAndFinish() {
        hideKeyboard2()
        finishAfterTransition()
    }

    fun hideKeyboard2() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < 23) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.brown_grey)
        }
    }

    fun showSoftKeyboard(view: View?) {
        view?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
