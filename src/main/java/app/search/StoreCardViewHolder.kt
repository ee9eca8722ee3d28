/*
 * Binds one search result card: the title with an optional emoji, the image, a store line, an open
 * or closed icon, schedule text and a horizontal row of tags built from the store's flags. Both
 * the product and store adapters use it and pass the click handler at construction. When store is
 * null, only the title and image are set and a click does nothing.
 */
package app.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BindingViewHolder
import app.binding.ItemCardBinding
import app.ext.gone
import app.ext.loadImage
import app.ext.formatPriceInt
import app.ext.show
import app.welvemex.StoreTagAdapter
import providers.bind
import providers.StoreSchedule
import ru.teldevia.R
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.StoreTag
import ru.teldevia.data.model.StoreTagDelivery
import ru.teldevia.data.model.StoreTagMarker

class StoreCardViewHolder(
    parent: ViewGroup,
    private val onItemClick: (storeId: Long, store: Store) -> Unit
) : BindingViewHolder<ItemCardBinding>(parent, R.layout.item_search_common_card) {

    override fun createBinding(view: View): ItemCardBinding = ItemCardBinding.bind(view)

    fun bind(
        id: Long,
        title: String?,
        image: String?,
        store: Store?,
        withEmoji: Boolean,
        useStoreTitle: Boolean
    ) {
        with(binding) {
            root.bind {
                // With no store there is no callback; the id is reported only together with its
                // store.
                store?.let { onItemClick(id, it) }
            }

            this.title.text =
                if (withEmoji) {
                    // withEmoji selects the text_with_emoji string with the title as its argument;
                    // otherwise the raw title is shown.
                    itemContext.getString(R.string.text_with_emoji, title)
                } else {
                    title
                }
            icon.loadImage(image)
            store?.let {
                if (it.type == Store.StoreType.GINZA_SHOP.type) {
                    storePlace.gone()
                } else {
                    // The distance is divided by 1000.0 before formatting, so 2500 becomes 2.5.
                    // useStoreTitle picks the store title over its address.
                    storePlace.text = itemContext.getString(
                        R.string.store_description,
                        if (useStoreTitle) it.storeTitle else it.address,
                        it.distance / 1000.0
                    )
                    storePlace.show()
                }
                timeIndicator.setImageResource(
                    if (it.open) R.drawable.ic_store_open else R.drawable.ic_store_close
                )
                storeTime.text = StoreSchedule.getStoreScheduleText(itemContext, it)
                // A new layout manager and tag adapter are set on every bind, so a recycled card
                // with a store never keeps the previous store's tags.
                storeTags.layoutManager = LinearLayoutManager(itemContext, LinearLayoutManager.HORIZONTAL, false)
                // Holds markers, delivery tags and kitchen tags together. The adapter receives them
                // in this order.
                val tags: MutableList<StoreTag> = mutableListOf()
                if (it.allTime) {
                    tags.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.ALL_TIME))
                }
                if (it.discounts) {
                    tags.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.DISCOUNT))
                }
                if (it.new) {
                    tags.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.NEW))
                }
                if (it.openingSoon) {
                    tags.add(StoreTagMarker(StoreTagMarker.StoreTagMarkerType.OPEN_SOON))
                }
                // Zone 0 gives the free-delivery tag and a positive zone gives the cost tag. A
                // null or negative zone adds no delivery tag, because null is mapped to -1.
                if (it.zone == 0) {
                    tags.add(StoreTagDelivery(itemContext.getString(R.string.delivery_free)))
                } else if ((it.zone ?: -1) > 0) {
                    tags.add(
                        StoreTagDelivery(
                            itemContext.getString(
                                R.string.delivery_cost,
                                it.deliveryCost.formatPriceInt()
                            )
                        )
                    )
                }
                it.kitchenTags?.let { tags.addAll(it) }
                storeTags.adapter = StoreTagAdapter(tags)
            }
        }
    }
}
