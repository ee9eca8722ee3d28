/*
 * Drives the language switch through the whole app under Robolectric: from the main screen's
 * profile tab to settings, into the language list, and back out through an app restart. The
 * restart ends in a call to exit the process. The test therefore installs a security manager that
 * refuses the exit, starts the restart intent itself and reads the settings screen it leads to.
 * The default locale and security manager are read when the class is built and put back after each
 * test.
 */
package ru.teldevia.presentation.ui.language

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleManager
import java.security.Permission
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.data.enums.Language
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    @get:Rule val shop = ShopApp()
    /**
     * Read when the class is built, so that restore puts back whatever was in place before the
     * test ran.
     */
    private val locale = Locale.getDefault()
    private val securityManager = System.getSecurityManager()

    @After fun restore() {
        Locale.setDefault(locale)
        System.setSecurityManager(securityManager)
    }

    /** Back without a change just closes; picking Russian stores it and restarts the app, which comes back on the settings screen in Russian. */
    @Test fun changeLanguage() {
        val main = shop.toMain()
        // Position 4 of the bottom bar is the profile tab, which holds the settings button.
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("profile") { main.findViewById<View>(R.id.btnSettings) != null }
        main.findViewById<View>(R.id.btnSettings).performClick()
        shop.waitUntil("settings") { "English" in ShopApp.texts(main) }
        fun open(): LanguageActivity {
            main.findViewById<View>(R.id.btnChangeLanguage).performClick()
            return shop.awaitNext("languages") as LanguageActivity
        }
        open().run {
            // Backing out without picking a language only closes the list.
            onBackPressed()
            assertTrue(isFinishing)
        }

        val languages = open()
        assertEquals(listOf("Language", "Русский", "English"), ShopApp.texts(languages))
        val list = languages.findViewById<RecyclerView>(R.id.recyclerViewLanguages)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Language.RUSSIAN, LocaleManager.getLanguage(shop.app))
        assertEquals("Язык", languages.binding.toolbar.title)

        // Allows every permission check but throws on exit, so the restart's exit call reaches the
        // test as this exception instead of ending the process.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) = Unit
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        assertThrows(SecurityException::class.java) { languages.onBackPressed() }
        val restart = shadowOf(shop.app).nextStartedActivity
        // The restart clears the task, so the old screens do not come back under the new one.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val again = shop.start(restart) as MainActivity
        shop.waitUntil("settings in Russian") { "Показывать калории" in ShopApp.texts(again) }
        assertEquals(listOf("Настройки", "Язык", "Русский", "Показывать калории", "Версия 4.2.2"), ShopApp.texts(again).take(5))
    }
}
