/*
 * Lists recent search inquiries as text rows and reports the tapped inquiry through an optional
 * listener. setItems replaces the whole list and redraws every row. The inner holder reads the
 * adapter's listener when its block runs, so the listener can be set or changed after rows are
 * bound.
 */
package app.search

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.InquiryBinding
import providers.bind
import ru.teldevia.R

@Suppress("MemberVisibilityCanBePrivate")
class RecentInquiriesAdapter : RecyclerView.Adapter<RecentInquiriesAdapter.InquiryViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; taps then do nothing.
     */
    private var itemClickListener: ((String) -> Unit)? = null

    private val recentInquiries: MutableList<String> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<String>) {
        recentInquiries.clear()
        recentInquiries.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClick: (String) -> Unit) {
        itemClickListener = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InquiryViewHolder {
        return InquiryViewHolder(parent)
    }

    override fun onBindViewHolder(holder: InquiryViewHolder, position: Int) {
        val recentInquiry = recentInquiries[position]
        holder.bind(recentInquiry)
    }

    override fun getItemCount(): Int = recentInquiries.size

    /**
     * Inner so that bound rows can reach this adapter's itemClickListener.
     */
    inner class InquiryViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<InquiryBinding>(parent, R.layout.item_search_inquiry) {

        override fun createBinding(view: View): InquiryBinding = InquiryBinding.bind(view)

        fun bind(recentInquiry: String) {
            with(binding) {
                inquiryText.text = recentInquiry
                root.bind {
                    itemClickListener?.invoke(recentInquiry)
                }
            }
        }

    }
}
