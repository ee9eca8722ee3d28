/*
 * Stores the app's chosen Language in private shared preferences and builds Contexts whose
 * resources use that language. getLocalizedContext reads the saved choice, falling back to the
 * system locale's language. setLanguage saves first and then applies, so later reads return the
 * new choice.
 */
package app.locale

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import ru.teldevia.data.enums.Language
import java.util.Locale

object LocaleManager {

  private const val LANGUAGE_KEY = "ru.teldevia.language.code"
  private const val LANGUAGE_PREFERENCES = "ru.teldevia.language.pref.file"

  /**
   * Returns the saved language or, when none is saved, whatever getByLanguageCode maps the default
   * locale's language to. The stored code goes through getByLanguageCode again, so the result
   * always comes from that lookup.
   */
  fun getLanguage(context: Context): Language {
    val systemLang = Locale.getDefault().language

    val langCode = getPreferences(context)
        .getString(LANGUAGE_KEY, Language.getByLanguageCode(systemLang).languageCode)
        ?: Language.getByLanguageCode(Locale.getDefault().language).languageCode

    return Language.getByLanguageCode(langCode)
  }

  fun getPreferences(context: Context): SharedPreferences =
      context.getSharedPreferences(LANGUAGE_PREFERENCES, Context.MODE_PRIVATE)

  fun getLocalizedContext(context: Context): Context {
    val language: Language = getLanguage(context)
    return applyLocale(context, language)
  }

  fun setLanguage(context: Context, language: Language): Context {
    saveLanguage(context, language)
    return applyLocale(context, language)
  }

  /**
   * commit writes synchronously, so the choice is stored before applyLocale runs.
   */
  @SuppressLint("ApplySharedPref")
  private fun saveLanguage(context: Context, language: Language) {
    getPreferences(context)
        .edit()
        .putString(LANGUAGE_KEY, language.languageCode)
        .commit()
  }

  private fun applyLocale(context: Context, language: Language): Context {
    val local = Locale(language.languageCode, language.countryCode)
    // This changes the process-wide default, so getLanguage's later system fallback sees this
    // language too.
    Locale.setDefault(local)
    val res = context.resources
    val config = res.configuration
    // From API 26 a new Context carrying the configuration is returned. On older versions the
    // existing Resources are updated in place and the caller's own context comes back.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      config.setLocale(local)
      context.createConfigurationContext(config)
    } else {
      config.locale = local
      res.updateConfiguration(config, res.displayMetrics)
      context
    }
  }
}
