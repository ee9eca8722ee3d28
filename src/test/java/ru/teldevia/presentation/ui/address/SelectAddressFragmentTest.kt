/*
 * Tests the onboarding address screen, SelectAddressMapActivity, on a fresh install, driven
 * through the ShopApp rule against the stub server. onboarding() launches the app and returns the
 * first screen. The shows and tapItem extensions poll until a text appears or a list row exists.
 * pickAddress covers the round trip through SearchAddressActivity, starting it and relaying its
 * result by hand. The tests check address confirmation, a city change with and without network,
 * and saving an address for a registered user. They assert on the server's user records as well as
 * on the screen.
 */
package ru.teldevia.presentation.ui.address

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.MyApplication
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.presentation.ui.address.search.SearchAddressActivity
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class SelectAddressFragmentTest {
    @get:Rule val shop = ShopApp()

    private fun onboarding(): Activity {
        shop.launch()
        // A fresh install has no address yet, so the screen after launch must be onboarding, not
        // the main screen.
        return shop.awaitNext("onboarding").also { assertTrue(it is SelectAddressMapActivity) }
    }

    /**
     * Fails with the awaited text as its message if that text never appears among the activity's
     * visible texts.
     */
    private fun Activity.shows(text: String) = shop.waitUntil(text) { text in ShopApp.texts(this) }

    private fun Activity.tapItem(list: Int, position: Int) {
        val rv = findViewById<RecyclerView>(list)
        // A view holder exists only once the adapter has data and the list has laid it out, so the
        // wait comes before the click.
        shop.waitUntil("item $position") { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Types [query] in the address search, takes the first suggestion and hands it back to [screen]. */
    private fun pickAddress(screen: Activity, query: String) {
        screen.findViewById<View>(R.id.editAddress).performClick()
        // Robolectric records the started intent without opening the activity, so the test starts
        // SearchAddressActivity itself.
        val intent = shadowOf(shop.app).nextStartedActivity
        val search = shop.start(intent) as SearchAddressActivity
        search.binding.searchEdit.setText(query)
        search.tapItem(R.id.addressList, 0)
        shop.waitUntil("the address") { search.isFinishing }
        // The result is handed back to the calling screen by hand, with the search screen's own
        // result code and intent.
        shadowOf(screen).receiveResult(intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
    }

    /** Onboarding: no address yet is refused; a searched address confirmed becomes the user's and opens the main screen. */
    @Test fun onboardingSetsTheDeliveryAddress() {
        val screen = onboarding()
        screen.findViewById<View>(R.id.btnSelectAddress).performClick()
        // Confirming before any address is chosen only shows this error and stays on onboarding.
        screen.shows(screen.getString(R.string.address_not_final_error))

        pickAddress(screen, "Невский 1")
        screen.shows("Невский проспект, 1")
        screen.findViewById<View>(R.id.btnSelectAddress).performClick()
        assertTrue(shop.awaitNext("the main screen") is MainActivity)
        // The only user on the server is the guest created at launch, and it now holds the
        // confirmed address as type "current".
        val guest = shop.server.state.users.values.single()
        assertEquals("Невский проспект, 1", guest.address?.get("short_address")?.asString)
        assertEquals("current", guest.address?.get("type")?.asString)
    }

    /** The city sheet changes the user's city on the server; without the network it says so. */
    @Test fun cityChange() {
        val screen = onboarding()
        screen.shows("Санкт-Петербург")
        // The port is kept so the server restarts where the app still points.
        val port = shop.server.port
        shop.server.stop()
        screen.findViewById<View>(R.id.btnSelectCity).performClick()
        // Row 1 of the city list is the city with id 2, shown as "Москва", as the later assertions
        // confirm.
        screen.tapItem(R.id.cityList, 1)
        screen.shows(screen.getString(R.string.error_no_internet_message))

        shop.server.start(port)
        screen.findViewById<View>(R.id.btnSelectCity).performClick()
        screen.tapItem(R.id.cityList, 1)
        screen.shows("Москва")
        // The change is checked on both sides: the server user and the locally stored city id.
        assertEquals(2L, shop.server.state.users.values.single().cityId)
        assertEquals(2L, PreferencesHelper(shop.app).userCityId)
    }

    /** A signed-in user saves the chosen address to "my addresses" with the "+" tile; with none chosen it is refused. */
    @Test fun saveToMyAddresses() {
        val component = (shop.app as MyApplication).applicationComponent
        val auth = component.accountInteractor()
        // Logs the guest out first, so the registration below makes a registered user before
        // onboarding starts.
        auth.logout().blockingGet()
        auth.requestAuthCode(shop.app.getString(R.string.salt), "79990001122").blockingGet()
        // The SMS code is read from the stub server's record for that phone.
        auth.register("79990001122", shop.server.smsCode("79990001122")!!, "Anna", "Ivanova", true).blockingGet()
        val screen = onboarding()

        // Row 0 is the "+" tile, which refuses with a message while no address is chosen.
        screen.tapItem(R.id.addressList, 0)
        screen.shows(screen.getString(R.string.address_not_selected))
        pickAddress(screen, "Рубинштейна 5")
        screen.tapItem(R.id.addressList, 0)
        val user = shop.server.state.users.values.single { it.registered }
        shop.waitUntil("the saved address") { user.addresses.isNotEmpty() }
        assertEquals("profile", user.addresses.single().get("type").asString)
        val list = screen.findViewById<RecyclerView>(R.id.addressList)
        // After saving, the list's texts are exactly the new address, and the "+" tile adds no
        // text.
        shop.waitUntil("the new tile") { ShopApp.texts(list) == listOf("улица Рубинштейна, 5") }
    }
}
