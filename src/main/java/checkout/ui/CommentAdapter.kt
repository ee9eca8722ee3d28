/*
 * Shows a fixed list of Comment items as selectable rows, cutting long text short and giving the
 * selected row the active background. Selection lives in each Comment's mutable selected flag, so
 * the list owner sees the same state. A tap on an unselected row only reports its text and
 * position through onItemClick. The row is marked only when selectPosition or selectComment is
 * called, and these clear the old selection, set the new one and notify the changed rows so they
 * rebind.
 */
package checkout.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CommentBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Comment

class CommentAdapter(
    private val comments: List<Comment>,
    private val onItemClick: (comment: String, position: Int) -> Unit
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bindItem(comments[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder =
        CommentViewHolder(parent)

    override fun getItemCount(): Int = comments.size

    /**
     * The position must be in range. An out-of-range index throws only after the old selection has
     * already been cleared.
     */
    fun selectPosition(position: Int) {
        comments.forEachIndexed { index, comment ->
            if (comment.selected == true) {
                comment.selected = false
                notifyItemChanged(index)
            }
        }
        comments[position].selected = true
        notifyItemChanged(position)
    }

    /**
     * Passing null clears every selection. Matching is by id, so every item sharing the given id
     * ends up selected.
     */
    fun selectComment(comment: Comment?) {
        comments.forEachIndexed { index, item ->
            if (item.selected == true) {
                item.selected = false
                notifyItemChanged(index)
            }
            if (comment != null && item.id == comment.id) {
                item.selected = true
                notifyItemChanged(index)
            }
        }
    }

    inner class CommentViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<CommentBinding>(parent, R.layout.item_order_comment) {
        fun bindItem(item: Comment, position: Int) {
            // A 20-character comment passes its first 15 characters to the comment_dots format. A
            // comment of 15 characters or fewer is shown whole.
            binding.textViewComment.text = if (item.comment.length > 15) {
                itemContext.getString(R.string.comment_dots, item.comment.substring(0, 15))
            } else {
                item.comment
            }
            binding.textViewComment.setBackgroundResource(
                if (item.selected == true) R.drawable.bg_checkout_active_card
                else R.drawable.bg_checkout_inactive_card
            )
            binding.root.bind {
                // Taps on the selected row are ignored. The reported position is the one given at
                // bind time.
                if (item.selected != true) {
                    onItemClick(item.comment, position)
                }
            }
        }

        override fun createBinding(view: View): CommentBinding = CommentBinding.bind(view)
    }
}
