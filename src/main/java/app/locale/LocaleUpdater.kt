package app.locale

import android.content.Context

object LocaleUpdater {

    /** Gives target's resources the configuration, and with it the locale, of context's. */
    fun update(context: Context, target: Context) {
        @Suppress("DEPRECATION")
        target.resources.updateConfiguration(context.resources.configuration, target.resources.displayMetrics)
    }
}
