/*
 * Drives the home screen list: position 0 is a header holding a horizontal stock carousel,
 * followed by one row per store, each with its own nested product list, or else a single empty or
 * error item. Data arrives through setData and addStores, and showError and showNoInternet set the
 * flags that choose what the empty item shows. Every callback is kept in a mutable field and read
 * only when an event fires, so the listener setters can be called before or after binding. The
 * header and empty holders share sizes through headerHeight and viewportHeight, which the empty
 * item uses to fill the remaining screen.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.base.BindingViewHolder
import app.binding.EmptyFilterBinding
import app.binding.HeaderHomeScreenBinding
import app.binding.StoreProductsBinding
import app.dialog.AlertDialog
import app.ext.attachSnapHelper
import app.ext.dpToPx
import app.ext.getStatusBarHeight
import app.ext.gone
import app.ext.loadImage
import app.ext.show
import app.repository.CartRepositoryImpl
import app.repository.EcommerceTracker
import app.repository.FavoritesRepositoryImpl
import app.stocks.StockAdapter
import app.store.AuthStorage
import app.store.CartStore
import app.store.FavoritesStore
import providers.EventBus
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.ProductCardCallBack
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Stock
import ru.teldevia.data.model.Store
import ru.teldevia.presentation.ui.stock.detail.StockActivity

/**
 * Адаптер главного экрана: блок акций в заголовке и список магазинов с их товарами.
 */
class HomeAdapter(
    private val cartRepository: CartRepositoryImpl,
    private val favoritesRepository: FavoritesRepositoryImpl,
    private val authProvider: AuthStorage,
    private val cartProvider: CartStore,
    private val favoriteProvider: FavoritesStore,
    private val eventBus: EventBus,
    private val analyticsRepository: EcommerceTracker
) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    /**
     * Replaced by setData; when it is empty the header still occupies position 0 but its carousel
     * is hidden.
     */
    private val stocks = mutableListOf<Stock>()
    /**
     * Store rows sit at adapter positions 1..stores.size, one position after their index here.
     */
    private val stores = mutableListOf<Store>()
    private val ingredients = mutableListOf<Long>()

    private var categoryId: Int = -1

    /**
     * Set from the header's root height each time the header binds, then read when the empty item
     * binds to size it.
     */
    private var headerHeight: Int = -1
    private var viewportHeight: Int = -1

    /**
     * Adapter position where the empty item was last bound, or null. It is cleared when a header
     * or store binds at that same position, and setViewportHeight only refreshes while it is set.
     */
    private var emptyPosition: Int? = null

    /**
     * Reports taps on a store's title strip.
     */
    private var onStoreClick: (Store) -> Unit = {}
    // -------------------------------------------------------------------------
    //                Товарные колбэки
    // -------------------------------------------------------------------------
    private var onProductClick: (ProductCardCallBack) -> Unit = {}
    /**
     * Handed to every store's product adapter through replaceProducts; setSelectedStoreId changes
     * it and rebinds all rows.
     */
    private var selectedStoreId: Long = -1

    private var onProductRequest: (ProductRequest) -> Unit = {}
    // -------------------------------------------------------------------------
    //                вспомогательные колбэки
    // -------------------------------------------------------------------------
    private var onQueryChanged: (String?) -> Unit = {}
    /**
     * Bound to the retry text in both error states of the empty item.
     */
    private var onRetry: () -> Unit = {}

    private var fragmentManager: FragmentManager? = null

    /**
     * showError and showNoInternet each set one of these flags and clear the other, and setData
     * clears both, so through these methods at most one is true.
     */
    private var isError = false
    private var isNoInternet = false
    private var errorMessage: String? = null

    // -------------------------------------------------------------------------
    //                Основные методы ресайклера
    // -------------------------------------------------------------------------
    override fun getItemCount(): Int {
        // With neither stocks nor stores, the whole list is a single empty item.
        if (stocks.isEmpty() && stores.isEmpty()) {
            return 1
        }

        // No stocks gives the header plus one row per store; no stores gives the header plus the
        // empty item, so 2; for example 2 stocks and 3 stores give 4 items.
        return when {
            stocks.isEmpty() -> 1 + stores.size
            stores.isEmpty() -> 2
            else -> 1 + stores.size
        }
    }



    /**
     * Type codes are 0 for the header, 1 for a store and -1 for the empty item; they must match
     * getItemCount, onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (stocks.isEmpty() && stores.isEmpty()) {
            return -1
        }
        return when {
            stocks.isEmpty() -> when (position) {
                0 -> 0
                else -> 1
            }
            // With stocks but no stores, position 1 is the empty item below the header.
            stores.isEmpty() -> when (position) {
                0 -> 0
                else -> -1
            }
            else -> when (position) {
                0 -> 0
                else -> 1
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addStores(list: List<Store>?) {
        // A null list is ignored; otherwise stores are appended rather than replaced, and the
        // whole list is refreshed.
        if (list == null) return
        stores.addAll(list)

        notifyDataSetChanged()
    }

    /**
     * Shifted by one for the header, so position 1 maps to stores[0]; type 1 is only returned when
     * a header sits at position 0.
     */
    private fun storeAt(position: Int): Store = stores[position - 1]

    fun setData(stocks: List<Stock>?,
                stores: List<Store>?,
                fragmentManager: FragmentManager,
                ingredients: List<Long>,
                categoryId: Int
    ) {
        // Leaves any error state, but errorMessage is kept and no notify is sent, so the new data
        // appears only after the next refresh.
        isError = false
        isNoInternet = false
        this.fragmentManager = fragmentManager
        this.stocks.clear()
        // Only a non-null, non-empty list is copied; otherwise the field stays cleared.
        if (stocks == null || stocks.isEmpty()) else this.stocks.addAll(stocks)
        this.stores.clear()
        if (stores == null || stores.isEmpty()) else this.stores.addAll(stores)
        this.ingredients.clear()
        this.ingredients.addAll(ingredients)
        this.categoryId = categoryId
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<*> {
        return when (viewType) {

            // -----------------------------------------------------------------
            // HeaderViewHolder     — блок акций
            // -----------------------------------------------------------------
            0 -> HeaderViewHolder(parent).apply {
                setIsRecyclable(true)
            }
            -1 -> EmptyViewHolder(parent)

            // -----------------------------------------------------------------
            // StoreViewHolder      — один item = один магазин
            // -----------------------------------------------------------------
            else -> StoreViewHolder(parent)
        }
    }

    inner class StoreViewHolder(parent: ViewGroup) :
        BindingViewHolder<StoreProductsBinding>(parent, R.layout.item_home_screen_dashboard) {
        /**
         * One product adapter per store holder, reused across binds. Its callbacks read this
         * adapter's listener fields when they fire, so listeners set later still apply.
         */
        private val productAdapter = ProductListAdapter(
            cartRepository,
            favoritesRepository,
            authProvider,
            cartProvider,
            favoriteProvider,
            analyticsRepository,
            eventBus,
            itemContext
        ).apply {
            setAnalyticTag("main")
            // Shows a dialog whose OK button only dismisses it.
            setOnUnauthorized {
                AlertDialog.Builder(itemContext)
                    .setIcon(R.drawable.ic_exit)
                    .setMessage(R.string.alert_dialog_favorite_message)
                    .setMessageColor(R.color.black)
                    .setPositiveButton(
                        itemContext.getString(R.string.ok)
                    ) { di, _ -> di?.dismiss() }
                    .show()
            }

            setOnError { msg ->
                onQueryChanged(msg)
            }

            setOnStoreMismatch { request ->
                onProductRequest(request)
            }
        }

        init {
            binding.productsList.adapter = productAdapter
        }

        fun bind(item: Store, isLast: Boolean, position: Int) {
            // The cast relies on the row being attached with RecyclerView layout params.
            val lp = binding.root.layoutParams as RecyclerView.LayoutParams
            // Leaves 80dp under the last store; with 3 stores, only position 3 gets the margin.
            lp.bottomMargin = if (isLast) dpToPx(80) else 0

            binding.includeStrap.imageIcon.loadImage(item.image)
            binding.includeStrap.textTitle.text = item.storeTitle
            productAdapter.replaceProducts(item.products, item, selectedStoreId)
            // Replaced on every bind so it captures the current store. ids holds all product ids
            // of that store, or an empty list when products is null.
            productAdapter.setOnItemClick { pos ->
                val inWorkStoreId = item.products?.map { it2 -> it2.id } ?: listOf()
                onProductClick(
                    ProductCardCallBack(
                        position = pos,
                        store = item,
                        ids = inWorkStoreId
                    )
                )
            }
            binding.productsList.id = position + 1 // обеспечиваем уникальность id списка продуктов для корректной работы

            binding.includeStrap.frameKitchen.bind {
                onStoreClick(item)
            }
        }

        override fun createBinding(view: View): StoreProductsBinding = StoreProductsBinding.bind(view)
    }

    inner class HeaderViewHolder(parent: ViewGroup) :
        BindingViewHolder<HeaderHomeScreenBinding>(
            parent,
            R.layout.header_home_screen_dashboard
        ) {

        /**
         * A tap logs the stock view, then opens StockActivity with that stock's id.
         */
        private val stockAdapter =
            StockAdapter(
                onItemClick = { item ->
                    analyticsRepository.viewStock(item.title, item.id.toString())
                    itemContext.startActivity(
                        StockActivity.createIntent(
                            itemContext,
                            item.id
                        )
                    )
                }
            )

        init {
            binding.pagerGifts.layoutManager =
                LinearLayoutManager(itemContext, RecyclerView.HORIZONTAL, false)
            // The snap helper makes a horizontal scroll settle on one stock at a time.
            binding.pagerGifts.attachSnapHelper(PagerSnapHelper())
            binding.pagerGifts.adapter = stockAdapter
        }



        fun bindStocks(itemStocks: List<Stock>, isEmptyStore: Boolean) {
            // For an empty list the stock adapter keeps its previous items; only the pager is
            // hidden.
            if (itemStocks.isEmpty()) {
                binding.pagerGifts.gone()
            } else {
                stockAdapter.setItems(itemStocks)
                binding.pagerGifts.show()
            }

            // The recommendation title is hidden when there are no stores below it.
            if (isEmptyStore) {
                binding.textHomeScreenRecommendedTitle.gone()
            } else {
                binding.textHomeScreenRecommendedTitle.show()
            }
            // Reads the height at bind time; before the first layout pass an Android view reports
            // 0.
            headerHeight = binding.root.height
        }

        override fun createBinding(view: View): HeaderHomeScreenBinding = HeaderHomeScreenBinding.bind(view)
    }

    inner class EmptyViewHolder(parent: ViewGroup) :
        BindingViewHolder<EmptyFilterBinding>(
            parent,
            R.layout.item_home_screen_dashboard_empty
        ) {
        /**
         * Read once, when the holder is created, from the default display's size.
         */
        private val screenHeight: Int
        private var cachedHeight = -1

        /**
         * The texts and animation are applied by bindState from the adapter flags on every bind.
         * bindHeights does not apply them.
         */
        init {
            val wm = itemContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getSize(size)
            screenHeight = size.y
        }

        /**
         * The error flag is checked first, then no-internet; with neither, the item shows the
         * empty search result and hides the retry text.
         */
        fun bindState() {
            if (isError) {
                binding.textAsButtonError.show()
                binding.animation.setAnimation(R.raw.unknown_error)
                binding.titleText.text = itemContext.getString(R.string.error_title)
                binding.messageText.text = errorMessage
                    ?: itemContext.getText(R.string.error_description)
                binding.textAsButtonError.bind { onRetry() }
            } else if (isNoInternet) {
                binding.textAsButtonError.show()
                binding.animation.setAnimation(R.raw.wi_fi)
                binding.animation.playAnimation()
                binding.titleText.text = itemContext.getString(R.string.error_no_internet_title)
                binding.messageText.text = errorMessage
                    ?: itemContext.getText(R.string.error_no_internet_message)
                binding.textAsButtonError.bind { onRetry() }
            } else {
                binding.animation.setAnimation(R.raw.poisk)
                binding.animation.playAnimation()
                binding.titleText.text = itemContext.getString(R.string.empty_search_title)
                binding.messageText.text = itemContext.getString(R.string.empty_filter_message)
                binding.textAsButtonError.gone()
            }
        }

        // Растягивает пустое состояние на оставшуюся высоту экрана
        fun bindHeights(headerHeight: Int, viewportHeight: Int) {
            // The root height is cached the first time it is positive; until then the layout
            // height is left unchanged.
            if (cachedHeight <= 0) cachedHeight = binding.root.height

            val lp = binding.root.layoutParams as RecyclerView.LayoutParams
            // Example: screen 2000, header 600, viewport 300, status bar 60 and 56dp at density 3
            // (168px) give 2000 - 600 - 300 - 60 - 168 = 872.
            if (cachedHeight > 0) lp.height =
                screenHeight - headerHeight - viewportHeight - itemContext.getStatusBarHeight() - dpToPx(
                    56
                )
            binding.root.layoutParams = lp
        }

        override fun createBinding(view: View): EmptyFilterBinding = EmptyFilterBinding.bind(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setViewportHeight(height: Int) {
        viewportHeight = height
        // Only refreshes when an empty item has been bound, since only that item uses
        // viewportHeight.
        emptyPosition?.let {
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedStoreId(id: Long) {
        selectedStoreId = id
        // A full refresh so each store row passes the new id to its product adapter through
        // replaceProducts.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {

        when (getItemViewType(position)) {

            0 -> {
                // A header bound at the empty item's old position means the empty item is no
                // longer there.
                emptyPosition?.takeIf { it == position }?.let { emptyPosition = null }
                (holder as HeaderViewHolder).bindStocks(stocks, stores.isEmpty())
            }
            1 -> {
                emptyPosition?.takeIf { it == position }?.let { emptyPosition = null }
                (holder as StoreViewHolder).bind(storeAt(position), position == stores.size ,position)
            }
            -1 -> {
                // Recorded so setViewportHeight knows an empty item is present and needs resizing.
                emptyPosition = position
                (holder as EmptyViewHolder).bindState()
                holder.bindHeights(headerHeight, viewportHeight)
            }
        }
    }

    // -------------------------------------------------------------------------
    //                Сеттеры колбэков
    // -------------------------------------------------------------------------
    fun setOnStoreClickListener(listener: (Store) -> Unit) {
        onStoreClick = listener
    }

    fun setOnProductClickListener(listener: (ProductCardCallBack) -> Unit) {
        onProductClick = listener
    }

    fun setOnProductRequestListener(listener: (ProductRequest) -> Unit) {
        onProductRequest = listener
    }

    fun setOnRetryListener(listener: () -> Unit) {
        onRetry = listener
    }

    fun setOnQueryChangedListener(listener: (String?) -> Unit) {
        onQueryChanged = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showError(message: String?) {
        // Takes effect when the EmptyViewHolder is bound again, because its content is set in
        // bindState.
        isError = true
        isNoInternet = false
        errorMessage = message
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showNoInternet() {
        // errorMessage is cleared, so the default no-internet text is shown.
        isError = false
        isNoInternet = true
        errorMessage = null
        notifyDataSetChanged()
    }

    companion object
}
