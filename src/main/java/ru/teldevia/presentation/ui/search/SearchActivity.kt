/*
 * Runs a search screen for stores and products, handing queries and paging to an injected
 * presenter and drawing whatever comes back through the SearchView callbacks it implements. Intent
 * extras set the mode: a non-zero store id makes food results use a per-store product adapter and
 * hides the category titles, while 0 uses a global product adapter. onCreate wires adapters, click
 * handlers and the search field, then asks the presenter for recent inquiries. The callbacks
 * toggle visibility of the lists, section title, empty animation and progress bar, and
 * setSelectedTab picks which result list is shown.
 */
package ru.teldevia.presentation.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.ext.gone
import app.ext.show
import javax.inject.Inject
import productcard.ProductCardBottomSheetFragment
import app.search2.ProductSearchAdapter
import com.google.android.material.snackbar.Snackbar
import providers.makeSnackbar
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.Store
import ru.teldevia.databinding.ActivitySearchBinding
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import app.search.ProductResultsAdapter
import app.search.RecentInquiriesAdapter
import app.search.SearchPresenter
import app.search.SearchView
import app.search.StoreResultsAdapter
import app.search.SuggestionsAdapter
import app.welvemex.PagerTitleAdapter
import by.kirich1409.viewbindingdelegate.viewBinding

class SearchActivity : KeyboardActivity(), SearchView {

    /**
     * Attached in onCreate and detached in onDestroy, so view callbacks are expected only between
     * those two points.
     */
    @Inject lateinit var presenter: SearchPresenter

    @Inject lateinit var titleAdapter: PagerTitleAdapter
    @Inject lateinit var recentInquiriesAdapter: RecentInquiriesAdapter
    /**
     * frequentInquiriesAdapter and suggestionAdapter share a type but fill different lists: this
     * one goes into recyclerViewInquiries in showSuggestions, the other into
     * recyclerViewSuggestions.
     */
    @Inject lateinit var frequentInquiriesAdapter: SuggestionsAdapter
    @Inject lateinit var suggestionAdapter: SuggestionsAdapter
    @Inject lateinit var storeAdapter: StoreResultsAdapter
    /**
     * Backs the flowers tab and is filled only by showProducts.
     */
    @Inject lateinit var productFlowersAdapter: ProductResultsAdapter

    val binding by viewBinding(ActivitySearchBinding::bind)
    /**
     * Built here rather than injected, and used only when storeId is non-zero.
     */
    private var storeProductsAdapter: ProductSearchAdapter = ProductSearchAdapter()
    /**
     * Used for food results only when storeId is 0.
     */
    private var globalProductsAdapter = ProductResultsAdapter()

    private val isProductSearch by lazy {
        intent.getBooleanExtra(PARAM_IS_PRODUCT_SEARCH, false)
    }

    private val isGlobalInquiries by lazy {
        intent.getBooleanExtra(STORE_IS_GLOBAL_INQUIRIES, false)
    }

    /**
     * A missing extra reads as 0, and every storeId == 0L check below treats that as global, not
     * single-store, search.
     */
    private val storeId: Long by lazy {
        intent.getLongExtra(STORE_ID, 0L)
    }

    /**
     * A missing extra becomes an empty string, which then appears in the product search title.
     */
    private val storeTitle: String by lazy {
        intent.getStringExtra(STORE_TITLE) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding delegate is first read below, after the layout has been set.
        setContentView(R.layout.activity_search)
        // Injection must come before attachView and before any adapter use, since reading an unset
        // lateinit field throws UninitializedPropertyAccessException.
        this.activityComponent.injectSearchActivity(this)
        this.presenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // After the text is emptied, showLoading hides every result list and the empty state; it
        // does not show the progress bar.
        binding.btnClear.bind {
            binding.editTextSearch.setText("")
            showLoading()
        }

        binding.imageEmpty.setAnimation(R.raw.poisk)
        // The animation is loaded paused and played only by showEmptyState.
        binding.imageEmpty.pauseAnimation()

        // The global and per-store click handlers differ only in the fifth argument passed to
        // show: true here and false in store mode.
        if (storeId == 0L) {
            globalProductsAdapter.setOnItemClickListener { productId, store ->
                ProductCardBottomSheetFragment.show(
                    listOf(productId),
                    0,
                    supportFragmentManager,
                    store,
                    true,
                    true
                )
            }
        } else {
            // A single store has no category titles to switch between.
            binding.recyclerViewTitles.gone()
            storeProductsAdapter.onItemClick { productId, store ->
                ProductCardBottomSheetFragment.show(
                    listOf(productId),
                    0,
                    supportFragmentManager,
                    store,
                    false,
                    true
                )
            }
        }
        productFlowersAdapter.setOnItemClickListener { productId, store ->
            ProductCardBottomSheetFragment.show(
                listOf(productId),
                0,
                supportFragmentManager,
                store,
                true,
                true
            )
        }
        // A GINZA_SHOP store opens its own screen, and any other store opens StoreActivity by id;
        // both use the request code that onActivityResult checks.
        storeAdapter.setOnItemClickListener { _, store ->
            if (store.type == Store.StoreType.GINZA_SHOP.type)
                startActivityForResult(GinzaShopActivity.createIntent(this), ACTIVITY_FOR_RESULT_DETAIL)
            else
                startActivityForResult(
                    StoreActivity.createIntent(this, store.id),
                    ACTIVITY_FOR_RESULT_DETAIL
                )
        }

        binding.recyclerViewTitles.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.recyclerViewInquiries.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSuggestions.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSuggestions.adapter = suggestionAdapter
        binding.recyclerViewStores.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewStores.adapter = storeAdapter

        binding.recyclerViewProductsFood.layoutManager = LinearLayoutManager(this)
        // Uses the same storeId test as hideContent, showMoreProducts and the click handlers, so
        // the attached adapter is the one that gets filled and cleared.
        binding.recyclerViewProductsFood.adapter = if (storeId == 0L) {
            globalProductsAdapter
        } else {
            storeProductsAdapter
        }

        binding.recyclerViewProductsFlowers.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewProductsFlowers.adapter = productFlowersAdapter

        // The title positions line up with the FOOD, STORE and FLOWERS constants that
        // setSelectedTab switches on.
        titleAdapter.setTitles(
            listOf(
                getString(R.string.tab_title_menu),
                getString(R.string.store_pager_title_restaurants),
                getString(R.string.store_pager_title_flowers)
            )
        )
        titleAdapter.onSelected = { presenter.onCategorySelected(it) }
        binding.recyclerViewTitles.adapter = titleAdapter

        binding.editTextSearch.requestFocus()

        // Everything starts hidden until the presenter reports inquiries or results.
        hideResultLists()
        binding.textViewSearchTitle.gone()

        presenter.showRecentInquiries(
            isProductSearch,
            storeId,
            binding.editTextSearch.text.toString(),
            isGlobalInquiries
        )
        presenter.bindSearchView(binding.editTextSearch, storeId)

        // Any editor action, whatever its id, triggers a search, and returning true consumes the
        // event.
        binding.editTextSearch.setOnEditorActionListener { _, _, _ ->
            hideKeyboard2()
            presenter.search(
                binding.editTextSearch.text.toString(),
                isProductSearch
            )
            return@setOnEditorActionListener true
        }
        frequentInquiriesAdapter.setOnItemClickListener { applySearchQuery(it) }
        recentInquiriesAdapter.setOnItemClickListener { applySearchQuery(it) }
        suggestionAdapter.setOnItemClickListener { applySearchQuery(it) }

        // For product search, hideLoading cuts the titles down to the menu title only.
        if (isProductSearch) {
            hideLoading()
        }
        showContent()
    }

    /**
     * A list is passed for paging only while its adapter holds fewer items than the total,
     * otherwise null. For example, storeTotal 40 with 20 stores loaded passes recyclerViewStores,
     * and with 40 loaded passes null. For food, either adapter reaching foodTotal stops paging,
     * and the unused adapter has 0 items, so it stops only when foodTotal is 0 or less.
     */
    override fun setCounters(foodTotal: Int, storeTotal: Int, flowerTotal: Int) {
        presenter.bindPagination(
            if (storeAdapter.itemCount >= storeTotal) null else binding.recyclerViewStores,
            if (globalProductsAdapter.itemCount >= foodTotal || storeProductsAdapter.itemCount >= foodTotal)
                null
            else binding.recyclerViewProductsFood,
            if (productFlowersAdapter.itemCount >= flowerTotal) null else binding.recyclerViewProductsFlowers
        )
    }

    override fun showStores(stores: List<Store>) {
        storeAdapter.addStores(stores)
    }

    /**
     * When the list is empty, only the title is hidden and the adapter cleared; the visibility of
     * recyclerViewInquiries is left as it was.
     */
    override fun showSuggestions(inquires: List<String>) {
        if (inquires.isNotEmpty()) {
            binding.textViewSearchTitle.show()
            binding.textViewSearchTitle.setText(R.string.frequent_inquiries)
            binding.recyclerViewInquiries.show()
            frequentInquiriesAdapter.setSuggestions(inquires)
            binding.recyclerViewInquiries.adapter = frequentInquiriesAdapter
        } else {
            binding.textViewSearchTitle.gone()
            frequentInquiriesAdapter.clearSuggestions()
        }
    }

    /**
     * Hides results and the empty state only; the progress bar is driven separately by
     * setRefreshing.
     */
    override fun showLoading() {
        binding.recyclerViewSuggestions.gone()
        binding.recyclerViewStores.gone()
        binding.recyclerViewProductsFood.gone()
        binding.recyclerViewProductsFlowers.gone()
        hideEmptyState()
    }

    /**
     * Replaces the three category titles with the menu title alone.
     */
    override fun hideLoading() {
        titleAdapter.setTitles(listOf(getString(R.string.tab_title_menu)))
    }

    /**
     * recyclerViewInquiries is shared with the frequent inquiries, and whichever of this method or
     * showSuggestions runs last decides its adapter and title.
     */
    override fun showInquiries(inquires: List<String>) {
        binding.textViewSearchTitle.show()
        binding.textViewSearchTitle.setText(R.string.recent_inquiries)
        binding.recyclerViewInquiries.show()
        recentInquiriesAdapter.setItems(inquires)
        binding.recyclerViewInquiries.adapter = recentInquiriesAdapter
    }

    /**
     * The suggestion adapter is updated even when the list is empty; in that case the empty state
     * shows instead of the list.
     */
    override fun showHistory(suggestions: List<String>) {
        hideResultLists()
        hideInquiries()
        if (suggestions.isNotEmpty()) {
            binding.recyclerViewSuggestions.show()
            binding.textViewSearchTitle.gone()
        } else {
            showEmptyState()
        }
        suggestionAdapter.setSuggestions(suggestions)
    }

    override fun showContent() {
        binding.flipper.showData()
    }

    /**
     * The clear button's visibility is the only thing showError and showEmpty change.
     */
    override fun showError() {
        binding.btnClear.show()
    }

    override fun showEmpty() {
        binding.btnClear.gone()
    }

    /**
     * Clears stores, flowers and only the food adapter that is currently in use.
     */
    override fun hideContent() {
        storeAdapter.clearStores()
        if (storeId == 0L) {
            globalProductsAdapter.clearProducts()
        } else {
            storeProductsAdapter.clearProducts()
        }
        productFlowersAdapter.clearProducts()
    }

    override fun showMoreProducts(products: List<Product>) {
        if (storeId == 0L) {
            globalProductsAdapter.addProducts(products)
        } else {
            storeProductsAdapter.addProducts(products)
        }
    }

    override fun showProducts(products: List<Product>) {
        productFlowersAdapter.addProducts(products)
    }

    /**
     * Puts the flipper into its internet error state with a retry action. The retry reloads recent
     * inquiries and rebinds the field when the text is empty, and otherwise repeats the search
     * with the current text.
     */
    override fun clearResults() {
        binding.flipper.setStateInternetError {
            if (binding.editTextSearch.text.toString() == "") {
                presenter.showRecentInquiries(
                    isProductSearch,
                    storeId,
                    binding.editTextSearch.text.toString(),
                    isGlobalInquiries
                )
                presenter.bindSearchView(binding.editTextSearch, storeId)
            } else {
                presenter.search(binding.editTextSearch.text.toString(), isProductSearch)
            }
        }
    }

    /**
     * A null message falls back to the internet error string.
     */
    override fun showMessage(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_internet), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Ending a refresh hides only the progress bar; showing a result list is left to
     * setSelectedTab.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            binding.progressBar.show()
            hideResultLists()
            binding.textViewSearchTitle.gone()
        } else {
            binding.progressBar.gone()
        }
    }

    /**
     * All result lists are hidden first, and one is shown again only while the inquiries list is
     * not visible, so inquiries take priority over results. An index outside the three constants
     * leaves all of them hidden.
     */
    override fun setSelectedTab(tabIndex: Int) {
        hideEmptyState()
        binding.recyclerViewStores.gone()
        binding.recyclerViewProductsFood.gone()
        binding.recyclerViewProductsFlowers.gone()
        if (binding.recyclerViewInquiries.visibility != View.VISIBLE) {
            when (tabIndex) {
                FOOD -> showFoodResults()
                STORE -> showStoreResults()
                FLOWERS -> showFlowerResults()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A store screen that reports success closes the search too, passing the same code and the
        // launching intent back to the caller.
        if (requestCode == ACTIVITY_FOR_RESULT_DETAIL
            && resultCode == ACTIVITY_FOR_RESULT_DETAIL_SUCCESS
        ) {
            this.setResult(ACTIVITY_FOR_RESULT_DETAIL_SUCCESS, this.intent)
            finish()
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling into a finishing
        // activity.
        this.presenter.detachView()
        super.onDestroy()
    }

    private fun hideResultLists() {
        binding.recyclerViewInquiries.gone()
        binding.recyclerViewStores.gone()
        binding.recyclerViewProductsFood.gone()
        binding.recyclerViewProductsFlowers.gone()
        hideEmptyState()
    }

    private fun hideEmptyState() {
        binding.nestedScrollViewEmptyWrap.gone()
        binding.imageEmpty.pauseAnimation()
    }

    fun hideInquiries() {
        binding.recyclerViewInquiries.gone()
    }

    private fun applySearchQuery(query: String) {
        hideKeyboard2()
        binding.editTextSearch.setText(query)
        // Puts the cursor at the end of the inserted query, and a null text gives position 0.
        binding.editTextSearch.setSelection(binding.editTextSearch.text?.length ?: 0)
        presenter.search(query, isProductSearch)
    }

    private fun showFlowerResults() {
        if (productFlowersAdapter.itemCount > 0) {
            binding.recyclerViewProductsFlowers.show()
        } else {
            showEmptyState()
        }
    }

    private fun showFoodResults() {
        // Either adapter counts, because only the attached one is ever filled; the title with the
        // store name appears only in product search.
        if (storeProductsAdapter.itemCount > 0 || globalProductsAdapter.itemCount > 0) {
            if (isProductSearch) {
                binding.textViewSearchTitle.show()
                binding.textViewSearchTitle.text =
                    getString(R.string.product_search_title, storeTitle)
            }
            binding.recyclerViewProductsFood.show()
        } else {
            showEmptyState()
        }
    }

    private fun showStoreResults() {
        if (storeAdapter.itemCount > 0) {
            binding.recyclerViewStores.show()
        } else {
            showEmptyState()
        }
    }

    fun showEmptyState() {
        binding.imageEmpty.playAnimation()
        binding.nestedScrollViewEmptyWrap.show()
    }

    companion object {

        /**
         * These keys are written only by newIntent and read by the lazy properties above.
         */
        private const val PARAM_IS_PRODUCT_SEARCH = "is_product_search"
        private const val STORE_ID = "store_id"
        private const val STORE_TITLE = "store_title"
        private const val STORE_IS_GLOBAL_INQUIRIES = "store_is_global_inquiries"

        // Request code for opening a store and the result code that closes the search as well
        private const val ACTIVITY_FOR_RESULT_DETAIL = 284
        private const val ACTIVITY_FOR_RESULT_DETAIL_SUCCESS = 386

        // Tab indexes of the result categories
        private const val FOOD = 0
        private const val STORE = 1
        private const val FLOWERS = 2

        /**
         * With the defaults this builds a global search: storeId 0, not a product search, with an
         * empty store title.
         */
        fun newIntent(
            context: Context,
            isProductSearch: Boolean = false,
            storeId: Long = 0L,
            storeTitle: String = "",
            isGlobalInquiries: Boolean = false
        ): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(PARAM_IS_PRODUCT_SEARCH, isProductSearch)
            intent.putExtra(STORE_ID, storeId)
            intent.putExtra(STORE_TITLE, storeTitle)
            intent.putExtra(STORE_IS_GLOBAL_INQUIRIES, isGlobalInquiries)
            return intent
        }
    }
}
