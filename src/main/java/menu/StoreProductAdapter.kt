/*
 * Shows a store's products in a RecyclerView list: row 0 is a header and every later row is a
 * product card, with both rows drawn from one shared products list whose index 0 holds an empty
 * placeholder Product. Card buttons call back into the adapter with their row position. The
 * adapter then sends cart or favorites requests through the repositories and writes the result
 * back into that Product before redrawing the row. Subscriptions to cart and favorites change
 * events, made at construction, keep quantities and favorite flags in step with changes made
 * elsewhere. Callers should fill the list through resetStoreProducts so the placeholder stays at
 * index 0.
 */
package menu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.EmojiTextBinding
import app.events.CartChangedEvent
import app.events.FavoritesChangedEvent
import app.ext.gone
import app.ext.show
import app.home.HomeProductViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus
import app.repository.CartRepositoryImpl
import app.repository.EcommerceTracker
import app.repository.FavoritesRepositoryImpl
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.EmptyResponse
import ru.teldevia.data.remote.responses.WebResponse
import app.store.AuthStorage
import app.store.CartStore
import app.store.FavoritesStore
import io.reactivex.rxjava3.functions.Consumer

/**
 * The adapter position is the index into products, so products[0] is the header placeholder and
 * real products start at position 1.
 */
@SuppressLint("CheckResult", "NotifyDataSetChanged")
class StoreProductAdapter(private val cartRepository: CartRepositoryImpl, private val favoritesRepository: FavoritesRepositoryImpl, private val authProvider: AuthStorage, private val cartProvider: CartStore, private val favoriteProvider: FavoritesStore, private val analyticsRepository: EcommerceTracker, eventBus: EventBus, context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by the header and product rows, and handed out to callers as the live mutable list by
     * getProducts.
     */
    private val products = ArrayList<Product>()

    private var showPrices = false

    /**
     * Compared with the cart's store in addToCart, and its type decides one flag passed to each
     * product card.
     */
    private var store: Store? = null

    private var storeId: Long = -1

    private var productAddedListener: (Pair<Int, ProductRequest>) -> Unit = {}
    private var favoriteAddListener: (Pair<Int, Long>) -> Unit = {}
    private var favoriteRemoveListener: (Pair<Int, Long>) -> Unit = {}
    private var queryListener: (String?) -> Unit = {}
    private var storeMismatchListener: (ProductRequest) -> Unit = {}
    private var loginRequiredAction: () -> Unit = {}

    private var positionListener: (Int) -> Unit = {}

    private var cartUpdateListener: (Int, Long, Long, ProductRequest) -> Unit = { _, _, _, _ -> }

    /**
     * Gates productAddedListener; nothing in this class sets it to false.
     */
    private var attached = true

    /**
     * Read by HeaderViewHolder on each bind; setHeaderTitle turns null into an empty string.
     */
    private var headerTitle: String = ""

    private var layoutRes = R.layout.item_products_home_screen

    /**
     * Pixel width handed to every product card when its holder is created.
     */
    private var itemWidth = 0

    private var loading = false

    companion object {}

    /**
     * Work done once at construction: measure the card width, wire the row listeners to this
     * adapter's methods, and subscribe to cart and favorites events for the adapter's lifetime.
     */
    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Truncates to an int; a 1080 px wide display gives 1008 px.
        itemWidth = (size.x * 0.93333334f).toInt()

        // Cards receive these lambdas in onBindViewHolder, so a tap reaches addToCart with the
        // row's position.
        productAddedListener = { if (attached) addToCart(it.first, it.second) }

        cartUpdateListener = { position, cartItemId, quantity, product ->
             updateCartItemQuantity(position, cartItemId, quantity, product)
        }

        favoriteAddListener = { addFavorite(it.first, it.second) }
        favoriteRemoveListener = { removeFavorite(it.first, it.second) }

        // Results are observed on the main thread, so products changes and notify calls happen on
        // the UI thread; errors are ignored.
        eventBus.observe(CartChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<CartChangedEvent> {
                // Recomputes each product's count as the sum over all cart lines with its id; two
                // lines of quantity 2 and 1 give 3. If the cart or its items are null, counts stay
                // as they were.
                cartProvider.getCart()?.items?.also { cartItems ->
                    products.forEach { product ->
                        product.quantityInCart = cartItems.filter { it.product.id == product.id }.sumBy { it.quantity.toInt() }.toLong()
                    }
                }
                // Redraws every row even when no count changed.
                notifyDataSetChanged()
            }, Consumer<Throwable> {  })

        eventBus.observe(FavoritesChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<FavoritesChangedEvent> {
                for (product in products) {
                    val favorite = favoriteProvider.getFavorites().contains(product.id)
                    // Only rows whose flag differs from the store's favorites set are flipped and
                    // redrawn, using the first index equal to the product.
                    if (favorite != product.favorite) {
                        product.favorite = product.favorite?.not()
                        notifyItemChanged(products.indexOf(product))
                    }
                }
            }, Consumer<Throwable> {  })
    }

    /**
     * Sends the new absolute quantity for an existing cart line. On success it copies the summed
     * server quantity for that row's product back into the list.
     */
    private fun updateCartItemQuantity(position: Int, cartItemId: Long, quantity: Long, product: ProductRequest) {
        cartRepository.updateItemQuantity(cartItemId, quantity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<WebResponse<CartResponse>>{
            trackProductAdd(product)
            // The list may have been reset while the request was in flight, so an out-of-range
            // position only skips the row update.
            if (position >= 0 && position < products.size) {
                it.data?.cart?.items?.filter {
                    it.product.id == products[position].id
                }?.let {
                    // If the response has no line for this product, the old count is kept, but the
                    // row is still redrawn.
                    if (it.isNotEmpty()) {
                        products[position].quantityInCart = it.sumOf {
                            it.quantity
                        }
                    }
                }
                notifyItemChanged(position)
            }
        }, Consumer<Throwable>{
            // On failure the row is redrawn from the stored Product, and the error message goes to
            // queryListener.
            if (position >= 0 && position < products.size) {
                notifyItemChanged(position)
            }
            queryListener(it.message)
        })
    }

    /**
     * Marks the request's origin before handing it to the tracker; this changes the caller's
     * ProductRequest object.
     */
    private fun trackProductAdd(request: ProductRequest) {
        request.addedFrom = "store"
        analyticsRepository.addToCart(request)
    }

    @SuppressLint("CheckResult")
    fun addFavorite(position: Int, productId: Long) {
        // Without favorites access no request is sent; the row is redrawn and loginRequiredAction
        // runs instead.
        if (favoritesRepository.hasFavorites()) {
            favoritesRepository.addFavorite(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<EmptyResponse>{ favoritesResponse ->
                if (position >= 0 && position < products.size) {
                    products[position].favorite = true
                    notifyItemChanged(position)
                }
            }, Consumer<Throwable>{
                if (position >= 0 && position < products.size) {
                    notifyItemChanged(position)
                }
                queryListener(it.message)
            })
        } else {
            if (position >= 0 && position < products.size) {
                notifyItemChanged(position)
            }
            loginRequiredAction()
        }
    }

    /**
     * Appends to products without clearing, so a second call adds rows after the existing ones.
     */
    fun bindStoreData(list: List<Product>?, store: Store?, storeId: Long) {
        list?.let { products.addAll(it) }
        this.store = store
        this.storeId = storeId
        notifyDataSetChanged()
    }

    /**
     * Adds a product to the cart. It refuses when the cart already holds another store's items,
     * merges into a matching line without removed ingredients, or otherwise creates a new line.
     */
    @SuppressLint("CheckResult")
    fun addToCart(position: Int, product: ProductRequest) {
        var needAdd = true
        // The cart may only hold products of one store
        if (cartProvider.getCart()?.items?.isNotEmpty() == true) {
            // A null adapter store against a non-empty cart also counts as a mismatch. The
            // listener gets the request, the row is redrawn, and nothing is sent.
            if (cartProvider.getCart()?.store?.id != store?.id) {
                storeMismatchListener(product)
                if (position >= 0 && position < products.size) {
                    notifyItemChanged(position)
                }
                return
            }
        }
        // Merging adds the requested amount to the line's: 2 in cart plus 1 requested sends 3.
        // Each matching plain line gets its own update.
        cartProvider.getCart()?.items?.filter {
            it.product.id == product.productId
        }?.forEach {
            if (it.withoutIngredients.isEmpty()) {
                updateCartItemQuantity(position, it.id, it.quantity + product.quantity, product)
                needAdd = false
            }
        }
        // Only reached when no line without removed ingredients matched, for example when the
        // product's only line has an ingredient removed.
        if (needAdd) {
            cartRepository.addProduct(product).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<WebResponse<CartResponse>>{ baseResponse ->
                trackProductAdd(product)
                if (position >= 0 && position < products.size) {
                    baseResponse.data?.cart?.items?.filter {
                        it.product.id == products[position].id
                    }?.let {
                        if (it.isNotEmpty()) {
                            products[position].quantityInCart = it.sumOf {
                                it.quantity
                            }
                        }
                    }
                    notifyItemChanged(position)
                }
            }, Consumer<Throwable>{
                if (position >= 0 && position < products.size) {
                    notifyItemChanged(position)
                }
                queryListener(it.message)
            })
        }
    }

    /**
     * Positions at or past the end give null; position 0 returns the placeholder's id.
     */
    fun getProductId(position: Int) = if (products.size > position) {
        products[position].id
    } else {
        null
    }

    fun getProducts(): MutableList<Product> = products

    /**
     * Does not redraw; the header picks up the flag the next time it is bound.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun addProductWhenCartLoaded(product: ProductRequest) {
        // After the server cart is cleared, the request's product is mapped back to its row index.
        // An unknown id yields -1, which addToCart's range checks ignore for row updates.
        cartRepository.clearCart().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<WebResponse<CartResponse>>{ response ->
            addToCart(products.map { it.id }.indexOf(product.productId), product)
        }, Consumer<Throwable>{
            queryListener(it.message)
        })
    }

    fun setProductAddedListener(listener: (Pair<Int, ProductRequest>) -> Unit) {
        productAddedListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bindHeader()
            }
            is HomeProductViewHolder -> {
                // Indexed directly because the placeholder at index 0 keeps product rows aligned
                // with positions.
                val product = products[position]
                // Passes true to the card only when the store's type matches GINZA_SHOP's type.
                holder.bindProduct(product, store?.type == Store.StoreType.GINZA_SHOP.type)
                holder.bindAddToCart(position, productAddedListener)
                holder.bindFavorites(position, favoriteAddListener, favoriteRemoveListener)
                holder.bindItemClick(position, positionListener)
            }
        }
    }

    fun setPositionListener(listener: (Int) -> Unit) {
        positionListener = listener
    }

    /**
     * showPrices, the card width and the token state are fixed when a holder is created. Changing
     * them later affects only holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the enum ordinal produced by getItemViewType.
        return when (ViewType.values()[viewType]) {
            ViewType.HEADER -> HeaderViewHolder(parent)
            else -> HomeProductViewHolder(parent, showPrices, itemWidth, authProvider.hasToken())
        }
    }

    fun setStoreMismatchListener(listener: (ProductRequest) -> Unit) {
        storeMismatchListener = listener
    }

    /**
     * Mirrors addFavorite, except that on success the row's flag is set to false.
     */
    @SuppressLint("CheckResult")
    fun removeFavorite(position: Int, productId: Long) {
        if (favoritesRepository.hasFavorites()) {
            favoritesRepository.removeFavorite(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<EmptyResponse>{ favoritesResponse ->
                if (position >= 0 && position < products.size) {
                    products[position].favorite = false
                    notifyItemChanged(position)
                }
            }, Consumer<Throwable>{
                if (position >= 0 && position < products.size) {
                    notifyItemChanged(position)
                }
                queryListener(it.message)
            })
        } else {
            if (position >= 0 && position < products.size) {
                notifyItemChanged(position)
            }
            loginRequiredAction()
        }
    }

    /**
     * Includes the header placeholder, so a store with 5 products reports 6 items.
     */
    override fun getItemCount(): Int {
        return products.size
    }

    fun setHeaderTitle(string: String?) {
        headerTitle = string ?: ""
        notifyDataSetChanged()
    }

    /**
     * Position 0 is always the header, whatever products[0] contains.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ViewType.HEADER.ordinal else ViewType.PRODUCT.ordinal
    }

    enum class ViewType {
        HEADER, PRODUCT
    }

    /**
     * Takes effect only for holders created after the call.
     */
    fun setShowPrices(showPrices: Boolean) {
        this.showPrices = showPrices
    }

    /**
     * Clears the list and puts back a blank Product as the header placeholder before appending the
     * new data. This keeps index 0 reserved for the header row.
     */
    fun resetStoreProducts(data: List<Product>?, store: Store?, storeId: Long) {
        products.clear()
        // Placeholder item occupying the header row
        val header = Product()
        products.add(0, header)
        this.bindStoreData(data, store, storeId)
    }

    fun setLayoutRes(layoutRes: Int) {
        this.layoutRes = layoutRes
    }

    /**
     * Reads the outer adapter's headerTitle and loading each time it is bound.
     */
    inner class HeaderViewHolder(parent: ViewGroup) : BindingViewHolder<EmojiTextBinding>(parent, R.layout.item_header_store_product_adapter) {
        override fun createBinding(view: View) = EmojiTextBinding.bind(view)

        fun bindHeader() {
            binding.text.text = headerTitle
            // The header row is visible only while loading is true and is hidden otherwise.
            if (loading) {
                binding.root.show()
            } else {
                binding.root.gone()
            }
        }
    }
}
