/*
 * Main tab screen: it shows a list through HomeAdapter and forwards user actions to HomePresenter,
 * which answers through the HomeView methods. onViewCreated injects, attaches the view, wires the
 * adapter listeners and starts loading. onDestroyView detaches the view and drops the router host.
 * Store clicks and tab selection go through a FragmentRouter taken from the context, and the Route
 * read from the arguments is reused both for the tab and for pushed screens.
 */
package app.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.base.LifecycleFragment
import app.binding.HomeScreenBinding
import app.dialog.AlertDialog
import app.ext.gone
import app.ext.show
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import productcard.ProductCardBottomSheetFragment
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Cart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Stock
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.data.model.User
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment
import ru.teldevia.presentation.ui.main.MainView
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment

/**
 * The main tab: stocks in the header, then the stores with their products, paged as the list
 * scrolls.
 */
class HomeFragment : LifecycleFragment(), HomeView {

    @Inject
    lateinit var presenter: HomePresenter

    @Inject
    lateinit var adapter: HomeAdapter

    /**
     * Set in onAttach and again in onViewCreated, and cleared in onDestroyView. A view recreated
     * from the back stack therefore gets the host back from onViewCreated even when onAttach does
     * not run again.
     */
    private var host: FragmentRouter? = null

    /**
     * Falls back to Route.MAIN when the key is absent or the value is not a Route.
     */
    private val route: Route by lazy {
        // Evaluated on first access, so the arguments must be set before then, as newInstance
        // does.
        arguments?.takeIf { it.containsKey("route") }?.let {
            // The typed getParcelable overload exists only from API 33. Older devices use the
            // untyped call with a safe cast, which gives null for a value of another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("route", Route::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("route") as? Route
            }
        } ?: Route.MAIN
    }

    /**
     * The delegate applies HomeScreenBinding.bind to the fragment's view, so read it only while
     * that view exists.
     */
    val binding: HomeScreenBinding by viewBinding(HomeScreenBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.home_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity?)?.activityComponent?.injectAnalyticsTracker(this)
        // presenter and adapter are lateinit, so the injection just above must run before this.
        // Attaching before loadScreen gives the presenter a view to report results to.
        presenter.attachView(this)
        (context as? FragmentRouter)?.let { host = it }

        binding.dashboardList.layoutManager = LinearLayoutManager(context)
        binding.dashboardList.adapter = adapter
        adapter.setOnStoreClickListener(::onStoreClick)
        adapter.setOnProductClickListener {
            // Opens the product card as a child sheet with the tapped product's ids, position and
            // store.
            ProductCardBottomSheetFragment.show(it.ids, it.position, childFragmentManager, it.store, true, true)
        }
        adapter.setOnProductRequestListener { presenter.addProductForUser(it) }
        adapter.setOnRetryListener { presenter.loadScreen() }
        // A query change is only shown as a snackbar message.
        adapter.setOnQueryChangedListener { showMessage(it) }

        binding.filterButton.bind { presenter.restoreKitchenFilter() }

        presenter.loadScreen()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a FragmentRouter host, store clicks and tab selection do nothing.
        if (context is FragmentRouter) {
            host = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a pushed screen selects this fragment's tab
        // again.
        host?.selectTab(route)
    }

    override fun onDestroyView() {
        // Detached before the binding and host go away, while the view still exists.
        presenter.detachView()
        host = null
        super.onDestroyView()
    }

    override fun showLoading() {
        binding.stateFlipperRoot.showLoading()
    }

    override fun hideLoading() {
        binding.stateFlipperRoot.showData()
    }

    override fun showNoConnection() {
        showMessage(getString(R.string.error_no_internet_message))
    }

    override fun showErrorMessage(message: String?) {
        adapter.showError(message)
    }

    override fun showNetworkError() {
        adapter.showNoInternet()
    }

    override fun showStoresErrorMessage(message: String?) {
        showMessage(message)
    }

    // As on the stores tab, the kitchen filter is offered only outside Moscow.
    override fun showContent() {
        binding.filterButton.gone()
    }

    override fun showOutsideMoscow() {
        binding.filterButton.show()
    }

    override fun showKitchensFilter() {
        binding.filterButton.setImageResource(R.drawable.ic_filter_activated)
    }

    override fun showFilterHint() {
        binding.filterButton.setImageResource(R.drawable.ic_filter)
    }

    override fun showKitchenTags(tags: List<StoreTagKitchen>, showOnlyBonuses: Boolean) {
        (activity as MainView?)?.showStoreListFilter(
            tags,
            showOnlyBonuses,
            { checkedTags, onlyBonuses -> presenter.saveKitchenFilter(checkedTags, onlyBonuses) },
            true
        )
    }

    override fun refreshKitchenFilter() {
        // Jumps back to the first item before reloading, so the filtered list starts at its top.
        binding.dashboardList.scrollToPosition(0)
        presenter.loadScreen()
    }

    override fun showStocksAndStores(stocks: List<Stock>?, stores: List<Store>?, startPosition: Int) {
        // Replaces stocks and stores in one call, and the notify that follows redraws every row.
        adapter.setData(stocks, stores, childFragmentManager, emptyList(), -1)
        adapter.notifyDataSetChanged()
        // scrollBy moves by pixels, not items, so startPosition is applied as a vertical offset.
        binding.dashboardList.scrollBy(0, startPosition)
    }

    override fun showStores(data: List<Store>?) {
        adapter.addStores(data)
    }

    override fun showTotalStores(total: Int) {
        // Paging is set up only once the total count is known, and the list itself is handed to
        // the presenter.
        presenter.setupPagination(binding.dashboardList, total)
    }

    override fun showCart(cart: Cart?) {
        // A missing cart or a cart without a store becomes -1 as the selected store id.
        adapter.setSelectedStoreId(cart?.store?.id ?: -1)
    }

    override fun showAddress(address: String?) {
        // Both address views show the same text, including null.
        binding.text.text = address
        binding.addressText.text = address
    }

    /**
     * A blank user name selects the logged-out title. Confirm replaces the cart with the product.
     */
    override fun showAlert(product: ProductRequest, userName: String?) {
        AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_new_order)
            .setTitle(
                if (userName.isNullOrBlank()) getString(R.string.new_order_alert_title_log_out)
                else getString(R.string.new_order_alert_title_log_in, userName)
            )
            .setMessage(R.string.new_order_alert_message)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.new_order_alert_confirm)) { dialog, _ ->
                presenter.addProduct(product, 0, adapter.itemCount)
                // Dismissed after addProduct is called, and the current adapter item count is
                // passed along with 0.
                dialog.dismiss()
            }
            .show()
    }

    override fun showAdultConfirmation(user: User) {
        AlertDialog.Builder(requireContext())
            .setTitleColor(R.color.black)
            .setTitle(getString(R.string.confirm_adult_dialog_title))
            .setMessage(getString(R.string.confirm_adult_dialog))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()
                // Either answer is saved on a copy of the user, so yes and no both reach
                // updateUser.
                presenter.updateUser(user.copy(adult = true))
            }
            .setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
                presenter.updateUser(user.copy(adult = false))
            }
            .show()
    }

    private fun showMessage(message: String?) {
        // A null message falls back to the generic internet error. When makeSnackbar returns null,
        // nothing is shown.
        makeSnackbar(message ?: getString(R.string.error_internet))?.show()
    }

    private fun onStoreClick(store: Store) {
        // A store whose type equals the GINZA_SHOP type opens the shop screen, and any other store
        // opens its detail screen by id. Both are pushed with this fragment's route.
        host?.showFragment(
            if (store.type == Store.StoreType.GINZA_SHOP.type) GinzaShopFragment.newInstance(route)
            else StoreDetailFragment.newInstance(store.id, route),
            PushRouteStrategy(route)
        )
    }

    companion object {
        /**
         * Stores the route under the same "route" key that the lazy route property reads.
         */
        fun newInstance(route: Route): HomeFragment = HomeFragment().apply {
            arguments = Bundle().apply { putParcelable("route", route) }
        }
    }
}
