/*
 * Decides whether to ask for the notification permission. It asks only on Android 13 or later,
 * only while notifications are off, and only when forced or once the cooldown since the last
 * request has passed. The time of the last request is stored in PreferencesHelper by
 * markPermissionRequestShown, which callers invoke after showing the request. One shared instance
 * is kept: getInstance creates it lazily, and any direct construction replaces it.
 */
package app.notifications

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import app.ext.toEpochMillis
import app.ext.toLocalDate2
import java.time.LocalDate
import ru.teldevia.data.local.PreferencesHelper

class NotificationPermission constructor(
        private val context: Context,
        private val preferencesHelper: PreferencesHelper) {
    init {
        instance = this
    }

    private fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    private val areNotificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    // The request may be shown again only 4 days after it was last shown
    private fun isRequestCooldownOver(): Boolean {
        // The stored millis become a date, which is moved on 4 days. If the request was shown on
        // day 1, this returns false through day 4 and true from day 5.
        return !LocalDate.now()
            .isBefore(preferencesHelper.lastNotificationPermissionRequestShownTime.toLocalDate2().plusDays(4))
    }

    fun shouldRequestPermission(forceTime: Boolean): Boolean {
        return isAndroid13OrLater() && !areNotificationsEnabled && (forceTime || isRequestCooldownOver())
    }

    fun shouldShowRationale(activity: ComponentActivity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
            Manifest.permission.POST_NOTIFICATIONS)
    }

    fun markPermissionRequestShown() {
        preferencesHelper.lastNotificationPermissionRequestShownTime = LocalDate.now().toEpochMillis()
    }

    companion object {
        private var instance: NotificationPermission? = null

        fun getInstance(context: Context): NotificationPermission {
            if (instance == null) {
                instance = NotificationPermission(context, PreferencesHelper(context))
            }
            return instance!!
        }
    }
}
