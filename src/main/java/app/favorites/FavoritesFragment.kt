/*
 * Shows the favorites list and acts as the FavoritesView that FavoritesPresenter drives. The
 * presenter pushes product lists, cart quantities, favorite flags and screen states into it, and
 * the fragment passes each one on to ProductListAdapter or to the flipper in its binding.
 * onViewCreated injects the presenter and adapter, attaches the view and routes the adapter's
 * callbacks back to the presenter before it sets the adapter and pagination. The route from the
 * arguments selects the tab and goes to any store screen opened from here. The store id the
 * presenter sets decides whether adding to the cart needs a dialog.
 */
package app.favorites

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.base.LifecycleFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dialog.AlertDialog
import app.ext.ApiException
import app.ext.isBlankText
import javax.inject.Inject
import app.navigation.FragmentRouter
import productcard.ProductCardBottomSheetFragment
import providers.makeSnackbar
import providers.bind
import app.router.PushRouteStrategy
import app.router.Route
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductInCart
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.databinding.FragmentFavoritesBinding
import ru.teldevia.presentation.ui.ginzashop.GinzaShopFragment
import ru.teldevia.presentation.ui.main.MainView
import ru.teldevia.presentation.ui.store.detail.StoreDetailFragment

class FavoritesFragment : LifecycleFragment(), FavoritesView {
    /**
     * The route is read once, on first use, from the "route" argument. If the key is absent or
     * holds some other Parcelable type, it falls back to Route.FAV.
     */
    private val route: Route by lazy {
        val bundle = arguments
        var parcelable: Route? = null
        if (bundle != null && bundle.containsKey("route")) {
            // The typed getParcelable overload exists only from API 33
            parcelable = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("route", Route::class.java)
            } else {
                // The untyped call returns any Parcelable, so the safe cast gives null for a value
                // that is not a Route.
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("route") as? Route
            }
        }
        parcelable ?: Route.FAV
    }

    @Inject
    lateinit var presenter: FavoritesPresenter
    private val binding by viewBinding(FragmentFavoritesBinding::bind)
    private var listener: FragmentRouter? = null

    @Inject
    lateinit var adapter: ProductListAdapter
    /**
     * A value of -1 means the presenter has set no store, so every page request goes straight to
     * the cart without a dialog.
     */
    private var storeId: Long = -1

    override fun showCartProducts(pairs: List<ProductInCart>?) {
        adapter.syncCartQuantities(pairs)
    }

    override fun showProductsUpdated(
        pairs: List<ProductInCart>?,
        position: Int,
        isNeedReloadQuantity: Boolean
    ) {
        adapter.applyCartUpdate(pairs, position, isNeedReloadQuantity)
    }

    override fun showProducts(products: List<Product>?) {
        adapter.addProducts(products)
    }

    /**
     * A non-blank store name selects the logged-in title. Cancel redraws the row at pos; confirm
     * sends the request to the remote cart.
     */
    override fun showAlert(product: ProductRequest, pos: Int, storeName: String?) {
        val builder = AlertDialog.Builder(requireContext())
            .setIcon(R.drawable.ic_new_order)
            .setTitle(
                if (storeName != null && !storeName.isBlank())
                    getString(R.string.new_order_alert_title_log_in, storeName)
                else
                    getString(R.string.new_order_alert_title_log_out)
            )
            .setMessage(R.string.new_order_alert_message)

        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            adapter.notifyItemChanged(pos)
            dialog.dismiss()
        }.setPositiveButton(getString(R.string.new_order_alert_confirm)) { dialog, _ ->
            presenter.addToCartRemote(product)
            dialog.dismiss()
        }.show()
    }

    override fun showProductsInGrid(products: List<Product>?) {
        // The width passed is the default display's width in pixels. If the fragment has no
        // activity, the Point stays at 0 and a width of 0 is passed. A null list becomes an empty
        // one.
        adapter.setItems(products ?: emptyList(), Point().apply {
            activity?.windowManager?.defaultDisplay?.getSize(this)
        }.x)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is kept only if the host implements FragmentRouter. onViewCreated assigns
        // it again, because onDestroyView clears it.
        if (context is FragmentRouter) {
            listener = context
        }
    }

    override fun setFavoriteState(isFavorite: Boolean?, position: Int) {
        adapter.updateFavorite(isFavorite, position)
    }

    override fun showNoInternetError() = showMessage(getString(R.string.error_no_internet_message))

    override fun showContent() {
        binding.flipper.showData()
    }

    override fun showLoading() {
        binding.flipper.showLoading()
    }

    override fun showInternetErrorState() {
        binding.flipper.setStateInternetError { presenter.loadFavorites() }
    }

    override fun showUnknownErrorState() {
        binding.flipper.setStateUnknownError { presenter.loadFavorites() }
    }

    /**
     * The view is detached from the presenter and the router reference is dropped before the view
     * goes away, so no callbacks reach a destroyed view.
     */
    override fun onDestroyView() {
        presenter.detachView()
        listener = null
        super.onDestroyView()
    }

    /**
     * A null message falls back to the generic internet error text. If makeSnackbar returns null,
     * nothing is shown.
     */
    override fun showMessage(message: String?) {
        makeSnackbar(
            text = message ?: getString(R.string.error_internet)
        )?.show()
    }

    override fun showApiError(apiError: ApiException) {
        with(binding.flipper) {
            setErrorImage(R.drawable.ic_img_error)
            titleError.text = context.getString(R.string.error_title)
            // A blank API description is replaced with the generic error description. The button
            // in the error state retries by reloading the favorites.
            textError.text = if (apiError.description.isBlankText()) {
                getString(R.string.error_description)
            } else {
                apiError.description
            }
            textAsButtonError.bind { presenter.loadFavorites() }
            setStateError()
        }
    }

    override fun showEmptyState() {
        with(binding.flipper) {
            setEmptyAnimimation(R.raw.like)
            titleEmpty.setText(R.string.favorites_empty_title)
            textEmpty.setText(R.string.favorites_empty_text)
            textAsButtonEmpty.setText(R.string.to_main_screen)
            // Assumes the host activity implements MainView; otherwise the cast throws.
            setStateEmpty { (activity as MainView).showStoreList() }
        }
    }

    /**
     * This value is used only by the page request listener in onViewCreated, to choose between
     * adding to the cart directly and showing a dialog.
     */
    override fun setStoreId(storeId: Long) {
        this.storeId = storeId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_favorites, container, false)

    /**
     * The tab for this route is selected on every start, so the tab matches the screen again when
     * the user returns to it.
     */
    override fun onStart() {
        super.onStart()
        listener?.selectTab(route)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The router is taken again here because onDestroyView cleared it. Injection must come
        // before attachView and any use of the adapter, since both are lateinit. The cast throws
        // if the activity is not a KeyboardActivity, and injection is skipped only when there is
        // no activity at all.
        listener = requireContext() as? FragmentRouter
        (activity as KeyboardActivity?)
            ?.activityComponent
            ?.injectStockPresenter(this)

        presenter.attachView(this)
        with(binding) {
            favoritesList.layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, the notifyItemChanged calls from cart and favorite updates
            // redraw rows at once, without animation.
            favoritesList.itemAnimator = null
            // Clearing asks for confirmation first. Only the positive button calls clearFavorites,
            // and cancel just closes the dialog.
            btnClearFavorites.bind {
                AlertDialog.Builder(requireContext())
                    .setIcon(R.drawable.ic_clear_fav)
                    .setMessage(R.string.favorites_delete_message)
                    .setMessageColor(R.color.black)
                    .setPositiveButton(getString(R.string.clean_out)) { dialog, _ ->
                        presenter.clearFavorites()
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
        adapter.apply {
            // Clicking a product whose store is null does nothing. Otherwise the card opens as a
            // bottom sheet for that single product id.
            setProductClickListener { product ->
                product.store?.let { productStore ->
                    ProductCardBottomSheetFragment.show(
                        listOf(product.id),
                        1,
                        requireFragmentManager(),
                        productStore,
                        needShowStore = true,
                        needShowRecommended = true
                    )
                }
            }
            // A store whose type matches GINZA_SHOP opens GinzaShopFragment. Any other store opens
            // StoreDetailFragment with its id, or -1 if the store is null. Both are pushed with
            // this route, and nothing happens while no router is attached.
            setStoreListener { store ->
                listener?.let {
                    it.showFragment(
                        if (store?.type == Store.StoreType.GINZA_SHOP.type)
                            GinzaShopFragment.newInstance(route)
                        else
                            StoreDetailFragment.newInstance(store?.id ?: -1L, route),
                        PushRouteStrategy(route)
                    )
                }
            }
            setPageRequestListener {
                // Here it.first is the adapter position and it.second is the request. For example,
                // with storeId 5 and the product at that position from store 5, the product is
                // added directly. If the product is from store 7, or has no store,
                // showProductDialog is shown instead.
                if (storeId == -1L || (storeId != -1L && storeId == adapter.getProducts()[it.first].store?.id)) {
                    presenter.addProductToCart(it.second, it.first, false)
                } else {
                    presenter.showProductDialog(it.second, it.first)
                }
            }
            setCartChangeListener { oldQ, oldId, newId, productRequest ->
                presenter.updateCartItemQuantity(
                    oldQ,
                    oldId,
                    newId,
                    productRequest
                )
            }
            // Each of these callbacks hands its pair's two values, unchanged, to the presenter
            // method it calls.
            setQuantityListener { presenter.addToFavorites(it.first, it.second) }
            setFavoriteListener { presenter.removeFromFavorites(it.first, it.second) }
        }
        binding.favoritesList.adapter = adapter
        // Pagination is attached only after the adapter is set on the list.
        presenter.attachPagination(binding.favoritesList)
    }

    companion object {
        /**
         * The route is stored under the same "route" key that the lazy route property reads.
         */
        fun newInstance(route: Route) =
            FavoritesFragment().apply {
                arguments = Bundle().apply { putParcelable("route", route) }
            }
    }
}
