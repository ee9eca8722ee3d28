/*
 * Shows one image per string in positions, loading each string with loadImage, and reports a
 * tapped row's index to the listener. The listener starts as a no-op, so taps do nothing until
 * setListener is called.
 */
package app.welvemex

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.StorePositionBinding
import app.ext.loadImage
import providers.bind
import ru.teldevia.R

class StorePositionAdapter(private val positions: List<String>) :
	RecyclerView.Adapter<StorePositionAdapter.PositionViewHolder>() {

	private var listener: (Int) -> Unit = {}

	override fun onBindViewHolder(holder: PositionViewHolder, position: Int) =
		holder.bindStore(positions[position], position)

	fun setListener(listener: (Int) -> Unit) {
		this.listener = listener
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		PositionViewHolder(parent)

	override fun getItemCount(): Int {
		return positions.size
	}

	inner class PositionViewHolder(parent: ViewGroup) :
		BindingViewHolder<StorePositionBinding>(parent, R.layout.item_store_position) {
		/**
		 * The index is captured at bind time, so the listener gets the position this row had when
		 * it was bound.
		 */
		fun bindStore(store: String, i: Int) {
			binding.storePositionImage.loadImage(store)
			binding.root.bind { listener(i) }
		}

		override fun createBinding(view: View) =
			StorePositionBinding.bind(view)
	}
}
