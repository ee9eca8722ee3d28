/*
 * Lists Comment items, showing each text on a background chosen by its selected flag. A tap on the
 * row goes to one callback and a tap on the delete button to another, and both receive the comment
 * and its row.
 */
package comments

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.binding.CommentItemBinding
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Comment

/**
 * All saved comments, each with a delete button. comments is the list shown, handed back to the
 * checkout screen as it stands.
 */
class CommentsAdapter(
    private val onItemClick: (comment: Comment, position: Int) -> Unit,
    private val onDeleteClick: (comment: Comment, position: Int) -> Unit
) : RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {

    val comments = ArrayList<Comment>()

    @SuppressLint("NotifyDataSetChanged")
    fun setComments(comments: List<Comment>) {
        // The list passed in is copied, so later edits to it show only after another setComments
        // call.
        this.comments.clear()
        this.comments.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Clears every selected comment, then selects the one at position.
     */
    fun selectPosition(position: Int) {
        // A null selected counts as not selected, so only rows marked true are cleared and
        // redrawn.
        comments.forEachIndexed { index, comment ->
            if (comment.selected == true) {
                comment.selected = false
                notifyItemChanged(index)
            }
        }
        // position must be a valid index into comments; -1 throws IndexOutOfBoundsException after
        // the old selection has already been cleared. Selecting the marked row again, say row 2,
        // first clears it and then sets it again, notifying row 2 twice.
        comments[position].selected = true
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bindItem(comments[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder =
        CommentViewHolder(parent)

    override fun getItemCount(): Int = comments.size

    inner class CommentViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<CommentItemBinding>(parent, R.layout.comment_item) {
        fun bindItem(item: Comment, position: Int) {
            binding.textViewComment.text = item.comment
            binding.textViewComment.setBackgroundResource(
                if (item.selected == true) R.drawable.bg_checkout_active_card
                else R.drawable.bg_checkout_inactive_card
            )
            // The callbacks get the position from this bind, so the index is only as current as
            // the row's last rebind.
            binding.root.bind { onItemClick(item, position) }
            binding.btnDelete.bind { onDeleteClick(item, position) }
        }

        override fun createBinding(view: View): CommentItemBinding = CommentItemBinding.bind(view)
    }
}
