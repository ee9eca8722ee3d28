package ru.teldevia.presentation.ui.ingredients

import android.view.View
import android.widget.TextView
import app.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.teldevia.R
import ru.teldevia.testing.ShopApp

@RunWith(RobolectricTestRunner::class)
class UnwantedIngredientsActivityTest {
    @get:Rule val shop = ShopApp()

    private val unwanted get() = shop.server.state.users.values.flatMap { it.unwanted }

    private fun open(): UnwantedIngredientsActivity {
        val main = shop.toMain()
        main.binding.bottomNavigation.getViewAtPosition(4).performClick()
        shop.waitUntil("the profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment } }
        main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().binding.btnUnwantedIngredients.performClick()
        return shop.awaitNext() as UnwantedIngredientsActivity
    }

    private fun UnwantedIngredientsActivity.titles() = (0 until binding.ingredientsList.adapter!!.itemCount).map {
        binding.ingredientsList.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.ingredientTitle)?.text.toString()
    }

    private fun UnwantedIngredientsActivity.button(i: Int) =
        binding.ingredientsList.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.btnAction)

    @Test
    fun marksAnIngredientFoundBySearchAndUnmarksItFromTheList() {
        val screen = open()
        shop.waitUntil("no unwanted yet") { ShopApp.texts(screen).contains(screen.getString(R.string.unwanted_ingredients_description)) }
        screen.binding.btnSearch.performClick()
        shop.waitUntil("popular ingredients") { screen.titles() == listOf("Лосось", "Огурец", "Сливочный сыр", "Лук") }
        screen.binding.editSearchIngredients.setText("Ри")
        runCatching { shop.waitUntil("the debounce", 1000) { false } }
        assertEquals(4, screen.titles().size)
        screen.binding.editSearchIngredients.setText("Рис")
        shop.waitUntil("search result") { screen.titles() == listOf("Рис") }
        screen.button(0).performClick()
        shop.waitUntil("marked") { unwanted == listOf(4L) }
        shop.waitUntil("row marked") { screen.binding.ingredientsList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.isUnwanted).isShown }
        screen.onBackPressed()
        shop.waitUntil("the unwanted list") { screen.titles() == listOf("Рис") && !screen.binding.editSearchIngredients.isShown }
        screen.button(0).performClick()
        shop.waitUntil("unmarked") { unwanted.isEmpty() && ShopApp.texts(screen).contains(screen.getString(R.string.unwanted_ingredients_description)) }
    }

    @Test
    fun searchWithoutResultsAndNetworkError() {
        val screen = open()
        screen.binding.btnSearch.performClick()
        shop.waitUntil("popular ingredients") { screen.titles().size == 4 }
        screen.binding.editSearchIngredients.setText("Шоколад")
        shop.waitUntil("no results") { ShopApp.texts(screen).contains(screen.getString(R.string.unwanted_ingredient_emty_error)) }
        shop.server.stop()
        screen.binding.editSearchIngredients.setText("Томат")
        shop.waitUntil("no internet") { ShopApp.texts(screen).contains(screen.getString(R.string.error_no_internet_message)) }
        assertTrue(unwanted.isEmpty())
    }
}
