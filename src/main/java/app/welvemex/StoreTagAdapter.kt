/*
 * Displays a mixed list of store tags and picks one of three row layouts for each item by its
 * runtime type. Markers show an icon, delivery tags show their discount text, and every other tag
 * shows a kitchen title. getItemViewType maps each item to a constant, onCreateViewHolder turns
 * that constant into a holder, and onBindViewHolder casts both the holder and the tag back by the
 * same constant. These three methods must therefore stay in step. The list is fixed at
 * construction, and the adapter has no method to replace it.
 */
package app.welvemex

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.StoreTagDeliveryBinding
import app.binding.StoreTagLayoutBinding
import app.binding.StoreTagMarkerBinding
import ru.teldevia.R
import ru.teldevia.data.model.StoreTag
import ru.teldevia.data.model.StoreTagDelivery
import ru.teldevia.data.model.StoreTagKitchen
import ru.teldevia.data.model.StoreTagMarker

class StoreTagAdapter(private val tags: List<StoreTag>): RecyclerView.Adapter<BindingViewHolder<*>>() {

    inner class MarkerHolder(
        parent: ViewGroup
    ): BindingViewHolder<StoreTagMarkerBinding>(parent, R.layout.item_tag_marker) {
        override fun createBinding(view: View): StoreTagMarkerBinding {
            return StoreTagMarkerBinding.bind(view)
        }

        /**
         * Each of the four marker types gets its own drawable in the marker image view.
         */
        fun bindItem(storeTagMarker: StoreTagMarker) {
            with (storeTagMarker.type) {
                when (this) {
                    StoreTagMarker.StoreTagMarkerType.DISCOUNT -> {
                        binding.storeTagMarker.setImageResource(R.drawable.ic_discount)
                    }
                    StoreTagMarker.StoreTagMarkerType.OPEN_SOON -> {
                        binding.storeTagMarker.setImageResource(R.drawable.ic_tunder)
                    }
                    StoreTagMarker.StoreTagMarkerType.ALL_TIME -> {
                        binding.storeTagMarker.setImageResource(R.drawable.ic_all_time)
                    }
                    StoreTagMarker.StoreTagMarkerType.NEW -> {
                        binding.storeTagMarker.setImageResource(R.drawable.ic_new)
                    }

                }
            }
        }
    }

    inner class KitchenHolder(
        parent: ViewGroup
    ): BindingViewHolder<StoreTagLayoutBinding>(parent, R.layout.item_tag) {
        override fun createBinding(view: View): StoreTagLayoutBinding {
            return StoreTagLayoutBinding.bind(view)
        }

        fun bindItem(storeTagKitchen: StoreTagKitchen) {
            binding.storeTagTitle.text = storeTagKitchen.title
        }
    }

    inner class DeliveryHolder(
        parent: ViewGroup
    ): BindingViewHolder<StoreTagDeliveryBinding>(parent, R.layout.item_tag_delivery) {
        override fun createBinding(view: View): StoreTagDeliveryBinding {
            return StoreTagDeliveryBinding.bind(view)
        }

        fun bindItem(storeTagDelivery: StoreTagDelivery) {
            binding.storeTagDeliveryTitle.text = storeTagDelivery.discount
        }
    }

    companion object {

        /**
         * View-type constants produced by getItemViewType; they only need to be distinct from each
         * other.
         */
        private const val TAG_MARKER = 1
        private const val TAG_DELIVERY = 2
        private const val TAG_KITCHEN = 3
        
    }

    /**
     * The casts depend on getItemViewType. For example, TAG_DELIVERY means onCreateViewHolder
     * built a DeliveryHolder and the item at this position is a StoreTagDelivery.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val storeTag = tags[position]
        when (getItemViewType(position)) {
            TAG_MARKER -> {
                val markerHolder = holder as MarkerHolder
                markerHolder.bindItem(storeTag as StoreTagMarker)
            }
            TAG_DELIVERY -> {
                val deliveryHolder = holder as DeliveryHolder
                deliveryHolder.bindItem(storeTag as StoreTagDelivery)
            }
            TAG_KITCHEN -> {
                val kitchenHolder = holder as KitchenHolder
                kitchenHolder.bindItem(storeTag as StoreTagKitchen)
            }
        }
    }

    /**
     * Any view type other than delivery or kitchen gets a marker row. Since getItemViewType only
     * returns the three constants, this fallback is reached for TAG_MARKER.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return when (viewType) {
            TAG_DELIVERY -> DeliveryHolder(parent)
            TAG_KITCHEN -> KitchenHolder(parent)
            else -> {
                MarkerHolder(parent)
            }
        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * The checks run in order: a StoreTagMarker gives TAG_MARKER, a StoreTagDelivery gives
     * TAG_DELIVERY, and every other tag gives TAG_KITCHEN. Any other StoreTag subtype must
     * therefore be a StoreTagKitchen for the cast in onBindViewHolder to succeed.
     */
    override fun getItemViewType(position: Int): Int {

        return if (tags[position] is StoreTagMarker) {
            TAG_MARKER
        } else if (tags[position] is StoreTagDelivery) {
            TAG_DELIVERY
        } else {
            TAG_KITCHEN
        }
    }
}
