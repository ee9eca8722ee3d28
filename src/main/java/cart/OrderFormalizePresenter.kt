package cart

import app.base.BasePresenter
import app.events.FavoritesChangedEvent
import app.ext.ApiException
import app.ext.NetworkException
import app.repository.EcommerceTracker
import app.repository.FavoritesRepositoryImpl
import app.store.FavoritesStore
import providers.EventBus
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.FavoriteProductRequest
import ru.teldevia.data.model.Order

/**
 * The sheet shown once an order is placed: the order, its products and their favorite hearts.
 * Product events carry (row position, product id).
 */
class OrderFormalizePresenter(
    private val favoritesRepository: FavoritesRepositoryImpl,
    private val favoritesStore: FavoritesStore,
    private val databaseHelper: DatabaseHelper,
    private val preferencesHelper: PreferencesHelper,
    private val ecommerceTracker: EcommerceTracker,
    private val eventBus: EventBus
) : BasePresenter<OrderFormalizeView>() {

    override fun onViewAttached() {
        subscribeObservableWithError(eventBus.observe(FavoritesChangedEvent::class.java), {
            view.showFavorites(favoritesStore.getFavorites())
        }, {})
    }

    /**
     * The greeting takes the saved user's name; without one the view shows its congratulation.
     */
    fun setOrder(order: Order?) {
        view.showOrder(order, preferencesHelper.isShowCalories)
        if (order == null) return
        ecommerceTracker.purchase(order.paymentType, order.type, order.whenDelivery)
        subscribeSingle(databaseHelper.db.userDao().getUserSingle(), { user ->
            view.showOrderNumber(user.toUser().name, order.id)
        }, {
            view.showOrderNumber(null, order.id)
        })
    }

    /**
     * Adds the product to favorites. On failure the row's heart goes back.
     */
    fun onQuantityChanged(product: Pair<Int, Long>) {
        subscribeSingle(favoritesRepository.addFavorite(product.second), {
            view.updateItemCount(product.first)
        }, { error ->
            view.removeItem(product.first)
            showError(error)
        })
    }

    /**
     * Removes the product from favorites. On failure the row's heart goes back.
     */
    fun onFavoriteChanged(product: Pair<Int, Long>) {
        subscribeSingle(favoritesRepository.removeFavorite(product.second), {
            view.removeItem(product.first)
        }, { error ->
            view.updateItemCount(product.first)
            showError(error)
        })
    }

    fun addAllFavorites(productIds: List<Long>) {
        subscribeSingle(favoritesRepository.addFavorites(FavoriteProductRequest(productIds)), {
            view.showFavorites(favoritesStore.getFavorites())
        }, { error -> showError(error) })
    }

    private fun showError(error: Throwable) {
        when (error) {
            is ApiException -> view.showError(error.description)
            is NetworkException -> view.showNoInternet()
            else -> view.showError(error.message)
        }
    }
}
