/*
 * Callbacks the cards presenter drives: list and loading states, row results by adapter position,
 * the user lookup, and distinct network, validation, delete and generic errors.
 */
package app.cards

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Card

interface CardsView : BaseView {

    fun showLoading()
    fun hideLoading()
    fun showCards(cards: List<Card>)
    fun showEmptyState()
    fun onCardDeleted(position: Int)
    fun onCardSelected(position: Int)
    fun showUser(name: String, id: Long, position: Int)
    fun showValidationError(error: ApiException)
    fun showUserNetworkError()
    fun showNetworkError()
    fun showDeleteError()
    fun showGenericError()

}
