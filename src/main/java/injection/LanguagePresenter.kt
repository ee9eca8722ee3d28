/*
 * Keeps the language given to setSelectedLanguageOnStart and returns it to the view on
 * confirmSelection, which throws if called before the lateinit field is set.
 */
package injection

import app.base.BasePresenter
import ru.teldevia.data.enums.Language

class LanguagePresenter : BasePresenter<LanguageView>() {
    private lateinit var selectedLanguageOnStart: Language

    override fun onDetach() {
    }

    fun confirmSelection() {
        view.onLanguageSelected(selectedLanguageOnStart)
    }

    fun setSelectedLanguageOnStart(selectedLanguageOnStart: Language) {
        this.selectedLanguageOnStart = selectedLanguageOnStart
    }
}
