/*
 * RecyclerView adapter that shows a product list and handles add-to-cart, quantity updates and
 * favorite toggles for each row. The host loads rows through appendProducts or replaceProducts.
 * onBindViewHolder gives each holder callbacks tied to its row position, and these lead into
 * addToCart, updateCartItem, addFavorite and removeFavorite. Those methods call the repositories
 * on the io scheduler and refresh the row on the main thread. Two event-bus subscriptions started
 * in init resync quantityInCart and favorite on every loaded product when the cart or favorites
 * change elsewhere. Host callbacks such as onError and onUnauthorized are no-ops until the host
 * sets them.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.CartRepositoryImpl
import app.repository.EcommerceTracker
import app.repository.FavoritesRepositoryImpl
import app.store.AuthStorage
import app.store.CartStore
import app.store.FavoritesStore
import app.events.CartChangedEvent
import app.events.FavoritesChangedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import providers.EventBus
import ru.teldevia.data.model.Product
import ru.teldevia.data.model.ProductRequest
import ru.teldevia.data.model.Store
import ru.teldevia.data.remote.responses.CartResponse
import ru.teldevia.data.remote.responses.WebResponse

@SuppressLint("CheckResult", "NotifyDataSetChanged")
class ProductListAdapter(
	private val cartRepository: CartRepositoryImpl,
	private val favoritesRepository: FavoritesRepositoryImpl,
	private val authProvider: AuthStorage,
	private val cartProvider: CartStore,
	private val favoriteProvider: FavoritesStore,
	private val analyticsRepository: EcommerceTracker,
	eventBus: EventBus,
	context: Context,
) : RecyclerView.Adapter<BaseProductViewHolder<*>>() {
	
	/**
	 * Row positions given to callbacks index into this list, and getProductList hands out this
	 * same mutable instance.
	 */
	private val products = mutableListOf<Product>()
	/**
	 * Set by appendProducts; binding uses its type, and addToCart compares its id with the cart's
	 * store id.
	 */
	private var store: Store? = null
	private var cartId: Long = -1
	
	/**
	 * init replaces this with a handler gated by actionsEnabled; a later setOnAddToCart from the
	 * host replaces that handler, so addToCart then runs only if the host calls it.
	 */
	private var onAddToCart: (Pair<Int, ProductRequest>) -> Unit = {}
	private var onFavoriteAdd: (Pair<Int, Long>) -> Unit = {}
	private var onFavoriteRemove: (Pair<Int, Long>) -> Unit = {}
	private var onError: (String?) -> Unit = {}
	private var onStoreMismatch: (ProductRequest) -> Unit = {}
	private var onUnauthorized: () -> Unit = {}
	private var onItemClick: (Int) -> Unit = {}
	private var onQuantityChange: (Int, Long, Long, ProductRequest) -> Unit =
		{ _, _, _, _ -> }
	
	/**
	 * compactView and useGridLayout are read only in onCreateViewHolder, so a change reaches only
	 * holders created afterwards.
	 */
	private var compactView = false
	private var useGridLayout = false
	/**
	 * Gates only the add-to-cart handler set in init; favorite toggles ignore it.
	 */
	private var actionsEnabled = true
	private var analyticTag = "main"
	
	/**
	 * Computed once at construction from the display width and truncated, e.g. a 720 px wide
	 * display gives 676.
	 */
	private val itemWidth =
		(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
			val point = Point()
			@Suppress("DEPRECATION")
			it.defaultDisplay.getSize(point)
			(point.x * ITEM_WIDTH).toInt()
		}
	
	init {
			setOnAddToCart {
				if (actionsEnabled) {
					addToCart(it.first, it.second)
				}
			}
			setOnQuantityChangeListener { pos, cartItemId, quantity, request ->
				updateCartItem(pos, cartItemId, quantity, request)
			}
			setOnFavoriteAddInternal { addFavorite(it.first, it.second) }
			setOnFavoriteRemoveInternal { removeFavorite(it.first, it.second) }
			
			// On a cart change, each loaded product's quantityInCart becomes the sum over all cart
			// lines with its id, e.g. lines of 2 and 3 give 5, and 0 if it has no line; a null
			// cart or item list leaves quantities as they were, but every row is still redrawn.
			eventBus.observe(CartChangedEvent::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe({ _ ->
					cartProvider.getCart()?.items?.let { cartItems ->
						products.forEach { product ->
							product.quantityInCart =
								cartItems.filter {
									it.product.id == product.id
								}.sumOf {
									it.quantity.toInt()
								}.toLong()
						}
					}
					notifyDataSetChanged()
				}, {})
			
			eventBus.observe(FavoritesChangedEvent::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe({
					// A product's favorite flag is flipped and its row redrawn only when the flag
					// differs from membership in the favorites store.
					products.forEach { product ->
						favoriteProvider.getFavorites().any {
							it == product.id
						}.takeIf { it != product.favorite }?.let {
							product.favorite = product.favorite?.not()
							notifyItemChanged(products.indexOf(product))
						}
					}
				}, {})
		}
	/**
	 * quantity is the new total for the cart line, not an increment. On success, the row's
	 * quantityInCart becomes the sum of the matching lines in the response and keeps its old value
	 * if there are none. The position check skips rows removed by a clear or replace while the
	 * request was running.
	 */
	private fun updateCartItem(
		position: Int,
		cartItemId: Long,
		quantity: Long,
		request: ProductRequest,
	) {
		cartRepository.updateItemQuantity(cartItemId, quantity)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ body ->
				trackAddition(request)
				if (position in products.indices) {
					body.data?.cart?.items?.filter {
						it.product.id == products[position].id
					}?.takeIf { it.isNotEmpty() }?.sumOf { it.quantity }?.let {
						products[position].quantityInCart = it
					}
					notifyItemChanged(position)
				}
			}, {
				// Redrawing on failure puts the row back to the state stored in products.
				if (position in products.indices) {
					notifyItemChanged(position)
				}
				onError(it.message)
			})
	}
	
	private fun setOnFavoriteAddInternal(listener: (Pair<Int, Long>) -> Unit) {
		onFavoriteAdd = listener
	}
	
	private fun setOnQuantityChangeListener(listener: (Int, Long, Long, ProductRequest) -> Unit) {
		onQuantityChange = listener
	}
	
	private fun setOnFavoriteRemoveInternal(listener: (Pair<Int, Long>) -> Unit) {
		onFavoriteRemove = listener
	}
	
	override fun onBindViewHolder(holder: BaseProductViewHolder<*>, position: Int) {
		products[position].apply {
			// The second argument is true only when the store's type equals the GINZA_SHOP type.
			holder.bind(this, store?.type == Store.StoreType.GINZA_SHOP.type)
			holder.bindAddToCart(position, onAddToCart)
			holder.bindFavorites(position, onFavoriteAdd, onFavoriteRemove)
			holder.bindItemClick(position, onItemClick)
		}
	}
	
	private fun trackAddition(
		request: ProductRequest,
	) {
		// Mutates the caller's request so the tracker sees which screen the addition came from.
		request.addedFrom = analyticTag
		analyticsRepository.addToCart(request)
	}
	
	@SuppressLint("CheckResult")
	fun addFavorite(
		position: Int,
		productId: Long,
	) {
		// Without favorites access, the row is redrawn to undo the toggle and the host is sent to
		// its unauthorized flow.
		if (favoritesRepository.hasFavorites()) {
			favoritesRepository.addFavorite(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					if (position in products.indices) {
						products[position].favorite = true
						notifyItemChanged(position)
					}
				}, {
					if (position in products.indices) {
						notifyItemChanged(position)
					}
					onError(it.message)
				})
		} else {
			if (position in products.indices) {
				notifyItemChanged(position)
			}
			onUnauthorized()
		}
	}
	
	/**
	 * A null list adds nothing, but store and cartId are still overwritten and every row is
	 * redrawn.
	 */
	fun appendProducts(list: List<Product>?, store: Store?, cartId: Long) {
		list?.let {
			products.addAll(it)
		}
		this.store = store
		this.cartId = cartId
		notifyDataSetChanged()
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProductViewHolder<*> {
		return if (useGridLayout) {
			// viewType is ignored; the holder type and hasToken are fixed at creation time.
			HomeFullSizeProductViewHolder(parent, compactView, itemWidth, authProvider.hasToken())
		} else {
			HomeProductViewHolder(parent, compactView, itemWidth, authProvider.hasToken())
		}
	}
	
	@SuppressLint("CheckResult")
	fun addToCart(
		position: Int,
		request: ProductRequest,
	) {
		// The store check runs only when the cart already has items, e.g. a cart from store 7 and
		// an adapter store of 9 raises onStoreMismatch and sends no request.
		if (!cartProvider.getCart()?.items.isNullOrEmpty()) {
			if (cartProvider.getCart()?.store?.id != store?.id) {
				onStoreMismatch(request)
				if (position in products.indices) {
					notifyItemChanged(position)
				}
				return
			}
		}
		// Each cart line for this product with an empty withoutIngredients gets its own update to
		// the existing quantity plus the requested one, e.g. 2 + 1 = 3. A new line is posted only
		// when no such plain line exists.
		var addToExist = true
		cartProvider.getCart()?.items?.filter {
			it.product.id == request.productId
		}?.forEach { cartItem ->
			if (cartItem.withoutIngredients.isEmpty()) {
				updateCartItem(position, cartItem.id, cartItem.quantity + request.quantity, request)
				addToExist = false
			}
		}
		
		if (addToExist) {
			cartRepository.addProduct(request)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ body: WebResponse<CartResponse> ->
					trackAddition(request)
					if (position in products.indices) {
						body.data?.cart?.items?.filter {
							it.product.id == products[position].id
						}?.takeIf { it.isNotEmpty() }?.sumOf { it.quantity }?.let {
							products[position].quantityInCart = it
						}
						notifyItemChanged(position)
					}
				}, {
					if (position in products.indices) {
						notifyItemChanged(position)
					}
					onError(it.message)
				})
		}
	}
	
	fun clearProducts() {
		products.clear()
		notifyDataSetChanged()
	}
	
	/**
	 * Returns null when position is at or past the end.
	 */
	fun getProductAt(position: Int): Product? =
		if (products.size > position) {
			products[position]
		} else {
			null
		}
	
	fun getProductIdAt(position: Int): Long? =
		if (products.size > position) {
			products[position].id
		} else {
			null
		}
	
	fun getProductList() = products
	
	override fun getItemCount() = products.size
	
	fun addToCartAfterRefresh(request: ProductRequest) {
		cartRepository.clearCart()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// indexOf gives -1 when the product is not loaded; the request is still sent, and
				// the bounds checks skip the row update.
				addToCart(products.map { it.id }.indexOf(request.productId), request)
			}, {
				onError(it.message)
			})
	}
	
	fun replaceProducts(list: List<Product>?, store: Store?, cartId: Long) {
		// Clearing first turns appendProducts into a full replacement.
		products.clear()
		appendProducts(list, store, cartId)
	}
	
	fun setCompactView(enabled: Boolean) {
		compactView = enabled
	}
	
	fun setUseGridLayout(enabled: Boolean) {
		useGridLayout = enabled
	}
	
	fun setOnAddToCart(listener: (Pair<Int, ProductRequest>) -> Unit) {
		onAddToCart = listener
	}
	
	fun setOnError(listener: (String?) -> Unit) {
		onError = listener
	}
	
	fun setOnStoreMismatch(listener: (ProductRequest) -> Unit) {
		onStoreMismatch = listener
	}
	
	fun setOnUnauthorized(listener: () -> Unit) {
		onUnauthorized = listener
	}
	
	fun setOnItemClick(listener: (Int) -> Unit) {
		onItemClick = listener
	}
	
	fun setActionsEnabled(enabled: Boolean) {
		actionsEnabled = enabled
	}
	
	@SuppressLint("CheckResult")
	fun removeFavorite(
		position: Int,
		productId: Long,
	) {
		// Same flow as addFavorite, but a success sets the flag to false.
		if (favoritesRepository.hasFavorites()) {
			favoritesRepository.removeFavorite(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					if (position in products.indices) {
						products[position].favorite = false
						notifyItemChanged(position)
					}
				}, {
					if (position in products.indices) {
						notifyItemChanged(position)
					}
					onError(it.message)
				})
		} else {
			if (position in products.indices) {
				notifyItemChanged(position)
			}
			onUnauthorized()
		}
	}
	
	fun setAnalyticTag(analyticTag: String) {
		this.analyticTag = analyticTag
	}
	
	companion object {
		// share of the screen width taken by one item
		private const val ITEM_WIDTH = 0.9388889f
	}
}
