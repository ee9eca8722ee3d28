/*
 * Exercises the repositories from the application's component in order, with each step feeding the
 * next. Logout opens a guest session, and the SMS code issued by the stub server completes a
 * registration. A product found by search goes into the cart, and that cart becomes an order.
 * Every Rx call is resolved with blockingGet, so the steps run strictly one after another, and the
 * server's totals are checked at each hand-off.
 */
package app.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldevia.MyApplication
import ru.teldevia.R
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.remote.requests.OrderRequest
import ru.teldevia.testing.ShopApp

/**
 * The app's own repositories, as its component builds them, against the backend replacement: a guest
 * session, a phone login, a product in the cart and an order placed from it, with the server's totals.
 */
@RunWith(RobolectricTestRunner::class)
class BackendRoundTripTest {

    @get:Rule
    val shop = ShopApp()

    @Test
    fun guestSessionLoginCartAndOrder() {
        val component = (shop.app as MyApplication).applicationComponent
        val auth = component.accountInteractor()

        // Logging out first leaves only a guest token, so the registration below starts from a
        // guest session.
        auth.logout().blockingGet()
        assertTrue("guest token stored", component.appFeatures().hasGuestToken())

        val phone = "79990001122"
        // The salt string comes from the app's resources, as the app itself would send it.
        val codeResponse = auth.requestAuthCode(shop.app.getString(R.string.salt), phone).blockingGet()
        // This phone is not seeded on the server, so the code response must flag a new user.
        assertEquals(true, codeResponse.data?.newUser)
        // smsCode reads the code the stub server issued for this phone, which stands in for the
        // SMS.
        auth.register(phone, shop.server.smsCode(phone)!!, "Anna", "Ivanova", true).blockingGet()
        assertTrue("user token stored", component.appFeatures().hasToken())
        assertEquals("Anna", component.auth().getUser().blockingGet().name)

        val product = component.productSearchInteractor().getProducts(limit = 50).blockingGet()
            .data!!.items!!.first { it.price > 0 && it.unit == "шт" }
        val cart = component.basketManager()
            .addProduct(ProductRequest(product.id, 3, null, product.store?.id?.toString(), product.price, null, "test"))
            .blockingGet().data!!.cart!!
        // The server prices the cart itself, so 3 units must cost exactly three times the
        // product's price.
        assertEquals(3 * product.price, cart.productCost)
        // The analytics component must hold the same cart object the basket call returned.
        assertEquals(cart, component.analytics().getCart())

        val order = component.internetHelper().createOrder(
            OrderRequest("pickup", "cash", null, null, 1, phone, "Anna", "Ivanova", "", null, null, null)
        ).blockingGet()
        // The order's cost must equal the cart's cost computed on the server.
        assertEquals(cart.productCost, order.productCost)
        val history = component.internetHelper().getOrders(0).blockingGet().data!!.items!!
        // A newly registered user's history holds exactly this one order.
        assertEquals(listOf(order.id), history.map { it.id })
    }
}
