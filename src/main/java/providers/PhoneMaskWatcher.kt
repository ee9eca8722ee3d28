/*
 * Formats a phone field as the user types and keeps a button's enabled state and an
 * IsValidContainer in step with the input. beforeTextChanged records whether the edit deletes
 * text, where it starts and whether a '7' is being removed, and sets validity from the text before
 * the edit. afterTextChanged then either strips formatting, after a deleted '7', or rewrites the
 * Editable: numbers starting "+7" follow phoneMask, and other numbers are only capped in length.
 * Editing the Editable fires the watcher again, so isFormatting makes those nested calls return
 * early. applyDigitRule runs last and has the final say on the button.
 */
package providers

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import ru.teldevia.data.model.IsValidContainer

open class PhoneMaskWatcher(
    private val phoneMask: String,
    private val btnAuthGetCode: Button? = null,
    private val notMaskLength: Int = 16,
    private val notMaskEnableLength: Int = 10,
    private var isValid: IsValidContainer? = null,
    private val textInputLayout: TextInputLayout? = null
) : TextWatcher {
    /**
     * True while afterTextChanged is rewriting s, so that the nested callbacks it triggers skip
     * reformatting.
     */
    private var isFormatting = false
    /**
     * Set when more characters are removed than inserted; such edits skip mask formatting, so the
     * user can delete separators freely.
     */
    private var isDeleting = false
    /**
     * Index where the edit began in the pre-edit text; afterTextChanged uses it to read the
     * character just typed.
     */
    private var selectionStart: Int = 0

    /**
     * Non-null only when the edit removes a '7', which tells afterTextChanged to remove all
     * formatting.
     */
    private var pendingChar: Char? = null
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (count > after)
            isDeleting = true
        else
            isDeleting = false
        // These checks use the text before the edit, so they lag one keystroke; afterTextChanged
        // sets both values again for the new text.
        if (s.isNotEmpty() && s.length > 2) {
            if (s[1] == '7') {
                btnAuthGetCode?.isEnabled = s.length - 1 == phoneMask.length
                isValid?.setValid(s.length - 1 == phoneMask.length)
            } else {
                btnAuthGetCode?.isEnabled = s.length - 1 >= notMaskEnableLength
                isValid?.setValid(s.length - 1 >= notMaskEnableLength)
            }
        } else {
            btnAuthGetCode?.isEnabled = false
            isValid?.setValid(false)
        }
        // Запоминаем удаляемую '7', чтобы в afterTextChanged убрать форматирование номера
        pendingChar = if (isDeleting && s[start] == '7') s[start] else null

        selectionStart = start

        // This digit rule overrides the enable state set above.
        applyDigitRule(s)
    }

    /**
     * With defaults, a number starting with 7 needs exactly 11 digits, any other exactly 15.
     */
    private fun applyDigitRule(s: CharSequence) {
        // Digits only, so "+7 (912) 345-67-89" gives "79123456789": 11 digits starting with '7',
        // which enables the button with the default length of 10.
        val value = extractDigits(s.toString())
        btnAuthGetCode?.isEnabled = when {
            value.isEmpty() -> false
            value[0] == '7' && value.length != notMaskEnableLength + 1 -> false
            value[0] != '7' && value.length != notMaskLength - 1 -> false
            else -> true
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Any edit clears a shown error.
        if (textInputLayout?.error != "") {
            textInputLayout?.error = ""
        }
        if (pendingChar != null) {
            // Drops spaces, brackets and hyphens but keeps '+', so deleting the 7 from "+7 (912"
            // leaves "+912".
            val s1 = s.toString().replace(Regex("[\\s()-]"), "")
            s.clear()
            s.append(s1)
        }
        // Deletions and empty text only get the digit rule; nested calls from the rewrites below
        // return at once.
        if (isFormatting || isDeleting || s.isEmpty()) {
            if (!isFormatting) applyDigitRule(s)
            return
        }
        isFormatting = true

        val eventHappenedAt = s.length
        // For the first one or two characters, a typed 7 or 8 replaces the text with "+7 (", so 8
        // becomes the +7 prefix; any other start just gets a '+'.
        if (eventHappenedAt <= 2) {
            val char: Char = s[selectionStart]
            if (char == '7' || char == '8') {
                s.clear()
                s.insert(0, "+7 (")
            } else if (s[0] != '+') {
                s.insert(0, "+")
            }
        } else if (selectionStart == 3 && s[1] == '7') { // если пользователь стер скобку на третьем символе
            if (s.length > 4) {
                val index =
                    if (s[4] != '(') {
                        5
                    } else {
                        6
                    }
                // Removes the one or two characters after the lost bracket before "(" is put back
                // at index 3.
                s.delete(4, index)
            }
            s.insert(3, "(")
        } else {
            // A leading 7 or 8 without '+', as from pasted text, is turned into the "+7 (" prefix.
            if (s[0] == '7' || s[0] == '8') {
                s.delete(0, 1)
                s.insert(0, "+7 (")
            }
            if (s[1] == '7') {
                // The length after the edit is the next position in the mask; with a mask such as
                // "+7 (###)", typing a third digit gives "+7 (123" of length 7, and mask[7] is
                // ')', so it is appended.
                if (eventHappenedAt < phoneMask.length) {
                    if (phoneMask[eventHappenedAt] != '#') {
                        s.append(phoneMask[eventHappenedAt])
                    } else if (phoneMask[eventHappenedAt - 1] != '#') {
                        s.insert(
                            eventHappenedAt - 1,
                            phoneMask,
                            eventHappenedAt - 1,
                            eventHappenedAt
                        )
                    }
                } else { // обрезаем всё, что длиннее маски
                    s.delete(phoneMask.length, eventHappenedAt)
                }

                // Walks the text and the mask in step: where the mask has a literal, a missing
                // literal is inserted; where it expects a digit, a stray separator is deleted. The
                // edits shift the text under the indexes, which both advance by one per pass.
                var j = 0
                var i = 0
                while (i < s.length) {
                    // Если символ с позиции i не совпадает с символом из маски,
                    // то мы вставим его.
                    val ch = s[i]
                    // Anything past the end of the mask is cut off.
                    if (j >= phoneMask.length) {
                        s.delete(j, s.length)
                    } else if (phoneMask[j] != '#') {
                        if (phoneMask[j] != ch) {
                            s.insert(j, phoneMask[j].toString())
                        }
                    } else if (phoneMask[j] == '#') {
                        if (ch == '-') {
                            s.delete(j, j + 1)
                        } else if (ch == ')') {
                            if (s.length >= j + 2 && s[j + 1] == ' ') {
                                s.delete(j, j + 2)
                            } else {
                                s.delete(j, j + 1)
                            }
                        } else if (ch == ' ') {
                            if (s.length > j + 1 && s[j + 1] == '(') {
                                s.delete(j, j + 2)
                            } else {
                                s.delete(j, j + 1)
                            }
                        } else if (ch == '(') {
                            if (s[j] == ' ') {
                                s.delete(j - 1, j + 1)
                            } else {
                                s.delete(j, j + 1)
                            }
                        }
                    }
                    i++
                    j++
                }
                // A +7 number counts as complete only at exactly the mask's length.
                btnAuthGetCode?.isEnabled = s.length == phoneMask.length
                isValid?.setValid(s.length == phoneMask.length)
            } else {
                // Other numbers get no mask: the text, '+' included, is capped at notMaskLength
                // characters and accepted from notMaskEnableLength characters.
                if (eventHappenedAt > notMaskLength)
                    s.delete(notMaskLength, eventHappenedAt)
                btnAuthGetCode?.isEnabled = s.length >= notMaskEnableLength
                isValid?.setValid(s.length >= notMaskEnableLength)
            }
        }

        isFormatting = false
        // Overrides the button state set above with the digit-count rule; isValid keeps the
        // length-based result.
        applyDigitRule(s)
    }

    companion object {
        /** The phone as requests carry it: its digits alone. */
        fun formatPhone(phone: String) = extractDigits(phone)

        /**
         * Извлечение всех цифр из строки
         *
         * @param formatPhone - source string
         * @return новая строка, содержащая все цифры исходной
         */
        fun extractDigits(formatPhone: String): String {
            // Keeps ASCII digits 0 to 9 only, so input without digits gives an empty string.
            val resultPhone = StringBuilder()
            for (c in formatPhone) {
                if (c in '0'..'9') {
                    resultPhone.append(c)
                }
            }
            return resultPhone.toString()
        }
    }
}
