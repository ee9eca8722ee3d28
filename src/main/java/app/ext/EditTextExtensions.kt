/*
 * Lets an edit text clear its TextInputLayout error as soon as the user edits it.
 */
package app.ext

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout

fun AppCompatEditText.clearErrorOnTextChange(textInputLayout: TextInputLayout, clearEnabled: Boolean = false) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            textInputLayout.error = ""
            // Clearing the text alone keeps the error area, while disabling it removes that area
            // as well. Each call adds another watcher.
            if (clearEnabled) textInputLayout.isErrorEnabled = false
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    })
}
