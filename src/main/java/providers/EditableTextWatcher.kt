package providers

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher for callers that only react to the finished edit: afterChanged receives the edited
 * text, the other two callbacks do nothing.
 */
abstract class EditableTextWatcher : TextWatcher {

    abstract fun afterChanged(text: Editable)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) = afterChanged(s)
}
