/*
 * Chooses the base URL for network calls. Release builds always get the secondary endpoint. Other
 * builds use an endpoint saved in a separate preferences file, or the primary endpoint when none
 * is saved.
 */
package app.store

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class EndpointProvider(context: Context,
                       private val appInfoProvider: AppInfo) {
    companion object {

        private const val PREFS_ENDPOINT = "ru.teldevia.endpoint.prefs"
        private const val PREF_VALUE = "ru.teldevia.endpoint"
    }
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFS_ENDPOINT, 0)

    private fun readSavedEndpoint() = preferences.getString(PREF_VALUE, null)

    fun getPrimaryEndpoint(): String {
        return "https://test-server.example/v1/"
    }

    fun getSecondaryEndpoint(): String {
        return "https://prod-server.example/v1/"
    }

    fun getBackupEndpoint(): String {
        return "https://test-server.example/v1/"
    }

    fun getEndpoint(): String {
        return if (appInfoProvider.isRelease()) {
            getSecondaryEndpoint()
        } else {
            readSavedEndpoint() ?: getPrimaryEndpoint()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun setEndpoint(newEndpoint: String) {
        // Adds a trailing slash when missing, so a value ending in v1 is saved as v1/, while one
        // already ending in a slash is kept as given.
        val value = if (newEndpoint.endsWith("/")) newEndpoint else "$newEndpoint/"
        // commit writes synchronously, so a getEndpoint call right after this one reads the new
        // value.
        preferences.edit().putString(PREF_VALUE, value).commit()
    }
}
