/*
 * Drives a paged, tabbed store list: the tabs shown are those the stored city flags allow, and
 * each tab pages stores from StoreApi by its code, an offset and an optional limit. initTabs must
 * run first, because it sizes visibleTabs, totals and offsets together and binds Paginate to the
 * RecyclerView once kitchen tags load. Paginate's callbacks then call requestPage for the selected
 * tab. selectTab, onTabChanged and requestPage share selectedTab, isLoading and pendingRequest, so
 * switching tabs or detaching disposes the request in flight. Kitchen filter choices are kept in
 * PreferencesHelper as comma-joined ids.
 */
package app.welvemex

import com.paginate.Paginate
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.StoreApi
import app.repository.UserRepository
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.LoadingAdapter
import providers.AppSchedulers
import ru.teldevia.R
import ru.teldevia.data.enums.City
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.StoreTagKitchen
import io.reactivex.rxjava3.disposables.Disposable

class StoreListPresenter(
	private val storeRepository: StoreApi,
	private val preferencesHelper: PreferencesHelper,
	private val userRepository: UserRepository
) : BasePresenter<WelveMexView>() {

	private var pagingHelper: Paginate? = null

	/**
	 * Paginate reads this through isLoading(); it is true from the start of requestPage until its
	 * success or error handler runs.
	 */
	private var isLoading = false
	private var selectedTab = 0

	private var kitchens: List<StoreTagKitchen>? = null

	private var pendingRequest: Disposable? = null

	private var visibleTabs = ArrayList<TabInfo>()

	/**
	 * Each list has one entry per visible tab, in visibleTabs order. totals starts at
	 * Int.MAX_VALUE, so hasLoadedAllItems stays false until a response reports a total.
	 */
	private var totals = ArrayList<Int>()
	private var offsets = ArrayList<Int>()

	companion object {
		val TABS = arrayListOf(
			TabInfo(R.string.store_pager_title_restaurants, 0, "restaurant"),
			TabInfo(R.string.store_pager_title_delivery, 1, "delivery_products"),
			TabInfo(R.string.store_pager_title_flowers, 2, "flowers_and_gifts")
		)

		fun getTabs() = TABS
	}

	fun selectTab(tab: Int, scrollPosition: Int) {
		// Saves the scroll position of the tab being left before selectedTab changes, so returning
		// to that tab restores it.
		offsets[selectedTab] = scrollPosition

		selectedTab = tab
		isLoading = false

		// The old tab's response is dropped so it is never shown under the new tab; isLoading is
		// reset above because a disposed request never clears it.
		pendingRequest?.dispose()

		// This passes the visible position, not the fixed TABS index. If restaurants are hidden,
		// position 0 is delivery, whose index is 1.
		view.selectTab(selectedTab, offsets[tab], null)
	}

	fun applyKitchenFilter() {
		if (kitchens != null) {
			// saveFilter stores ids comma-joined, e.g. "3,7" marks kitchens 3 and 7 as selected;
			// each kitchen object is updated in place.
			val selectedKitchens = preferencesHelper.filterKitchens.split(",")

			val s = kitchens!!.map {
				it.selected = selectedKitchens.contains(it.id.toString())
				it
			}

			view.showTags(s, preferencesHelper.isFilterShowOnlyBonus)
		}
	}

	fun requestTabContent() {
		view.openMap(visibleTabs[selectedTab].code)
	}

	override fun onDetach() {
		pendingRequest?.dispose()

		pagingHelper?.unbind()
	}

	fun onTabChanged(offset: Int, limit: Int?, fromChangeTab: Boolean?) {
		// An empty kitchen string with the bonus flag off counts as no filter.
		if (preferencesHelper.filterKitchens == "" && !preferencesHelper.isFilterShowOnlyBonus)
			view.showFilterDefault()
		else
			view.showFilterActivated()
		// Only a tab change loads here, and only from offset 0; a limit of null or 0 uses the call
		// without a limit, while a nonzero offset clears the list instead.
		if (fromChangeTab == true) {
			if (offset == 0) {
				if (limit == null || limit == 0)
					requestPage(selectedTab, offset)
				else
					requestPage(selectedTab, offset, limit)
			} else {
				view.showStores(emptyList())
			}
		}
	}

	fun requestPage(tab: Int, offset: Int, limit: Int? = null, scrollPosition: Int? = 0) {
		// The full loading state is shown only for the first page.
		if (offset == 0) {
			view.showLoading(true)
		}

		isLoading = true

		pendingRequest = (if (limit == null) storeRepository.getStores(visibleTabs[tab].code, offset)
		else storeRepository.getStores(visibleTabs[tab].code, offset, limit))
			.compose(AppSchedulers.applySchedulers())
			.subscribe({
				// A missing total is stored as Int.MAX_VALUE, which keeps hasLoadedAllItems false
				// for this tab.
				totals[tab] = it.data?.total ?: Int.MAX_VALUE

				val stores = it.data?.items ?: ArrayList()

				view.showStores(stores)

				view.scrollTo(scrollPosition)

				view.showLoading(false)

				isLoading = false


			}, {

				view.showLoading(false)

				when (it) {
					is ApiException -> {
						view.showError(it.description)
					}
					is NetworkException -> {
						view.showNoInternet()
					}
					else -> {
						view.showError(it.message)
					}
				}

				// Cleared on failure too, so a failed page does not leave Paginate seeing a load
				// in progress.
				isLoading = false
			})
	}

	fun initTabs(recyclerView: RecyclerView, tab: Int?, limit0: Int?, limit1: Int?, limit2: Int?, limit3: Int?, scrollPosition: Int?) {
		if (tab != null) selectedTab = tab

		if (preferencesHelper.filterKitchens == "" && !preferencesHelper.isFilterShowOnlyBonus )
			view.showFilterDefault()
		else
			view.showFilterActivated()

		// Rebuilt together so all three lists have one entry per visible tab, in TABS order.
		visibleTabs = ArrayList()
		totals = ArrayList()
		offsets = ArrayList()

		if (preferencesHelper.isCityContainsRestaurants) visibleTabs.add(TABS[0])
		if (preferencesHelper.isCityContainsDeliveryProducts) visibleTabs.add(TABS[1])
		if (preferencesHelper.isCityContainsFlowersAndGifts) visibleTabs.add(TABS[2])

		for (i in visibleTabs.indices) {
			totals.add(Int.MAX_VALUE)
			offsets.add(0)
		}

		// With no visible tabs nothing is shown or loaded.
		if (visibleTabs.size > 0) {
			view.showTitles(visibleTabs.map { it.title })

			view.selectTab(selectedTab, offsets[selectedTab], when (selectedTab) {
				1 -> limit1
				2 -> limit2
				3 -> limit3
				else -> limit0
			})

			view.showLoading(true)

			// Paginate is bound only after the kitchen tags load; if that call fails, no paging is
			// set up.
			subscribeSingle(
				storeRepository.getStoreTagKitchens(),
				{
					kitchens = it.data?.items

					// The filter button appears only for users whose city is not Moscow; a failed
					// user load is ignored.
					subscribeSingle(userRepository.getUser().subscribeOn(Schedulers.io()),
						{ user ->
							if (user.city?.id != City.MOSCOW.cityId) {
								view.showFilterButton()
							}
						}, {

						})

					// Unbinding first keeps repeated initTabs calls from leaving two helpers on
					// the same RecyclerView.
					pagingHelper?.unbind()

					pagingHelper = Paginate.with(recyclerView,
						object : Paginate.Callbacks {
							// loads the next page of the selected tab
							override fun onLoadMore() {
								val limit = when (selectedTab) {
									0 -> limit0
									1 -> limit1
									2 -> limit2
									3 -> limit3
									else -> null
								}
								val offset =
									recyclerView.adapter?.run { itemCount - 1 } ?: 0

								if (limit != null && limit > 0)
									requestPage(selectedTab, offset, limit, scrollPosition)
								else
									requestPage(selectedTab, offset)
							}

							// whether a page is being loaded
							override fun isLoading() = this@StoreListPresenter.isLoading

							// whether all items of the selected tab are loaded
							override fun hasLoadedAllItems(): Boolean {
								val totalItemCount = recyclerView.adapter?.itemCount ?: 0

								return totalItemCount >= totals[selectedTab]
							}
						})
						.setLoadingTriggerThreshold(5)
						.addLoadingListItem(true)
						.setLoadingListItemCreator(LoadingAdapter())
						.build()

				},
				{
					view.showLoading(false)
					when (it) {
						is ApiException -> {
							view.showError(it.description)
						}
						is NetworkException -> {
							view.showNoInternet()
						}
						else -> {
							view.showError(it.message)
						}
					}
				})
		}
	}

	fun saveFilter(tags: List<StoreTagKitchen>, onlyBonus: Boolean) {
		// Only selected tags are saved; none selected gives an empty string, which counts as no
		// kitchen filter.
		val ids = tags.filter { it.selected }.map { it.id }

		preferencesHelper.filterKitchens = ids.joinToString(",")
		preferencesHelper.isFilterShowOnlyBonus = onlyBonus

		view.resetAdapters()

	}
}
