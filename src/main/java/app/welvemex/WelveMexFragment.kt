/*
 * Shows a tabbed list of stores, where each of the four tabs keeps its own StoreListAdapter, and
 * serves as the view that StoreListPresenter drives. onViewCreated injects dependencies, attaches
 * the presenter, builds the adapters and passes the saved tab, per-tab counts and scroll offset
 * from the arguments to initTabs. The presenter then calls back selectTab, showStores, showLoading
 * and the filter methods. scrollOffset is summed from scroll events, and saveState writes it back
 * into the arguments together with the tab and adapter counts. Store clicks and onResume go
 * through the attached FragmentRouter.
 */
package app.welvemex

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.LifecycleFragment
import app.ext.gone
import app.ext.show
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import app.store.AuthStorage
import by.kirich1409.viewbindingdelegate.viewBinding
import providers.makeSnackbar
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.databinding.FragmentWelveMexBinding
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment
import ru.teldevia.presentation.ui.main.MainView
import ru.teldevia.presentation.ui.search.SearchActivity
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment
import ru.teldevia.presentation.ui.store.map.StoreMapActivity

class WelveMexFragment : LifecycleFragment(), WelveMexView {

    /**
     * Set only when the attaching context implements FragmentRouter and cleared in onDetach, so
     * each navigation call through it does nothing while detached.
     */
    private var host: FragmentRouter? = null

    lateinit var presenter: StoreListPresenter

    lateinit var authProvider: AuthStorage

    lateinit var titleAdapter: PagerTitleAdapter

    private lateinit var adapterRestaurant: StoreListAdapter

    private lateinit var adapterDeliveryProducts: StoreListAdapter

    private lateinit var adapterFlowersAndGifts: StoreListAdapter

    private lateinit var adapterGinzaShop: StoreListAdapter

    /**
     * Points at one of the four adapters once selectTab has run; while it is null, showStores adds
     * nothing.
     */
    private var currentAdapter: StoreListAdapter? = null

    /**
     * Vertical offset in pixels, summed from onScrolled dy deltas instead of read from the list;
     * selectTab and resetAdapters overwrite it.
     */
    private var scrollOffset = 0

    /**
     * Uses the typed getParcelable on API 33+ and the deprecated cast form below that. Missing
     * arguments, a missing key or a value that is not a Route all fall back to Route.REST; being
     * lazy, it is read once per instance.
     */
    private val route: Route by lazy {
        arguments?.let {
            if (it.containsKey("route")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("route", Route::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("route") as? Route
                }
            } else {
                null
            }
        } ?: Route.REST
    }

    val binding: FragmentWelveMexBinding by viewBinding(FragmentWelveMexBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity?)?.activityComponent?.injectBonusPresenter(this)
        // presenter and authProvider are lateinit and filled by the injection above; if the
        // activity is null or has no component, injection is skipped and this access throws.
        presenter.attachView(this)

        binding.storeList.layoutManager = LinearLayoutManager(context)
        binding.tagsRecycler.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Tab clicks only report the index and current scrollOffset to the presenter; the adapter
        // switch itself happens in selectTab.
        titleAdapter.onSelected = { index ->
            presenter.selectTab(index, scrollOffset)
        }
        binding.tagsRecycler.adapter = titleAdapter

        binding.btnMapView.bind {
            presenter.requestTabContent()
        }
        binding.btnSearch.bind {
            val ctx = context
            if (ctx != null) {
                // Started on the activity, so the result for request code 284 is delivered to the
                // activity rather than to this fragment.
                requireActivity().startActivityForResult(
                    SearchActivity.newIntent(ctx),
                    284
                )
            }
        }

        binding.btnFilter.bind {
            presenter.applyKitchenFilter()
        }

        binding.storeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
            }
        })

        binding.animationView.setAnimation(R.raw.poisk)
        binding.shimmerView.run { startShimmer() }

        // Four adapters built with identical arguments, each holding its own list so a tab keeps
        // its loaded stores when left. The token flag is read once here, so a later login is not
        // reflected until the view is recreated.
        adapterRestaurant = StoreListAdapter(
            authProvider.hasToken(),
            ArrayList(),
            this::onStoreClick,
            childFragmentManager
        )
        adapterDeliveryProducts = StoreListAdapter(
            authProvider.hasToken(),
            ArrayList(),
            this::onStoreClick,
            childFragmentManager
        )
        adapterFlowersAndGifts = StoreListAdapter(
            authProvider.hasToken(),
            ArrayList(),
            this::onStoreClick,
            childFragmentManager
        )
        adapterGinzaShop = StoreListAdapter(
            authProvider.hasToken(),
            ArrayList(),
            this::onStoreClick,
            childFragmentManager
        )
        // Bundle.getInt returns 0 for a missing key, so a fresh fragment from newInstance passes 0
        // for tab, limits and scroll; null appears only when there are no arguments at all.
        presenter.initTabs(
            binding.storeList,
            arguments?.getInt("tab"),
            arguments?.getInt("limit.restaurant"),
            arguments?.getInt("limit.delivery.product"),
            arguments?.getInt("limit.flowers.and.gifts"),
            arguments?.getInt("limit.ginza.show"),
            arguments?.getInt("scroll_y")
        )
    }

    override fun selectTab(type: Int, newScrollPosition: Int, limit: Int?) {
        titleAdapter.selectTab(type)
        // For example type 2 picks adapterFlowersAndGifts; any value outside 0..3 falls back to
        // restaurants.
        currentAdapter = when (type) {
            0 -> adapterRestaurant
            1 -> adapterDeliveryProducts
            2 -> adapterFlowersAndGifts
            3 -> adapterGinzaShop
            else -> adapterRestaurant
        }
        binding.storeList.adapter = currentAdapter
        // scrollBy is relative to the list's current position, and scrollOffset is then set to the
        // same value so later deltas add onto it.
        binding.storeList.scrollBy(0, newScrollPosition)
        scrollOffset = newScrollPosition
        // offset is how many stores the chosen adapter already holds, e.g. 20 loaded restaurants
        // make the next request start at 20, while an untouched tab gives 0.
        presenter.onTabChanged(
            offset = currentAdapter?.itemCount ?: 0,
            limit = limit,
            fromChangeTab = true
        )
    }

    override fun showFilterActivated() {
        binding.btnFilter.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_filter_activated
            )
        )
    }

    override fun showFilterDefault() {
        binding.btnFilter.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_filter
            )
        )
    }

    override fun showFilterButton() {
        binding.btnFilter.show()
    }

    /**
     * Empties every tab and resets the offset, then asks the presenter for the current tab from
     * offset 0 with limit 0.
     */
    override fun resetAdapters() {
        adapterRestaurant.clearStores(false)
        adapterFlowersAndGifts.clearStores(false)
        adapterDeliveryProducts.clearStores(false)
        adapterGinzaShop.clearStores(false)
        currentAdapter?.clearStores(false)
        scrollOffset = 0
        presenter.onTabChanged(
            offset = 0,
            limit = 0,
            fromChangeTab = true
        )
    }

    override fun scrollTo(scrollY: Int?) {
        binding.storeList.scrollBy(0, scrollY ?: 0)
    }

    override fun showStores(stores: List<Store>) {
        // The empty state appears only when the current list holds nothing and the new page adds
        // nothing; an empty page on a non-empty list leaves the list as it is.
        if (currentAdapter?.itemCount == 0 && stores.isEmpty()) {
            binding.animationView.playAnimation()
            binding.frameLayoutEmptyFilter.show()
            binding.storeList.gone()
        } else {
            binding.frameLayoutEmptyFilter.gone()
            binding.animationView.cancelAnimation()
            binding.storeList.show()
            currentAdapter?.addStores(stores)
        }
    }

    /**
     * A null context skips the tag picker; a non-null context that is not a MainView throws
     * ClassCastException.
     */
    override fun showTags(tags: List<StoreTagKitchen>, selected: Boolean) {
        (context as MainView?)?.showStoreListFilter(
            tags,
            selected,
            { checkedTags, is_selected ->
                presenter.saveFilter(checkedTags, is_selected)
                // After a filter is saved the list jumps back to its first item.
                binding.storeList.scrollToPosition(0)
            },
            true
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentRouter) {
            host = context
        }
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    override fun showNoInternet() {
        showError(getString(R.string.error_no_internet_message))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_store_pager, container, false)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showError(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_internet))?.show()
    }

    /**
     * The if picks which view ends up GONE: while loading, the empty state is hidden, progress
     * shown and the list hidden; otherwise only progress is hidden and showStores decides the
     * list's visibility.
     */
    override fun showLoading(isLoading: Boolean) {
        (if (isLoading) {
            binding.frameLayoutEmptyFilter.gone()
            binding.animationView.cancelAnimation()
            binding.progress.visibility = View.VISIBLE
            binding.storeList
        } else {
            binding.progress
        }).visibility =
            View.GONE
    }

    override fun openMap(storeTypeCode: String) {
        requireActivity().startActivityForResult(
            StoreMapActivity.createIntent(requireContext(), storeTypeCode),
            284
        )
    }

    override fun onResume() {
        super.onResume()
        // Reports this fragment's route to the router on every resume.
        host?.selectTab(route)
    }

    // Keeps the selected tab, the loaded counts and the scroll position in the arguments
    fun saveState() {
        // The arguments are rewritten only while the fragment is added. The keys must match
        // the ones initTabs reads in onViewCreated.
        if (isAdded()) {
            // Reuses the existing bundle so the "route" key set by newInstance stays next to the
            // saved values.
            val args = arguments ?: Bundle()
            args.putInt("tab", titleAdapter.selectedIndex)
            // These counts become the limits passed to initTabs on the next onViewCreated, e.g. 40
            // loaded restaurants ask for 40 on restore.
            args.putInt("limit.restaurant", adapterRestaurant.itemCount)
            args.putInt("limit.delivery.product", adapterDeliveryProducts.itemCount)
            args.putInt("limit.flowers.and.gifts", adapterFlowersAndGifts.itemCount)
            args.putInt("limit.ginza.show", adapterGinzaShop.itemCount)
            args.putInt("scroll_y", scrollOffset)
            arguments = args
        }
    }

    private fun onStoreClick(store: Store) {
        host?.showFragment(
            when (store.type) {
                // Ginza shop stores open GinzaShopFragment without the store id; every other type
                // opens StoreDetailFragment with it, and both are pushed with this fragment's
                // route.
                Store.StoreType.GINZA_SHOP.type -> GinzaShopFragment.newInstance(route)
                else -> StoreDetailFragment.newInstance(store.id, route)
            },
            PushRouteStrategy(route)
        )
    }

    override fun showTitles(titles: List<Int>) {
        // Titles arrive as string resource ids and are resolved to text here.
        titleAdapter.setTitles(titles.map { getString(it) })
    }

    companion object {
        /**
         * Only the route is stored; the tab, limit and scroll keys stay absent until saveState
         * writes them.
         */
        fun newInstance(route: Route): WelveMexFragment = WelveMexFragment().apply {

            arguments = Bundle().apply {
                putParcelable("route", route)
            }
        }
    }
}
