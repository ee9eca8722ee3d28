package ru.teldevia.presentation.ui.main

import app.favorites.FavoritesFragment
import app.home.HomeFragment
import app.profile.ProfileFragment
import app.welvemex.WelveMexFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldevia.R
import ru.teldevia.presentation.ui.cart.CartFragment
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val shop = ShopApp()

    /** Each bottom tab shows its screen with what it loaded; tapping the first tab again returns home. */
    @Test fun tabsShowTheirScreens() {
        val main = shop.toMain()
        val tabs = listOf(
            HomeFragment::class.java to "Суши-бар «Волна»", WelveMexFragment::class.java to "Суши-бар «Волна»",
            CartFragment::class.java to "Your cart is empty", FavoritesFragment::class.java to "No favorites yet",
            ProfileFragment::class.java to "Log in", HomeFragment::class.java to "Цветы «Букет»"
        )
        tabs.forEachIndexed { i, (screen, text) ->
            main.binding.bottomNavigation.getViewAtPosition(i % 5).performClick()
            shop.waitUntil("tab $i") { text in ShopApp.texts(main) }
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass)
        }
    }
}
