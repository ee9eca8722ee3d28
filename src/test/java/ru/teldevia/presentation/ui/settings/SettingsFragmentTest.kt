/*
 * Tests the calorie display setting end to end under Robolectric. A product is put straight into
 * the cart through the app's basket manager, and the test moves between bottom-navigation tabs,
 * waiting each time until an expected text is among the visible texts. It turns the switch off in
 * settings and checks that calories disappear from the cart and from the product card opened from
 * it. It then returns to settings, finds the switch still off, turns it on, and sees calories in
 * the cart again.
 */
package ru.teldevia.presentation.ui.settings

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productcard.ProductCardBottomSheetFragment
import ru.teldevia.MyApplication
import ru.teldevia.R
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @get:Rule val shop = ShopApp()

    /** The settings switch hides calories in the cart and the product card and shows them again; the switch keeps the stored choice. */
    @Test fun caloriesSwitch() {
        // toMain returns only after the home tab's first load, so the start's own cart answer
        // cannot overwrite the product added next.
        val main = shop.toMain()
        (shop.app as MyApplication).applicationComponent.basketManager()
            .addProduct(ProductRequest(101, 1, null, "1", 54000, null, "test")).blockingGet()
        // Clicks the bottom-navigation item at index i, then waits until shows is visible; the
        // texts awaited show that 2 opens the cart and 4 the profile.
        fun tab(i: Int, shows: String) {
            main.binding.bottomNavigation.getViewAtPosition(i).performClick()
            shop.waitUntil(shows) { shows in ShopApp.texts(main) }
        }
        // The switch is looked up on each call, so each use sees the view now in the tree, or null
        // before settings has opened.
        val switch = { main.findViewById<SwitchCompat>(R.id.switchShowCalories) }
        tab(2, "650 kcal")
        tab(4, "Log in")
        main.findViewById<View>(R.id.btnSettings).performClick()
        // The switch starts checked, so calories are shown by default.
        shop.waitUntil("settings") { switch()?.isChecked == true }
        switch().performClick()

        // This waits on the product name, since the calories are expected to be gone.
        tab(2, "Ролл «Филадельфия»")
        assertFalse("650 kcal" in ShopApp.texts(main))
        main.findViewById<RecyclerView>(R.id.recyclerViewCart).getChildAt(0).performClick()
        // first() throws if no product card fragment is attached.
        val card = { main.supportFragmentManager.fragments.filterIsInstance<ProductCardBottomSheetFragment>().first() }
        shop.waitUntil("the product card") { ShopApp.texts(card().requireView()).any { it.startsWith("Лосось") } }
        assertFalse("650 kcal" in ShopApp.texts(card().requireView()))
        // Each waitUntil pass idles the main looper 50 ms; ++ticks > 10 first holds on pass 11,
        // which is 550 ms of looper time.
        var ticks = 0
        shop.waitUntil { ++ticks > 10 } // the card's delayed relayout runs (it is not cancelled when the card closes)
        card().dismiss()
        // Back on tab 4 the settings screen shows again, recognised by the switch's label.
        tab(4, main.getString(R.string.show_calories))
        assertFalse(switch().isChecked)
        switch().performClick()
        tab(2, "650 kcal")
    }
}
