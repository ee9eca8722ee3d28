/*
 * Shows one store and its menu through an injected presenter. onViewCreated injects the fields,
 * attaches the fragment as the presenter's view, and wires the buttons, product list and category
 * tabs. It then asks for the store by storeId. showStore draws the header and requests the
 * categories. showCategories rebuilds the tabs, and selecting a tab passes that category to the
 * presenter. The MenuView callbacks below swap the list adapter between products, subcategories
 * and wrapped categories. The fields store, categories and selection carry state between these
 * callbacks, and onDestroyView detaches the view again.
 */
package ru.teldevia.presentation.ui.store.detail

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.LifecycleFragment
import app.binding.BottomStoreCategoriesBinding
import app.binding.StoreBinding
import app.dialog.AlertDialog
import app.ext.formatPriceLong
import app.ext.gone
import app.ext.loadImage
import app.ext.show
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import app.stocks.StockAdapter
import app.welvemex.StoreTagAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import categoryproducts.CategoryProductsFragment
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import menu.BottomCategoryAdapter
import menu.CategoryAdapter
import menu.MenuView
import menu.StoreProductAdapter
import menu.UserRepository
import menu.WrapCategoryAdapter
import productcard.ProductCardBottomSheetFragment
import providers.StoreSchedule
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.local.PreferencesHelper
import ru.teldevia.data.model.MenuCategory
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.presentation.ui.store.detail.productSearch.ProductSearchActivity
import ru.teldevia.presentation.ui.stock.detail.StockActivity

/**
 * One store: its header, stocks and category tabs over the product list. A category with
 * subcategories lists them instead, and a subcategory opens its own product screen.
 */
class StoreDetailFragment : LifecycleFragment(), MenuView {

    /**
     * Set by the activity component's injectStoreDetailPresenter call in onViewCreated; as a
     * lateinit it throws if read before that.
     */
    @Inject
    lateinit var presenter: UserRepository

    /**
     * One adapter reused for every product page; showProductsPage puts it back after a category
     * adapter has replaced it.
     */
    @Inject
    lateinit var productAdapter: StoreProductAdapter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Bound to the fragment's view, so it is only usable while that view exists.
     */
    val binding: StoreBinding by viewBinding(StoreBinding::bind)

    /**
     * Set in onAttach and again in onViewCreated, cleared in onDestroyView; while null, navigation
     * to a product screen does nothing.
     */
    private var host: FragmentRouter? = null
    /**
     * Null until the first showStore or updateStore, and the product-card and product-screen
     * handlers do nothing until then.
     */
    private var store: Store? = null
    /**
     * Kept in step with the tabs: tab i stands for categories[i], because showCategories replaces
     * both together.
     */
    private var categories: List<MenuCategory> = emptyList()
    /**
     * Tab index that showCategories selects after rebuilding; showStore sets it from its quantity
     * argument, so 0 selects the first tab.
     */
    private var selection = 0

    /**
     * 0 when the fragment was created without arguments.
     */
    private val storeId: Long by lazy { arguments?.getLong(ARG_STORE_ID) ?: 0L }

    /**
     * Falls back to Route.REST when the key is absent or the value is not a Route.
     */
    private val route: Route by lazy {
        arguments?.takeIf { it.containsKey(ARG_ROUTE) }?.let {
            // API 33 and later use the typed getter; older ones cast with as?, so a value of
            // another type becomes null and falls back as described.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_ROUTE, Route::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(ARG_ROUTE) as? Route
            }
        } ?: Route.REST
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.store, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity?)?.activityComponent?.injectStoreDetailPresenter(this)
        // Must follow injection, since presenter is lateinit and only set by the line above.
        presenter.attachView(this)
        (context as? FragmentRouter)?.let { host = it }

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Started on the activity with request code 284, so the result goes to the activity rather
        // than to this fragment; before the store loads the title is an empty string.
        binding.btnSearch.bind {
            requireActivity().startActivityForResult(
                ProductSearchActivity.createIntent(requireContext(), storeId, store?.storeTitle ?: ""), 284
            )
        }
        // Uses the same request code 284 as the search button.
        binding.btnStoreOnMap.bind {
            requireActivity().startActivityForResult(StoreDetailMapActivity.createIntent(requireContext(), storeId), 284)
        }
        binding.btnStoreMenu.bind { showCategorySheet() }

        // Row 0 of the product list is the category header, so product n sits at row n + 1.
        binding.productList.layoutManager = LinearLayoutManager(context)
        productAdapter.setShowPrices(true)
        // Example: tapping row 3 drops the header entry from the ids and opens the card at index
        // 2, the third product.
        productAdapter.setPositionListener { position ->
            store?.let {
                val ids = productAdapter.getProducts().drop(1).map { product -> product.id }
                ProductCardBottomSheetFragment.show(ids, position - 1, childFragmentManager, it, false, true)
            }
        }
        // A product from another store is handed to the presenter's addToCart.
        productAdapter.setStoreMismatchListener { presenter.addToCart(it) }
        binding.productList.adapter = productAdapter

        // Only a new selection asks for a category; tab.position indexes categories, so tabs must
        // never outnumber that list.
        binding.tabLayoutMenu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.selectCategory(tab.position, categories[tab.position].id)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Comes last, so the list and tabs are wired before any callback arrives.
        presenter.loadStore(storeId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Covers attaches where onViewCreated's cast finds no FragmentRouter, such as a context
        // that is not one.
        if (context is FragmentRouter) {
            host = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the host marks this fragment's route tab again.
        host?.selectTab(route)
    }

    override fun onDestroyView() {
        // Detaches before the view is torn down, so presenter callbacks stop reaching a dead
        // binding.
        presenter.detachView()
        host = null
        super.onDestroyView()
    }

    /**
     * The product card sheet hands over a fresher copy of the store; only the header is redrawn.
     */
    fun updateStore(store: Store) {
        this.store = store
        bindStoreHeader(store, false)
    }

    override fun showStore(store: Store?, inCart: Boolean, quantity: Int) {
        // A null store is ignored and leaves the previous state in place.
        store ?: return
        this.store = store
        selection = quantity
        bindStoreHeader(store, inCart)
        // == true treats a missing popular or sets flag as false.
        presenter.showCategories(
            store.popular == true,
            store.sets == true,
            getString(R.string.store_category_popular),
            getString(R.string.store_category_sets)
        )
    }

    // isAuthorized shows the bonus badge; a null list of stocks hides the stock card.
    private fun bindStoreHeader(store: Store, isAuthorized: Boolean) {
        binding.customTitle.text = store.storeTitle
        binding.storeTitle.text = store.storeTitle
        binding.storeImage.loadImage(store.image)
        binding.storeBackgroundImage.loadImage(store.background)
        binding.storeTime.text = StoreSchedule.getStoreScheduleText(requireContext(), store)
        binding.timeIndicator.setImageResource(if (store.open) R.drawable.ic_store_open else R.drawable.ic_store_close)
        binding.storePlace.text = store.address
        binding.storeBonus.text = store.bonuses.formatPriceLong()
        // Example: an authorized user with 0 bonuses still sees no badge.
        if (isAuthorized && store.bonuses > 0) binding.storeBonus.show() else binding.storeBonus.gone()
        // Layout managers and adapters are rebuilt on each call because updateStore binds the
        // header again.
        binding.storeTagKitchenList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.storeTagKitchenList.adapter = StoreTagAdapter(store.kitchenTags ?: emptyList())
        val stocks = store.stocks
        // An empty stock list hides the card too.
        if (stocks.isNullOrEmpty()) {
            binding.cardViewStock.gone()
        } else {
            binding.cardViewStock.show()
            binding.recyclerViewStockList.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A stock tap records an event with the stock's title and id as text, then opens that
            // stock's screen.
            binding.recyclerViewStockList.adapter = StockAdapter { stock ->
                presenter.trackEvent(stock.title, stock.id.toString())
                startActivity(StockActivity.createIntent(requireContext(), stock.id))
            }.apply { setItems(stocks) }
        }
    }

    override fun showCategories(categories: List<MenuCategory>) {
        this.categories = categories
        // Clearing first keeps tab indexes equal to list indexes; addTab with false selects
        // nothing while tabs are added.
        binding.tabLayoutMenu.removeAllTabs()
        categories.forEach {
            binding.tabLayoutMenu.addTab(binding.tabLayoutMenu.newTab().setText(it.title), false)
        }
        // Selecting fires onTabSelected and loads that category; when selection is past the last
        // tab (say 5 with 3 categories) getTabAt is null and nothing loads.
        binding.tabLayoutMenu.getTabAt(selection)?.select()
    }

    // Lists every category in a sheet; a tap selects that category's tab.
    private fun showCategorySheet() {
        val sheet = BottomStoreCategoriesBinding.inflate(LayoutInflater.from(requireContext()))
        sheet.recyclerViewBottomCategories.layoutManager = LinearLayoutManager(context)
        // The sheet's position is a list index, which equals the tab index, so selecting the tab
        // loads the category as a tab tap would.
        sheet.recyclerViewBottomCategories.adapter = BottomCategoryAdapter(categories) { position ->
            binding.tabLayoutMenu.getTabAt(position)?.select()
            binding.bottomSheet.dismissSheet()
        }
        binding.bottomSheet.showWithSheetView(sheet.root)
    }

    override fun showBottomCategories(categories: List<MenuCategory>) {
        // Replaces the product list with a category list; a tap hands that category's id and title
        // to the presenter.
        binding.productList.adapter = WrapCategoryAdapter(categories) { id, title ->
            presenter.showStoreHeader(id, title)
        }
    }

    override fun showSubcategories(categories: List<MenuCategory>) {
        binding.productList.adapter = CategoryAdapter(categories) { id, title ->
            presenter.showStoreHeader(id, title)
        }
    }

    override fun showProductInfo(productId: Long, storeId: Int, storeRegion: String) {
        // Pushes the category products screen with this fragment's route, so it stays under the
        // same host tab; nothing happens without a store or host.
        store?.let {
            host?.showFragment(
                CategoryProductsFragment.newInstance(it, storeId, storeRegion, route),
                PushRouteStrategy(route)
            )
        }
    }

    override fun showProductsPage(products: List<Product>, store: Store?, categoryId: Long, replaceable: Boolean) {
        // Reinstalled because a subcategory or category callback may have swapped the adapter out.
        binding.productList.adapter = productAdapter
        productAdapter.resetStoreProducts(products, store, categoryId)
        // More pages may follow only when this one does not already hold every product.
        if (replaceable) {
            // Only pages marked replaceable get the pagination hook.
            presenter.attachPagination(binding.productList)
        }
    }

    override fun showProducts(products: List<Product>, store: Store?, categoryId: Long) {
        // Leaves the current adapter in place, unlike showProductsPage, which reinstalls it and
        // resets its products.
        productAdapter.bindStoreData(products, store, categoryId)
    }

    override fun setCategoryTitle(categoryId: Int, title: String?) {
        // The title goes to the adapter's header row.
        productAdapter.setHeaderTitle(title)
    }

    override fun setProgressVisible(visible: Boolean) {
        // This spinner covers the list only; setStoreLoading drives the separate one for the whole
        // store.
        if (visible) binding.listProgressWrap.show() else binding.listProgressWrap.gone()
    }

    // The presenter passes true while the store is loading and false once it has loaded.
    override fun setStoreLoading(loading: Boolean) {
        if (loading) binding.progressWrap.show() else binding.progressWrap.gone()
    }

    override fun showMessage(message: String?) {
        // A null message falls back to the generic internet error; a null snackbar shows nothing.
        makeSnackbar(message ?: getString(R.string.error_internet))?.show()
    }

    override fun reload() {
        // The action retries the whole store load with the same id.
        makeSnackbar(R.string.error_no_internet_message)
            ?.setAction(R.string.update) { presenter.loadStore(storeId) }
            ?.show()
    }

    /**
     * Asked when the product comes from another store than the cart; confirm replaces the cart.
     */
    override fun showAlert(productRequest: ProductRequest?, message: String?) {
        // A null or blank message picks the logged-out title, otherwise the message is formatted
        // into the logged-in title. A null request only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_new_order)
            .setTitle(
                if (message.isNullOrBlank()) getString(R.string.new_order_alert_title_log_out)
                else getString(R.string.new_order_alert_title_log_in, message)
            )
            .setMessage(R.string.new_order_alert_message)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.new_order_alert_confirm)) { dialog, _ ->
                productRequest?.let { productAdapter.addProductWhenCartLoaded(it) }
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        private const val ARG_STORE_ID = "store_id"
        private const val ARG_ROUTE = "route"

        /**
         * Stores both values in the arguments, where storeId and route read them back lazily.
         */
        fun newInstance(storeId: Long, route: Route = Route.REST): StoreDetailFragment =
            StoreDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_STORE_ID, storeId)
                    putParcelable(ARG_ROUTE, route)
                }
            }
    }
}
