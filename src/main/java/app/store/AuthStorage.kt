/*
 * Keeps auth state in preferences: guest and user tokens, per-phone new-user flags and per-phone
 * code-send times. It also wipes the preferences and all database tables together when clear is
 * called.
 */
package app.store

import app.ext.isBlankText
import providers.AppSchedulers
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper

class AuthStorage(private val preferencesHelper: PreferencesHelper, private val databaseHelper: DatabaseHelper) {

    fun getGuestToken(): String? = preferencesHelper.guestToken

    fun isNewUser(phone: String) = preferencesHelper.getIsNewUser(phone)

    /**
     * Edit and login code sends are stored as separate entries per phone, so each flow tracks its
     * own last send time.
     */
    fun getTimeCodeSendEdit(phone: String) = preferencesHelper.getTimeCodeSendEdit(phone)

    fun getTimeCodeSendLogin(phone: String) = preferencesHelper.getTimeCodeSendLogin(phone)

    fun getToken() = preferencesHelper.token

    fun hasGuestToken() = !preferencesHelper.guestToken.isBlankText()

    fun hasToken() = !preferencesHelper.token.isBlankText()

    /**
     * The table wipe is not awaited, so the database may not yet be empty when clear returns.
     */
    fun clear() {
        // Database tables are cleared in the background; preferences are cleared right away
        Single.fromCallable { clearAllDatabaseTables() }.subscribeOn(AppSchedulers.io()).subscribe()
        preferencesHelper.clear()
    }

    private fun clearAllDatabaseTables() {
        databaseHelper.clearAllTables()
    }

    fun setIsNewUser(phone: String, value: Boolean) = preferencesHelper.setIsNewUser(phone, value)

    fun setTimeCodeSendEdit(phone: String, value: Long) = preferencesHelper.setTimeCodeSendEdit(phone, value)

    fun setTimeCodeSendLogin(phone: String, value: Long) = preferencesHelper.setTimeCodeSendLogin(phone, value)
}
