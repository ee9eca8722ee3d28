/*
 * Shows the language list and, when the user leaves, either just closes or restarts the app in the
 * chosen language. On create it injects dependencies, attaches itself to the presenter, wires the
 * toolbar and the list, and records the language in effect on entry. Both back and toolbar
 * navigation go to the presenter's confirmSelection, and the presenter answers through
 * onLanguageSelected.
 */
package ru.teldevia.presentation.ui.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import databinding.ActivityLanguageBinding
import app.ext.withClearTask
import injection.LanguageAdapter
import injection.LanguagePresenter
import injection.LanguageView
import app.locale.LocaleManager
import ru.teldevia.R
import ru.teldevia.data.enums.Language
import ru.teldevia.presentation.ui.main.MainActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import kotlin.system.exitProcess

/**
 * ### Activity, отображения списка поддерживаемых языков.
 *
 * * Позволяет выбрать язык из списка.
 * * Если язык был изменен, то перезапускает главный экран.
 */
class LanguageActivity : KeyboardActivity(), LanguageView {

    /** [Presenter][LanguagePresenter] экрана. */
    @Inject
    lateinit var presenter: LanguagePresenter
    /** [Рекция-адаптер][RecyclerView.Adapter] списка доступных языков. */
    @Inject lateinit var adapter: LanguageAdapter
    /** [ViewBinding] элементов UI экрана. */
    val binding: ActivityLanguageBinding by viewBinding(ActivityLanguageBinding::bind)

    /** [Инициализирует][LanguageAdapter.onLanguageChangedListener] список доступных языков. */
    private fun setupList() {
        binding.languagesList.apply {
            layoutManager = LinearLayoutManager(
                this@LanguageActivity
            )
            //обновим заголовок toolbar при переключении языков
            this@LanguageActivity.adapter.setOnLanguageChangedListener {
                binding.toolbar.title =
                    it.getString(R.string.title_language)
            }
            this.adapter = this@LanguageActivity.adapter
        }
    }

    /** [Инициализирует][MaterialToolbar.setNavigationOnClickListener] обработчик нажатий toolbar. */
    private fun setupToolbar() =
        binding.toolbar.setNavigationOnClickListener {
            presenter.confirmSelection()
        }

    override fun onLanguageSelected(selectedLanguageOnStart: Language) {
        // If the entry language equals the one LocaleManager now reports, nothing changed and the
        // screen just closes.
        if (selectedLanguageOnStart == LocaleManager.getLanguage(this)) {
            hideKeyboardAndFinish()
            return
        }
        // Otherwise MainActivity is started in a cleared task with no transition, and the process
        // is ended with exitProcess(0), so the old activity stack and in-memory state are dropped.
        val intent = MainActivity.newLanguageIntent(this)
        intent.withClearTask()
        startActivity(intent)
        //сделаем анимацию не видимой
        overridePendingTransition(0, 0)
        exitProcess(0)
    }

    override fun onBackPressed() = presenter.confirmSelection()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        activityComponent.injectLanguageActivity(this)
        presenter.attachView(this)
        setupToolbar()
        setupList()
        // Runs after attachView, so the presenter already has its view when it receives the entry
        // language for the later comparison.
        presenter.setSelectedLanguageOnStart(LocaleManager.getLanguage(this))
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {

        /** Создает [Intent] для элемента [LanguageActivity]. */
        fun createIntent(context: Context) =
            Intent(context, LanguageActivity::class.java)
    }
}
