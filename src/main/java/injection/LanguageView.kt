/*
 * The presenter calls this to report the confirmed language.
 */
package injection

import app.base.BaseView
import ru.teldevia.data.enums.Language

interface LanguageView : BaseView {
    fun onLanguageSelected(language: Language)
}
