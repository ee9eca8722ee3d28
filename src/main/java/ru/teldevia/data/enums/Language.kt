/*
 * Lists the supported languages with their language and country codes and a string resource for
 * the name, and toString joins the codes into a tag such as ru-RU.
 */
package ru.teldevia.data.enums

import androidx.annotation.StringRes
import ru.teldevia.R

enum class Language(
    val languageCode : String,
    val countryCode : String,
    @StringRes val languageName : Int
) {
    RUSSIAN("ru", "RU", R.string.language_russian),
    ENGLISH("en", "US", R.string.language_english);

    companion object {
        /**
         * Matching is exact and case-sensitive: only ru gives RUSSIAN, and en, RU or any other
         * code gives ENGLISH.
         */
        fun getByLanguageCode(languageCode : String) =
            if(languageCode == RUSSIAN.languageCode) RUSSIAN else ENGLISH
    }

    override fun toString() : String {
        return "$languageCode-$countryCode"
    }

}
