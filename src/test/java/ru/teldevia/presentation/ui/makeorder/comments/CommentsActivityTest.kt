/*
 * Checks the saved-comments part of checkout: the inline list on the checkout screen and the full
 * list screen it opens. Through checkout's hook the user gets four saved comments on the server.
 * One test then picks one comment inline, deletes one in the full list, picks another there and
 * hands the result back to checkout. The other test opens the full list with the server stopped.
 */
package ru.teldevia.presentation.ui.makeorder.comments

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.teldevia.R
import ru.teldevia.presentation.ui.makeorder.MakeOrderActivity
import ru.teldevia.presentation.ui.makeorder.checkout
import ru.teldevia.presentation.ui.makeorder.localTimeAt
import ru.teldevia.presentation.ui.makeorder.tapItem
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class CommentsActivityTest {
    @get:Rule
    val shop = ShopApp()

    /**
     * Four comments, one more than the inline list shows, so the all-comments button is needed.
     */
    private val saved = listOf("At the door", "Call me", "No onions", "Ring twice")

    /** Checkout for a user whose earlier orders left four comments on the server. */
    private fun checkout(): MakeOrderActivity {
        localTimeAt(12)
        // Ids start at 10 and follow list order, 10 to 13.
        return shop.checkout(101) { u -> saved.forEachIndexed { i, c -> u.comments.add(10L + i to c) } }.second
    }

    @Test
    fun picksOrDeletesASavedComment() {
        val checkout = checkout()
        // three comments are offered inline, all of them behind "all comments"
        shop.waitUntil("the comments") { checkout.binding.btnAllComments.isShown }
        shop.tapItem(checkout.binding.recyclerComments, "Call me")
        assertEquals("Call me", checkout.binding.editTextComment.text.toString())
        // Picking a comment does not take it out of the inline list.
        assertTrue(ShopApp.texts(checkout.binding.recyclerComments).containsAll(saved.take(3)))

        checkout.binding.btnAllComments.performClick()
        val comments = shop.awaitNext("all comments") as CommentsActivity
        val list = comments.binding.recyclerViewComments
        shop.waitUntil("the saved comments") { ShopApp.texts(list).containsAll(saved) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { ShopApp.texts(it).contains("Call me") }
            .findViewById<android.view.View>(R.id.btnDelete)!!.performClick()
        shop.waitUntil("the comment deleted") { !ShopApp.texts(list).contains("Call me") }
        // The deletion reaches the server, whose stored list keeps the other three in their order.
        assertEquals(saved - "Call me", shop.server.state.users.values.single { it.registered }.comments.map { it.second })

        shop.tapItem(list, "Ring twice")
        assertTrue(comments.isFinishing)
        // The list screen's result is not delivered by Robolectric, so its result intent is passed
        // to checkout by hand.
        shadowOf(checkout).receiveResult(shadowOf(checkout).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(comments).resultIntent)
        assertEquals("Ring twice", checkout.binding.editTextComment.text.toString())
        shop.waitUntil { true }
        // With three comments left, the inline list holds them all and the button hides.
        assertTrue(!checkout.binding.btnAllComments.isShown)
        assertEquals(saved - "Call me", ShopApp.texts(checkout.binding.recyclerComments))
    }

    @Test
    fun lostConnectionShowsTheNoConnectionState() {
        val checkout = checkout()
        // the button shows from the start; it opens the list only once the comments have come
        shop.waitUntil("the comments") { ShopApp.texts(checkout.binding.recyclerComments).containsAll(saved.take(3)) }
        // The server goes down after checkout got its comments, so the no-connection state can
        // only come from the list screen's own request.
        shop.server.stop()
        checkout.binding.btnAllComments.performClick()
        val comments = shop.awaitNext("all comments") as CommentsActivity
        shop.waitUntil("the no-connection state") { ShopApp.texts(comments).contains(comments.getString(R.string.error_internet)) }
    }
}
