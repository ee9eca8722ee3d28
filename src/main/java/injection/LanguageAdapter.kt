/*
 * Shows a fixed list of two languages in a RecyclerView and marks the one LocaleManager reports as
 * current with a filled radio icon. Tapping a row other than the current language's row saves that
 * language through LocaleManager, redraws every row so the icons follow the new choice, then
 * passes the context returned by setLanguage to the listener. The listener does nothing until
 * setOnLanguageChangedListener replaces it.
 */
package injection

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.LanguageItemBinding
import app.locale.LocaleManager
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.enums.Language

@SuppressLint("NotifyDataSetChanged")
class LanguageAdapter(private val context: Context) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    private val languages: MutableList<Language> = mutableListOf()

    private var onLanguageChangedListener: (Context) -> Unit = {}

    /**
     * The order sets the positions: Russian is row 0 and English is row 1. The tap check compares
     * against these positions.
     */
    init {
        languages.clear()
        languages.add(Language.RUSSIAN)
        languages.add(Language.ENGLISH)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(languages[position], position)
    }

    fun setOnLanguageChangedListener(listener: (Context) -> Unit) {
        onLanguageChangedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    inner class LanguageViewHolder(parent: ViewGroup) :
        BindingViewHolder<LanguageItemBinding>(parent, R.layout.item_language) {

        @SuppressLint("NotifyDataSetChanged")
        fun bind(language: Language, position: Int) {
            binding.textLanguageName.text =
                itemContext.getString(language.languageName)

            val currentLanguage = LocaleManager.getLanguage(itemView.context)
            binding.imageLanguageSelect.setImageResource(
                if (currentLanguage == language) R.drawable.ic_radio_on
                else R.drawable.ic_radio_off
            )

            binding.root.bind {
                // Switch only when a language other than the current one is tapped
                if (languages.indexOf(LocaleManager.getLanguage(itemView.context)) != position) {
                    val c = LocaleManager.setLanguage(itemView.context, language)
                    // Every row is redrawn because both the old and the new row change their icon.
                    notifyDataSetChanged()
                    onLanguageChangedListener.invoke(c)
                }
            }
        }

        override fun createBinding(view: View) =
            LanguageItemBinding.bind(view)
    }

}
