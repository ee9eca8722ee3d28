/*
 * Shows the products of one store's category as a list, with an inline search that narrows it. The
 * fragment reads the store, category id and title from its arguments. It attaches itself to the
 * injected presenter as its view, puts the injected adapter into the list and asks the presenter
 * to load the category. The presenter then drives the screen through the view callbacks: loading,
 * data, empty and error states, replacing or appending products, and a confirmation dialog for
 * products from another store. The view is attached before selectCategory and bindSearch and is
 * detached in onDestroyView.
 */
package categoryproducts

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.base.KeyboardActivity
import app.base.LifecycleFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import app.ext.ApiException
import app.ext.gone
import app.ext.show
import javax.inject.Inject
import app.navigation.FragmentRouter
import productcard.ProductCardBottomSheetFragment
import app.home.ProductListAdapter
import app.router.Route
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.databinding.ActivityCategoryProductsBinding
import ru.teldevia.presentation.ui.search.SearchActivity
import com.google.android.material.snackbar.Snackbar
import providers.bind
import providers.makeSnackbar

class CategoryProductsFragment : LifecycleFragment(), CategoryProductsView {

    @Inject
    lateinit var presenter: ProductListPresenter

    @Inject
    lateinit var adapter: ProductListAdapter

    val binding by viewBinding(ActivityCategoryProductsBinding::bind)

    /**
     * Parent that can switch tabs. It is taken from the context in both onAttach and
     * onViewCreated, and cleared in onDestroyView.
     */
    private var host: FragmentRouter? = null
    private var errorSnackbar: Snackbar? = null
    /**
     * Tab to select again on pause; it is set only through setRoute, which newInstance calls.
     */
    private var route: Route? = null

    /**
     * Read once, on first use. API 33 and above use the typed getParcelable, while older versions
     * cast the untyped result. It throws if the arguments hold no Store, so the fragment must be
     * built through newInstance.
     */
    private val store by lazy {
        val bundle = arguments
        val parcelable: Store? = if (bundle != null && bundle.containsKey(ARG_STORE)) {
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(ARG_STORE, Store::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ARG_STORE) as? Store
            }
        } else {
            null
        }
        parcelable!!
    }

    /**
     * Falls back to 0 when the arguments or the key are missing.
     */
    private val categoryId by lazy {
        val bundle = arguments
        bundle?.getInt(ARG_CATEGORY_ID, 0) ?: 0
    }

    private val categoryTitle by lazy {
        val bundle = arguments
        bundle?.getString(ARG_CATEGORY_TITLE) ?: ""
    }

    companion object {
        private const val ARG_STORE = "ru.teldevia.store"

        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_CATEGORY_TITLE = "category_title"

        fun newInstance(store: Store, categoryId: Int, categoryTitle: String, route: Route): CategoryProductsFragment {
            return CategoryProductsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_STORE, store)
                    putInt(ARG_CATEGORY_ID, categoryId)
                    putString(ARG_CATEGORY_TITLE, categoryTitle)
                }
                setRoute(route)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_category_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity is cast to KeyboardActivity, so any other host activity makes this throw.
        // Injection must finish here before the presenter and adapter are used below.
        val baseActivity: BaseActivity? = activity as KeyboardActivity?
        baseActivity?.activityComponent?.injectImageLoader(this)
        host = context as? FragmentRouter

        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        binding.toolbarCustomTitle.text = categoryTitle

        // Attached before selectCategory and bindSearch so the presenter has a view to report to.
        presenter.attachView(this)

        binding.productList.layoutManager = LinearLayoutManager(context)
        adapter.setAnalyticTag("recommendation")
        adapter.setUseGridLayout(true)
        // Opens the product card for only the tapped product: a one-element id list, starting at
        // index 0. A position with no product is ignored.
        adapter.setOnItemClick { position ->
            val product = adapter.getProductAt(position) ?: return@setOnItemClick
            val products = listOf(product.id)

            ProductCardBottomSheetFragment.show(
                    products,
                    0,
                    childFragmentManager,
                    store,
                    false,
                    true
            )
        }
        // When the adapter reports a product from another store, the presenter takes the request.
        // The user's answer comes back through the buttons built in showAlert.
        adapter.setOnStoreMismatch { requestProduct -> presenter.confirmOrder(requestProduct) }
        adapter.setCompactView(true)
        binding.productList.adapter = adapter

        presenter.selectCategory(store.id, categoryId)

        binding.btnSearchProducts.bind {
            val keyboardActivity = requireActivity()
            val appRouter = requireContext()
            val intent = SearchActivity.newIntent(appRouter, true, store.id, store.storeTitle ?: "", true)
            // The activity starts the search screen, so the result goes to the activity, not to
            // this fragment.
            keyboardActivity.startActivityForResult(intent, 284)
        }
        binding.btnClear.setOnClickListener { onClearClick(it) }

        binding.editTextSearchProduct.apply {
            presenter.bindSearch(this)
        }
    }

    private fun onNavigationClick(v: View) {
        // While searching, back only closes the search; a second press leaves the screen.
        if (isSearchVisible()) {
            closeSearch()
            return
        }
        activity?.onBackPressed()
    }

    override fun onRetry() {
        presenter.selectCategory(store.id, categoryId)
    }

    override fun showNoInternet() {
        showErrorSnackbar(getString(R.string.error_no_internet_message))
    }

    override fun showLoading() {
        binding.stateViewFlipper.showLoading()
    }

    override fun resetStateOnUi() {
        // Posts to the main thread so it can be called from any thread. It does nothing while the
        // fragment has no activity.
        activity?.runOnUiThread { runStateRefresh() }
    }

    private fun runStateRefresh() {
        binding.stateViewFlipper.showData()
    }

    override fun showContent() {
        binding.stateViewFlipper.showData()
    }

    override fun showError() {
        binding.stateViewFlipper.showUnknownError()
    }

    override fun isSearchVisible(): Boolean {
        return binding.editTextSearchProduct.visibility == View.VISIBLE
    }

    override fun searchProducts(search: String?) {
        // The presenter sets up paging on the list for this query, and a null query is passed
        // through unchanged.
        presenter.attachPagination(binding.productList, search)
    }

    /**
     * Leaves search mode: the title and search button return, the field is emptied and hidden
     * along with its clear button, and the keyboard is hidden.
     */
    override fun closeSearch() {
        binding.toolbarCustomTitle.show()
        binding.btnSearchProducts.show()
        binding.editTextSearchProduct.setText("")
        binding.editTextSearchProduct.gone()
        binding.btnClear.gone()
        (activity as KeyboardActivity?)?.hideKeyboard2()
    }

    override fun hideClearButton() {
        binding.btnClear.gone()
    }

    override fun showClearButton() {
        binding.btnClear.show()
    }

    override fun setProducts(products: List<Product>, store: Store?, moneyRate: Long) {
        adapter.replaceProducts(products, store, moneyRate)
    }

    override fun appendProducts(products: List<Product>, store: Store?, moneyRate: Long) {
        adapter.appendProducts(products, store, moneyRate)
    }

    override fun showEmptyState() {
        binding.stateViewFlipper.run {
            textEmpty.text = getString(R.string.empty_search_message)
            titleEmpty.text = getString(R.string.empty_search_title)
            setEmptyImage(R.drawable.ic_empty_search)
            textAsButtonEmpty.gone()
            showEmpty()
        }
    }

    override fun showAlert(productRequest: ProductRequest, storeNick: String?) {
        // A null or blank nick gives the logged-out title; otherwise the nick is formatted into
        // the logged-in title. Cancel refreshes the product's row, and confirm hands the request
        // to the adapter to add it after a refresh.
        val builder = AlertDialog.Builder(requireContext())
                .setIcon(R.drawable.ic_new_order)
                .setTitle(if (storeNick == null || storeNick.isNullOrBlank()) getString(R.string.new_order_alert_title_log_out) else getString(R.string.new_order_alert_title_log_in, storeNick))
                .setMessage(R.string.new_order_alert_message)
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                    scrollToProduct(productRequest)
                }
                .setPositiveButton(getString(R.string.new_order_alert_confirm)) { dialog, _ ->
                    onOrderConfirmed(productRequest)
                    dialog.dismiss()
                }

        builder.show()
    }

    private fun onClearClick(v: View) {
        binding.editTextSearchProduct.setText("")
        // Empties the shown list as well as the query text.
        adapter.clearProducts()
    }

    private fun onOrderConfirmed(_product: ProductRequest) {
        adapter.addToCartAfterRefresh(_product)
    }

    private fun scrollToProduct(_product: ProductRequest) {
        val products = adapter.getProductList()
        // Finds the row by matching each listed product id against the request's productId.
        val position = products
                .map { it.id }
                .indexOf(_product.productId)
        adapter.notifyItemChanged(position)
    }

    override fun onDestroyView() {
        // Detached before super so the presenter stops calling into a view whose binding is being
        // torn down.
        presenter.detachView()
        host = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // With no route set, pausing leaves the tabs alone. Otherwise the host is told to select
        // this fragment's tab.
        val route = route ?: return
        host?.selectTab(route)
    }

    override fun showErrorSnackbar(msg: String?) {
        // At most one error snackbar is visible, so new messages are dropped while one is shown. A
        // null message falls back to the generic internet error text.
        if (errorSnackbar?.isShown() != true) {
            val text = msg ?: getString(R.string.error_internet)
            errorSnackbar = makeSnackbar(text)
            errorSnackbar?.show()
        }
    }

    override fun showApiError(apiError: ApiException) {
        // An empty list gets the full-screen error. If products are already shown, they stay and
        // the error goes to a snackbar; for example, a failed later page keeps the earlier
        // products visible.
        if (adapter.getProductList().isEmpty()) {
            showError()
        } else {
            binding.stateViewFlipper.showData()
            showErrorSnackbar(apiError.description)
        }
    }

    fun setRoute(route: Route) {
        this.route = route
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a context that implements FragmentRouter becomes the host; otherwise host keeps its
        // current value.
        if (context is FragmentRouter) {
            host = context
        }
    }
}
