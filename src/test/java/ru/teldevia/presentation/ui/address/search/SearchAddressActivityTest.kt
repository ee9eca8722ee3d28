package ru.teldevia.presentation.ui.address.search

import android.view.View
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class SearchAddressActivityTest {
    @get:Rule val shop = ShopApp()

    /** Nothing found shows the empty state; a server failure the error state, whose retry runs the query again; no network its own state. */
    @Test fun searchStates() {
        shop.launch()
        shop.awaitNext("onboarding").findViewById<View>(R.id.editAddress).performClick()
        val search = shop.start(shadowOf(shop.app).nextStartedActivity) as SearchAddressActivity
        fun shows(text: String) = shop.waitUntil(text) { text in ShopApp.texts(search) }

        search.binding.searchEdit.setText("Луна 42")
        shows(search.getString(R.string.empty_address_search_title))

        val guest = shop.server.state.users.values.single()
        guest.cityId = 99 // the server fails on this user's searches
        search.binding.searchEdit.setText("Невский 28")
        shows(search.getString(R.string.update))
        guest.cityId = 1
        search.binding.stateFlipper.textAsButtonError.performClick()
        shows("Невский проспект, 28")

        shop.server.stop()
        search.binding.searchEdit.setText("Рубинштейна")

        shows(search.getString(R.string.error_internet))
    }
}
