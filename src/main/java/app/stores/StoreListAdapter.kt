/*
 * Shows a fixed list of stores as cards in a RecyclerView, each card sized from the screen width.
 * The adapter holds the list and one listener; each view holder fills its card from a Store on
 * bind and calls the current listener with that store when its click area is tapped. The listener
 * starts as a no-op, so taps do nothing until setListener is called.
 */
package app.stores

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.StoreItemBinding2
import app.ext.dpToPx
import app.ext.gone
import app.ext.loadImage
import app.ext.show
import providers.bind
import providers.StoreSchedule
import ru.teldevia.R
import ru.teldevia.data.model.Store

class StoreListAdapter(
	private val stores: List<Store>
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {
	private var listener: (Store) -> Unit = {}

	companion object {
		/**
		 * Side padding in dp, converted to pixels and subtracted from the screen width for each
		 * card.
		 */
		private const val PADDING = 24
	}

	@SuppressLint("SetTextI18n")
	override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
		holder.bind(stores[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
		return StoreViewHolder(parent)
	}

	fun setListener(listener: (Store) -> Unit) {
		this.listener = listener
	}

	override fun getItemCount(): Int {
		return stores.size
	}

	inner class StoreViewHolder(parent: ViewGroup
	) : BindingViewHolder<StoreItemBinding2>(parent, R.layout.item_store_card) {
		init {
			// Card width is the screen width minus the side padding
			val display = (itemView.context as AppCompatActivity).windowManager.defaultDisplay
			val size = Point()
			display.getSize(size)
			val width = size.x
			itemView.layoutParams = LinearLayout.LayoutParams(width - dpToPx(PADDING), ViewGroup.LayoutParams.WRAP_CONTENT)
		}

		fun bind(store: Store) {
			binding.storeImage.loadImage(store.image)
			binding.storeTitle.text = store.storeTitle
			binding.storeTitle.setTypeface(binding.storeTitle.typeface, Typeface.BOLD)
			// GINZA_SHOP stores hide the place line; all others show address and distance.
			if (store.type == Store.StoreType.GINZA_SHOP.type) {
				binding.storePlace.gone()
			} else {
				// Distance is divided by 1000.0 before formatting, so a distance of 2500 is passed
				// as 2.5.
				binding.storePlace.text = binding.storePlace.context.getString(
					R.string.store_description,
					store.address,
					store.distance / 1000.0
				)
				binding.storePlace.show()
			}
			binding.timeIndicator.setBackgroundResource(
				if (store.open) R.drawable.ic_store_open else R.drawable.ic_store_close
			)
			binding.storeTime.text = StoreSchedule.getStoreScheduleText(itemContext, store)
			binding.layoutClick.bind {
				listener.invoke(store)
			}
		}

		override fun createBinding(view: View): StoreItemBinding2 {
			return StoreItemBinding2.bind(view)
		}
	}
}
