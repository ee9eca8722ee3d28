/*
 * Callbacks the presenter uses on the ingredient screen: progress and loading indicators, content,
 * empty and no-results states, error text, list updates, and session or retry handling.
 */
package app.ingredients

import app.base.BaseView
import ru.teldevia.data.model.Ingredient

interface IngredientView : BaseView {
    fun hideProgress()
    fun showSearchQuery(query: String)
    fun showContent()
    fun showProgress()
    fun showEmptyState()
    fun showError(error: String?)
    fun showList()
    fun hideLoading()
    fun appendIngredients(ingredients: List<Ingredient>?, replace: Boolean)
    fun onRetryRequested()
    fun onSessionExpired()
    fun onUnwantedChanged(position: Int, unwanted: Boolean)
    fun showNoResults()
    fun showIngredients(items: List<Ingredient>)
}
