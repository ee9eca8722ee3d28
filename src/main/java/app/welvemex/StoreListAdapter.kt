/*
 * Renders store rows, each with an image, title, address and distance, open or closed icon,
 * schedule text, a horizontal strip of product images, a bonus badge and a horizontal strip of
 * tags. The adapter owns the mutable list it is given; addStores appends to it and clearStores
 * empties it, and each call sends RecyclerView the matching change notice. Tapping a product image
 * opens ProductCardBottomSheetFragment through the supplied fragmentManager. The block passed to
 * bind on a row's root view hands that row's store to onItemClick.
 */
package app.welvemex

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.StoreBinding2
import app.ext.formatPriceInt
import app.ext.formatPriceLong
import app.ext.gone
import app.ext.loadImage
import app.ext.show
import productcard.ProductCardBottomSheetFragment
import providers.StoreSchedule
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTag
import ru.teldevia.data.model.StoreTagDelivery
import ru.teldevia.data.model.StoreTagMarker

class StoreListAdapter(
    private val isAuthorized: Boolean,
    private val stores: MutableList<Store>,
    private val onItemClick: (Store) -> Unit,
    private val fragmentManager: FragmentManager,
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) =
        holder.bind(stores[position])

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): StoreViewHolder = StoreViewHolder(parent)

    override fun getItemCount() = stores.size

    @SuppressLint("NotifyDataSetChanged")
    fun addStores(stores: List<Store>) {
        // An empty list gets a full refresh; otherwise only the appended range is announced. With
        // 10 stores and 5 added, the size becomes 15, so the insert starts at 15 − 5 = 10 with a
        // count of 5.
        if (this.stores.isEmpty()) {
            this.stores.addAll(stores)
            notifyDataSetChanged()
        } else {
            this.stores.addAll(stores)
            notifyItemRangeInserted(this.stores.size - stores.size, stores.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearStores(
        notify: Boolean,
    ) {
        // With notify false, RecyclerView is not told. A later addStores then finds the list empty
        // and takes the full refresh path, which brings the view back in step.
        this.stores.clear()
        if (notify) {
            notifyDataSetChanged()
        }
    }

    inner class StoreViewHolder(parent: ViewGroup) :
        BindingViewHolder<StoreBinding2>(parent, R.layout.item_store) {

        override fun createBinding(view: View) = StoreBinding2.bind(view)

        fun bind(store: Store) {
            binding.storeImage.loadImage(store.image)
            binding.storeTitle.text = store.storeTitle
            // For other types the distance is divided by 1000.0 before formatting, so 2500 becomes
            // 2.5.
            if (store.type == Store.StoreType.GINZA_SHOP.type) {
                binding.storePlace.gone()
            } else {
                binding.storePlace.text = binding.storePlace.context.getString(
                    R.string.store_description,
                    store.address,
                    store.distance / 1000.0,
                )
                // show is needed because a reused holder may have hidden this view for an earlier
                // store.
                binding.storePlace.show()
            }
            binding.timeIndicator.setImageResource(
                if (store.open) {
                    R.drawable.ic_store_open
                } else {
                    R.drawable.ic_store_close
                },
            )

            binding.storeTime.text = StoreSchedule.getStoreScheduleText(itemContext, store)

            // A new layout manager is built on each bind.
            binding.storePositionList.layoutManager = LinearLayoutManager(
                itemContext,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            // The strip starts hidden and is shown only when products is not null; a non-null
            // empty list still shows it. Products with a null image map to an empty string, which
            // keeps each index in line with its product.
            binding.storePositionList.gone()
            val positions = store.products?.map { it.image ?: "" }
            positions?.let {
                binding.storePositionList.show()
                val adapter = StorePositionAdapter(it)
                // The listener gets an index into the images. Product ids are read from
                // store.products in the same order, so that index picks the same product in the
                // bottom sheet.
                adapter.setListener { position ->
                    val productIds = store.products?.map { product -> product.id }

                    ProductCardBottomSheetFragment.show(
                        productIds,
                        position,
                        fragmentManager,
                        store,
                        needShowStore = true,
                        needShowRecommended = true,
                    )
                }
                binding.storePositionList.adapter = adapter
            }
            // The badge shows only for an authorized user with positive bonuses. It gets the
            // active background when bonuses reach minOrder, so 300 against a minOrder of 500 is
            // inactive.
            if (isAuthorized && store.bonuses > 0) {
                binding.storeBonus.show()
                val bonusActive = store.bonuses >= store.minOrder
                binding.storeBonus.setBackgroundResource(
                    if (bonusActive) {
                        R.drawable.bg_store_bonus_active
                    } else {
                        R.drawable.bg_store_bonus_inactive
                    },
                )
            } else {
                binding.storeBonus.gone()
            }
            // The text is set whether or not the badge is visible.
            binding.storeBonus.text = store.bonuses.formatPriceLong()

            binding.storeTagKitchenList.layoutManager = LinearLayoutManager(itemContext, LinearLayoutManager.HORIZONTAL, false)

            // The row holds mixed tag types. The order is markers, then the delivery tag, then
            // kitchen tags.
            val items = mutableListOf<StoreTag>()

            if (store.allTime) {
                items.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.ALL_TIME))
            }

            if (store.discounts) {
                items.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.DISCOUNT))
            }

            if (store.new) {
                items.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.NEW))
            }

            if (store.openingSoon) {
                items.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.OPEN_SOON))
            }

            when {
                // Zone 0 adds a free-delivery tag, and a positive zone adds a cost tag. The elvis
                // turns a null zone into −1, so a null or negative zone adds no delivery tag.
                store.zone == 0 -> items.add(StoreTagDelivery(itemContext.getString(R.string.delivery_free)))
                store.zone ?: -1 > 0 -> items.add(
                    StoreTagDelivery(
                        itemContext.getString(
                            R.string.delivery_cost,
                            store.deliveryCost.formatPriceInt()
                        )
                    )
                )
            }

            // A null kitchenTags list adds nothing.
            store.kitchenTags?.let { items.addAll(it) }

            val adapter = StoreTagAdapter(items)
            binding.storeTagKitchenList.adapter = adapter

            // The row's store is captured here, so each reuse of the holder passes its current
            // store.
            binding.root.bind {
                onItemClick.invoke(store)
            }
        }
    }
}
