package ru.teldevia

import android.app.Activity
import android.view.View
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.presentation.ui.address.SelectAddressMapActivity
import ru.teldevia.presentation.ui.address.search.SearchAddressActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp

/**
 * Starts the app as Android does, against the backend replacement on this machine, and prints each
 * screen it reaches with its visible texts. On a fresh install it goes through onboarding as a user
 * would: types an address, picks the first suggestion and confirms it.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule val shop = ShopApp()

    private fun <T : Activity> show(a: T): T {
        var ticks = 0
        shop.waitUntil { ++ticks > 20 } // lets the screen load what it shows
        println("\n== ${a.javaClass.simpleName}")
        ShopApp.texts(a).forEach { println("   $it") }
        return a
    }

    @Test fun start() {
        show(shop.launch())
        val onboarding = show(shop.awaitNext()) // the main screen, or onboarding on a fresh install
        if (onboarding is SelectAddressMapActivity) {
            onboarding.findViewById<View>(R.id.editAddress).performClick()
            val searchIntent = shadowOf(shop.app).nextStartedActivity
            val search = shop.start(searchIntent) as SearchAddressActivity
            search.binding.searchEdit.setText("Невский 1")
            val list = search.binding.addressList
            shop.waitUntil("suggestions") { (list.adapter?.itemCount ?: 0) > 0 }
            show(search)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shop.waitUntil("the chosen address") { search.isFinishing }
            shadowOf(onboarding).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).resultIntent)
            show(onboarding).findViewById<View>(R.id.btnSelectAddress).performClick()
        }
        val main = show(if (onboarding is MainActivity) onboarding else shop.awaitNext() as MainActivity)
        main.onWindowFocusChanged(true) // the window gets focus and lays out: the first-run hint follows
        repeat(2) { main.window.decorView.requestLayout(); show(main) }
        show(shop.awaitNext())
    }
}
