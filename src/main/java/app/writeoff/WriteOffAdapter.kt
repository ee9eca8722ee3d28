/*
 * Feeds a RecyclerView of stores where the user picks points to write off, with an optional
 * welcome-points card placed before the stores. The card appears only after setWelcomePoints has
 * been called with a nonzero value. getItemCount, onBindViewHolder and applyBonuses all apply the
 * same one-row shift for that card. The setters replace state and redraw the whole list, while
 * applyBonuses redraws only the rows it matches. The read-back methods return the stores and
 * collect the chosen points per store id.
 */
package app.writeoff

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.StoreItemBinding
import app.ext.formatPriceLong
import app.ext.loadImage
import app.ext.show
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.WriteOffBonus

class WriteOffAdapter : RecyclerView.Adapter<WriteOffAdapter.WriteOffViewHolder>() {
    private val stores = ArrayList<Store>()
    private var blurEnabled = false
    private var welcomePoints: Long = 0L
    /**
     * Set by setWelcomePoints and never cleared here; the card still stays hidden while
     * welcomePoints is 0.
     */
    private var hasWelcome = false
    /**
     * Gets passed to each row at bind time, so rows bound before setOnCardClickListener keep this
     * no-op until they are bound again.
     */
    private var cardClickListener: (Int) -> Unit = {}

    class WriteOffViewHolder(parent: ViewGroup): BindingViewHolder<StoreItemBinding>(
        parent, R.layout.item_write_off_recycle) {
        override fun createBinding(view: View): StoreItemBinding {
            return StoreItemBinding.bind(view)
        }

        /**
         * Always shows the blur overlay and the coral negative amount, whatever the adapter's blur
         * flag is.
         */
        fun bindWelcome(points: Long) {
            binding.apply {
                imageStore.setImageResource(R.drawable.img_bi_gbonus)
                storeNameText.text = itemView.context.getString(R.string.write_off_welcome_points)
                pointsInStoreText.text = formatPriceLong(points)
                pointsCountText.setTextColor(ContextCompat.getColor(itemView.context, R.color.coral))
                pointsCountText.text = itemView.context
                    .getString(R.string.negative_number, formatPriceLong(points))
                viewBlur.show()
            }
        }

        fun bindStore(item: Store, blur: Boolean) {
            binding.apply {
                imageStore.loadImage(item.image)
                storeNameText.text = item.storeTitle
                pointsInStoreText.text = formatPriceLong(item.bonuses)
                // Nonzero points show as a coral negative amount, and zero shows a plain 0 in
                // grey. Both colours are set, so a recycled row never keeps its old colour.
                if (item.writeOffPoints != 0L){
                    pointsCountText.setTextColor(ContextCompat.getColor(itemView.context, R.color.coral))
                    pointsCountText.text = itemView.context
                        .getString(R.string.negative_number, formatPriceLong(item.writeOffPoints))
                } else {
                    pointsCountText.setTextColor(ContextCompat.getColor(itemView.context, R.color.brown_grey))
                    pointsCountText.text = item.writeOffPoints.toString()
                }
                viewBlur.visibility = if (blur) View.VISIBLE else View.GONE
            }
        }

        fun bindClickListener(position: Int, onCardClickCallBack: ((Int) -> Unit)) {
            binding.constraintWriteOff.bind { onCardClickCallBack.invoke(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WriteOffViewHolder {
        return WriteOffViewHolder(parent)
    }

    override fun onBindViewHolder(holder: WriteOffViewHolder, listPosition: Int) {
        var finalPosition = listPosition
        val points = welcomePoints
        // The welcome card takes position 0, so store rows are shifted by one
        if (hasWelcome && points != 0L) {
            if (finalPosition == 0) {
                holder.bindWelcome(points)
            } else {
                holder.bindStore(stores.get(finalPosition - 1), blurEnabled)
            }
            // After the shift, the welcome card reports -1 and each store row reports its index in
            // stores. For example, listPosition 3 binds stores[2] and passes 2 to the listener.
            finalPosition--
        } else {
            holder.bindStore(stores.get(finalPosition), blurEnabled)
        }
        holder.bindClickListener(finalPosition, cardClickListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStores(stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBlurEnabled(enabled: Boolean) {
        this.blurEnabled = enabled
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setWelcomePoints(points: Long) {
        hasWelcome = true
        welcomePoints = points
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateWriteOffPoints(position: Int, points: Long) {
        stores[position].writeOffPoints = points
        notifyDataSetChanged()
    }

    fun applyBonuses(list: ArrayList<WriteOffBonus>?) {
        if (list.isNullOrEmpty()) return
        list.forEach { item ->
            stores.find { it.id == item.id }?.let {
                it.writeOffPoints = item.points
                notifyItemChanged(stores.indexOf(it) + if (hasWelcome && welcomePoints != 0L) 1 else 0)
            }
        }
    }

    fun setOnCardClickListener(listener: (Int) -> Unit) {
        cardClickListener = listener
    }

    override fun getItemCount(): Int {
        return if (!hasWelcome || welcomePoints == 0L) stores.size else stores.size + 1
    }

    /**
     * Returns the adapter's own list, so later setStores calls change what the caller sees.
     */
    fun getStores(): List<Store> {
        return stores
    }

    fun getWelcomePoints(): Long {
        return welcomePoints
    }

    @SuppressLint("UseSparseArrays")
    fun getStoresWithPoints(): HashMap<Long, Long> {
        val storesWithPoints = HashMap<Long, Long>()
        // Only positive amounts are included, keyed by store id. For example, stores 5→0 and 7→300
        // give {7=300}.
        val activeStores = stores.filter { it.writeOffPoints > 0 }
        activeStores.forEach {
            storesWithPoints[it.id] = it.writeOffPoints
        }
        return storesWithPoints
    }
}
