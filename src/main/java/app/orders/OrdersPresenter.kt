/*
 * Loads cities with unfinished orders, or with an empty order list for guests, and shows the
 * orders or onboarding only when three conditions hold: the view is attached, onDataLoaded has
 * been called and a network response has arrived. Each of those three events rechecks the others,
 * so whichever happens last calls showViewData. With no token at all, loadData goes through the
 * auth call instead of loading lists. Only NetworkException failures reach the view.
 */
package app.orders

import android.os.Handler
import app.base.BasePresenter
import app.ext.NetworkException
import app.network.api.AuthApi
import app.network.api.LocationApi
import app.network.api.OrderApi
import app.store.AuthStorage
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single
import ru.teldevia.data.enums.OrdersFilter
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.City
import ru.teldevia.data.model.Order
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse
import io.reactivex.rxjava3.functions.BiFunction

class OrdersPresenter(
        private val authProvider: AuthStorage,
        private val authRepository: AuthApi,
        private val preferencesHelper: PreferencesHelper,
        private val geoRepository: LocationApi,
        private val orderRepository: OrderApi
) : BasePresenter<OrdersView>() {

  private var handler: Handler? = null

  /**
   * Set by onViewAttached and onDataLoaded respectively; neither is reset in this class.
   */
  private var viewAttached = false
  private var dataLoaded = false

  /**
   * Set on success of either the auth call or the lists request.
   */
  private var responseReceived = false

  /**
   * Holds the last loaded orders; each successful load replaces the contents rather than
   * appending.
   */
  private val orders = mutableListOf<Order>()

  override fun onDetach() {
    cancelPendingCallbacks()
  }

  private fun cancelPendingCallbacks() {
    // A null token removes every pending callback and message.
    handler?.removeCallbacksAndMessages(null)
    handler = null
  }

  public override fun onViewAttached() {
    viewAttached = true
    // && binds tighter than ||, so this reads (no guest and no user token) or not loaded or no
    // response yet; any of these shows the placeholder.
    if (!authProvider.hasGuestToken() && !authProvider.hasToken() || !dataLoaded || !responseReceived) {
      view.showPlaceholder()
    } else {
      showViewData()
    }
  }

  fun loadData() {
    view.showProgress()
    if (!authProvider.hasGuestToken() && !authProvider.hasToken()) {
      fetchAuthData()
    } else {
      loadCitiesAndOrders()
    }
  }

  private fun fetchAuthData() {
    // On success only the response flag is set, and, unlike the other two paths, no token check is
    // repeated before showing data.
    subscribeSingle(authRepository.logout(),
            onSuccess = {
              responseReceived = true
              if (viewAttached && dataLoaded) {
                showViewData()
              }
            },
            onError = { if (it is NetworkException) view.showNetworkError() }
    )
  }

  fun onDataLoaded() {
    dataLoaded = true
    if ((authProvider.hasGuestToken() || authProvider.hasToken()) && viewAttached && responseReceived) {
      showViewData()
    }
  }

  private fun loadCitiesAndOrders() {
    val citiesRequest = geoRepository
            .getCities()
            .subscribeOn(Schedulers.io())

    val request = if (authProvider.hasToken()) {
      val orderRequest = orderRepository
              .getOrders(offset = 0, filter = OrdersFilter.UNFINISHED)
              .subscribeOn(Schedulers.io())
      // zip waits for both io requests and fails if either one fails.
      Single.zip(citiesRequest, orderRequest, ResponseCombiner)
    } else {
      // Without a user token there are no orders to load, so an empty list is used
      Single.zip(citiesRequest, Single.just(ListResponse(mutableListOf<Order>())),
              BiFunction<WebResponse<ListResponse<City>>, ListResponse<Order>, Pair<List<City>, List<Order>>> { cityListResponse, orderListResponse ->
                Pair(cityListResponse.data?.items ?: mutableListOf(), orderListResponse.items ?: mutableListOf())
              })
    }

    subscribeSingle(
            request,
            onSuccess = {
              orders.clear()
              orders.addAll(it.second)
              responseReceived = true
              if ((authProvider.hasGuestToken() || authProvider.hasToken())
                      && viewAttached && dataLoaded
              ) {
                showViewData()
              }
            },
            onError = { if (it is NetworkException) view.showNetworkError() }
    )

  }

  private object ResponseCombiner : BiFunction<WebResponse<ListResponse<City>>,
          WebResponse<ListResponse<Order>>, Pair<List<City>, List<Order>>> {
    override fun apply(cityListResponse: WebResponse<ListResponse<City>>, orderListResponse: WebResponse<ListResponse<Order>>)
            : Pair<List<City>, List<Order>> {
      // Missing data or items leave the empty default; for example, null data gives an empty city
      // list.
      var cities: List<City> = mutableListOf()
      var orders: List<Order> = mutableListOf()

      cityListResponse.data?.items?.let {
        cities = it
      }

      orderListResponse.data?.items?.let {
        orders = it
      }

      return Pair(cities, orders)
    }
  }

  private fun showViewData() {
    // When the stored isShownMainScreen flag is false, onboarding is shown instead of the orders.
    if (preferencesHelper.isShownMainScreen) {
      view.showOrders(orders)
    } else {
      view.showOnboarding()
    }
  }
}
