/*
 * EditText helpers that put the caret after the last character, and focus the field before asking
 * for the soft keyboard.
 */
package app.ext

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.moveCursorToEnd() {
    setSelection(text.length, text.length)
}

fun EditText.showKeyboard() {
    this.isCursorVisible = true
    // Focus comes first because showSoftInput acts on the view that has focus.
    this.requestFocus()
    val imm: InputMethodManager? =
        this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardOf")
fun showKeyboard(editText: EditText) = editText.showKeyboard()
