/*
 * Opens product cards from the dashboard and drives the pages inside them, including paging,
 * nested cards, ingredient exclusion, stepped quantities, store conflicts and favourites. Every
 * check on the cart reads the guest user's lines straight from the stub server's state, taking the
 * state's lock. openCard waits for the bottom sheet and, unless told otherwise, for a resumed page
 * that shows the title. page then picks that resumed pager fragment, and the other helpers search
 * view trees by text or walk up to a list row. The h2000dp qualifier keeps long cards fully laid
 * out.
 */
package productcard

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import catalog.ui.ProductCardPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.R
import ru.teldevia.presentation.ui.main.MainActivity
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProductCardTest {

    @get:Rule
    val shop = ShopApp()

    @Test
    fun cardShowsTheProductAndSwipesToTheNextOne() {
        val main = shop.toMain()
        val card = openCard(main, "Ролл «Филадельфия»")
        val first = page(card)
        // Local texts is used here, not ShopApp.texts, so prices written with non-breaking or
        // narrow spaces compare as plain "540 P".
        val texts = texts(first.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Ролл «Филадельфия»", "250 г", "650 kcal", "540 P", "590 P", "Лосось, сливочный сыр, огурец")))
        // composition and the store's other popular products
        assertTrue(texts.toString(), texts.containsAll(listOf("Лосось", "Огурец", "Запечённый ролл с лососем")))
        assertTrue(ShopApp.texts(card.requireView()).contains("Суши-бар «Волна»"))

        // Setting currentItem to 1 makes the pager create and resume a different page fragment,
        // which the wait detects by identity.
        card.requireView().findViewById<ViewPager>(R.id.pagerProduct).currentItem = 1
        shop.waitUntil("the second card") { page(card) !== first && texts(page(card).requireView()).contains("420 P") }
        assertTrue(texts(page(card).requireView()).contains("Запечённый ролл с лососем"))

        // a recommended product opens in a card nested in the page
        tapRow(views(page(card).requireView()).first { it.id == R.id.textNameProduct && (it as TextView).text.toString() == "Ролл «Филадельфия»" })
        shop.waitUntil("the nested card") {
            // The nested card is a child of the current page, and it has loaded once its own
            // resumed page shows the first product's price.
            page(card).childFragmentManager.fragments.filterIsInstance<ProductCardBottomSheetFragment>().firstOrNull()
                ?.let { nested -> nested.view != null && page(nested).view?.let { texts(it).contains("590 P") } == true } == true
        }

        // "continue ordering at the restaurant" opens the store
        card.requireView().findViewById<View>(R.id.layoutStore).performClick()
        // All recorded activity starts are drained until none are left, and one of them must be
        // the store screen.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component!!.className == StoreActivity::class.java.name })
    }

    @Test
    fun withoutNetworkTheCardSaysSo() {
        val main = shop.toMain()
        // The dashboard has to load before the server stops, or the product could not be tapped.
        shop.waitUntil("the dashboard") { ShopApp.texts(main).contains("Ролл «Филадельфия»") }
        shop.server.stop()
        // loaded is false because the card's page cannot load without the server.
        val card = openCard(main, "Ролл «Филадельфия»", loaded = false)
        shop.waitUntil("the message") { ShopApp.texts(card.dialog!!.window!!.decorView).contains(main.getString(R.string.error_no_internet_message)) }
    }

    @Test
    fun addsWithoutAnIngredientAndRaisesTheSameChoice() {
        val main = shop.toMain()
        val page = page(openCard(main, "Ролл «Филадельфия»"))
        // The composition list is searched for the ingredient's label, and tapping its row toggles
        // it off for this line.
        val cucumber = views(page.requireView().findViewById(R.id.recyclerComposition)).first { it is TextView && it.text.toString() == "Огурец" }
        tapRow(cucumber)
        page.requireView().findViewById<View>(R.id.buttonAddToCart).performClick()
        // The line must hold one unit of product 101, with exactly one ingredient id listed as
        // excluded.
        shop.waitUntil("the line in the cart") { lines().map { Triple(it.productId, it.quantity, it.without) } == listOf(Triple(101L, 1L, listOf(2L))) }
        // the card now lists the line; adding the same choice raises it
        shop.waitUntil("the line on the card") { page.requireView().findViewById<View>(R.id.buttonAddItem).isShown }
        page.requireView().findViewById<View>(R.id.buttonAddItem).performClick()
        // Adding the same exclusion raises the existing line to 2 instead of creating a second
        // line.
        shop.waitUntil("two of the line") { lines().map { it.quantity } == listOf(2L) }
    }

    @Test
    fun quantityIsRoundedUpToTheStepAndKeptUnder10000() {
        val main = shop.toMain()
        val page = page(openCard(main, "Помидоры"))
        page.requireView().findViewById<View>(R.id.buttonAddToCart).performClick()
        val count = page.requireView().findViewById<TextView>(R.id.textProductCount)
        // A first add of the tomatoes puts one 500 g step in the cart.
        shop.waitUntil("500 g in the cart") { count.isShown && lines().map { it.quantity } == listOf(500L) }
        assertEquals("500 г", count.text.toString())

        enterQuantity(count, "1200")
        // 1200 is not a multiple of 500, so it is rounded up to the next step, 1500.
        shop.waitUntil("1500 g") { lines().map { it.quantity } == listOf(1500L) && count.text.toString() == "1500 г" }

        enterQuantity(count, "12000")
        // 12000 is cut to 9500, the largest multiple of 500 below 10000.
        shop.waitUntil("9500 g") { lines().map { it.quantity } == listOf(9500L) && count.text.toString() == "9500 г" }
        // At 9500 another step would reach 10000, so "+" is disabled.
        assertFalse(page.requireView().findViewById<View>(R.id.buttonAdd).isEnabled)
    }

    @Test
    fun anotherStoresProductAsksToStartANewOrder() {
        val main = shop.toMain()
        shop.waitUntil("the dashboard") { ShopApp.texts(main).contains("Ролл «Филадельфия»") }
        // from the dashboard list: one step of the product
        views(main.findViewById(R.id.recyclerDashboard)).first { it.id == R.id.buttonFirstAdd && ShopApp.texts(it.parent as View).contains("Ролл «Филадельфия»") }.performClick()
        shop.waitUntil("the roll in the cart") { lines().map { it.productId } == listOf(101L) }

        val page = page(openCard(main, "Помидоры"))
        page.requireView().findViewById<View>(R.id.buttonAddToCart).performClick()
        // Adding a product from another store while the cart holds the roll must raise the
        // new-order alert.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ShopApp.texts(alert.window!!.decorView).contains(main.getString(R.string.new_order_alert_title_log_out)))
        // Declining the alert leaves the cart as it was.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf(101L), lines().map { it.productId })

        page.requireView().findViewById<View>(R.id.buttonAddToCart).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the page shows the line once the app holds it, so "+" asks to change that line
        val count = page.requireView().findViewById<TextView>(R.id.textProductCount)
        shop.waitUntil("only the tomatoes") { lines().map { it.productId to it.quantity } == listOf(107L to 500L) && count.isShown && count.text.toString() == "500 г" }

        // the cart was emptied elsewhere: the server's refusal is shown
        synchronized(shop.server.state) { shop.server.state.clearCart(guest()) }
        // The page still believes the line exists, so "+" sends a change for a line the server no
        // longer has.
        page.requireView().findViewById<View>(R.id.buttonAdd).performClick()
        shop.waitUntil("the server's message") { ShopApp.texts(page.requireView().rootView).contains("Cart item not found") }
    }

    @Test
    fun favouritesNeedAnAccount() {
        val main = shop.toMain()
        var page = page(openCard(main, "Ролл «Филадельфия»"))
        // The heart is looked up fresh on each call because page is replaced after signing in.
        val heart = { page.requireView().findViewById<ImageView>(R.id.imageFavorite) }
        heart().performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(ShopApp.texts(alert.window!!.decorView).contains(main.getString(R.string.alert_dialog_favorite_message)))
        // As a guest, the heart stays in its disabled drawable after the prompt.
        assertEquals(R.drawable.ic_like_disabled, shadowOf(heart().drawable).createdFromResId)
        alert.dismiss()

        val user = shop.signInWithCode()
        // The card is closed and reopened so that it loads again for the signed-in user.
        page.parentFragment!!.let { (it as ProductCardBottomSheetFragment).dismiss() }
        page = page(openCard(main, "Ролл «Филадельфия»"))
        heart().performClick()
        // The wait also requires the heart to be enabled again, so the request must have finished.
        shop.waitUntil("a favourite") { user.favorites.toList() == listOf(101L) && heart().isEnabled }
        assertEquals(R.drawable.ic_like_active_black, shadowOf(heart().drawable).createdFromResId)
        heart().performClick()
        shop.waitUntil("no favourite") { user.favorites.isEmpty() && heart().isEnabled }
        assertEquals(R.drawable.ic_like_disabled, shadowOf(heart().drawable).createdFromResId)

        // a failed request puts the heart back
        shop.server.stop()
        // With the server down, the toggle fails and the heart must return to its previous
        // drawable.
        heart().performClick()
        shop.waitUntil("the message") { ShopApp.texts(page.requireView().rootView).contains(main.getString(R.string.error_no_internet_message)) }
        assertEquals(R.drawable.ic_like_disabled, shadowOf(heart().drawable).createdFromResId)
    }

    /** Opens the quantity sheet from the count, types the amount and confirms. */
    private fun enterQuantity(count: TextView, amount: String) {
        count.performClick()
        // The quantity sheet is the latest dialog the count tap created.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.editInputCount).setText(amount)
        sheet.findViewById<View>(R.id.buttonConfirm).performClick()
    }

    /**
     * The stored guest token identifies the session's user on the stub server.
     */
    private fun guest() = shop.server.state.userOf(PreferencesHelper(shop.app).guestToken)

    /**
     * The lines are copied under the state's lock, so the server thread cannot change them while
     * they are read.
     */
    private fun lines() = synchronized(shop.server.state) { guest().cart.lines.toList() }

    /** Taps the list row holding the view. */
    private fun tapRow(v: View) {
        var row = v
        // Climbs parents until the next parent is a RecyclerView, so the row view itself receives
        // the click.
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    /** The visible texts, any kind of space as a plain one. */
    private fun texts(v: View) = ShopApp.texts(v).map { it.replace(Regex("[\\s\\u00a0\\u202f]"), " ") }

    /**
     * The resumed pager fragment is taken as the page currently on screen.
     */
    private fun page(card: ProductCardBottomSheetFragment) =
        card.childFragmentManager.fragments.filterIsInstance<ProductCardPagerFragment>().first { it.isResumed }

    /** Taps the product on the dashboard and waits for its card to show it. */
    private fun openCard(main: MainActivity, title: String, loaded: Boolean = true): ProductCardBottomSheetFragment {
        var item: View? = null
        shop.waitUntil("$title on the dashboard") {
            // Only nested lists backed by ProductListAdapter are searched, and among them only
            // their laid-out rows.
            item = views(main.findViewById(R.id.recyclerDashboard)).filter { it is RecyclerView && it.adapter is app.home.ProductListAdapter }
                .flatMap { rv -> (0 until (rv as RecyclerView).childCount).map { rv.getChildAt(it) } }
                .firstOrNull { ShopApp.texts(it).contains(title) }
            item != null
        }
        // The wait above leaves item set, so the tap reaches the row that matched.
        item!!.performClick()
        var card: ProductCardBottomSheetFragment? = null
        shop.waitUntil("the card of $title") {
            // The card is hosted by one of main's fragments, so it is searched one level down in
            // the child fragment managers.
            card = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ProductCardBottomSheetFragment>().firstOrNull()
            // With loaded true, the card counts as open only once a resumed page shows the title.
            card?.view != null && (!loaded || card!!.childFragmentManager.fragments.any { it.isResumed && ShopApp.texts(it.requireView()).contains(title) })
        }
        return card!!
    }

    private fun views(v: View): List<View> =
        if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
}
