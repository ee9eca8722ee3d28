/*
 * Shows stocks as image rows, with setItems replacing the adapter's own copy and redrawing every
 * row. Each holder loads its stock's image and reports that stock on a tap.
 */
package app.stocks

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.StockItemBinding
import app.ext.loadImage
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Stock

/**
 * The stock banners of the home screen header; a tap reports the stock shown in that row.
 */
class StockAdapter(private val onItemClick: (Stock) -> Unit) :
    RecyclerView.Adapter<StockAdapter.StockViewHolder>() {

    private val stocks = mutableListOf<Stock>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Stock>) {
        // The items are copied into the adapter's list, so later changes to the caller's list stay
        // unseen until setItems runs again.
        stocks.clear()
        stocks.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StockViewHolder(parent)

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) = holder.bind(stocks[position])

    override fun getItemCount() = stocks.size

    inner class StockViewHolder(parent: ViewGroup) :
        BindingViewHolder<StockItemBinding>(parent, R.layout.stock_item) {

        override fun createBinding(view: View): StockItemBinding = StockItemBinding.bind(view)

        fun bind(stock: Stock) {
            binding.imageViewStock.loadImage(stock.image)
            // The lambda captures the stock from this call, so a recycled holder reports the stock
            // it was last bound to.
            binding.root.bind { onItemClick(stock) }
        }
    }
}
