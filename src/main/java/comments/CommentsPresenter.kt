/*
 * Pages the user's saved comments into one growing list and shows the whole list after each page.
 * The paginator calls onLoadMore unless loading or endReached is set. onDetach releases the
 * paginator, so attachRecyclerView must run again before paging can continue.
 */
package comments

import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.pagination.PaginationController
import app.repository.UserRepository
import providers.LoadingAdapter
import ru.teldevia.data.model.Comment

class CommentsPresenter(private val userRepository: UserRepository) : BasePresenter<CommentsView>() {

    private val comments = ArrayList<Comment>()
    private var paginator: PaginationController? = null
    private var loading = false
    private var endReached = false

    override fun onDetach() {
        paginator?.release()
        paginator = null
    }

    /**
     * Pages the saved comments into the list; the first page is requested as soon as the list is
     * bound.
     */
    fun attachRecyclerView(recyclerView: RecyclerView) {
        paginator = PaginationController.attach(recyclerView, object : PaginationController.PaginationListener {
            // The next offset is the number of comments already loaded, so each page starts right
            // after the last item kept.
            override fun onLoadMore() = loadComments(comments.size)

            override fun isLoading(): Boolean = loading

            override fun hasLoadedAllItems(): Boolean = endReached
        })
            .setThreshold(2)
            .setEnabled(true)
            .setLoadingAdapter(LoadingAdapter())
            .build()
    }

    /**
     * offset is an item offset. Paging ends on an empty page or once offset plus the page reaches
     * the server total.
     */
    private fun loadComments(offset: Int) {
        // Set before the request so the paginator does not ask again while a page is in flight;
        // both branches reset it, which lets a failed page be retried.
        loading = true
        if (offset == 0) view.showLoading()
        subscribeSingle(userRepository.getComments(offset), { response ->
            val items = response.data?.items.orEmpty()
            // Example: with a total of 25, offset 20 and five items, 20 + 5 >= 25, so paging ends.
            // A missing total counts as 0, so any page then ends paging.
            endReached = items.isEmpty() || offset + items.size >= (response.data?.total ?: 0)
            comments.addAll(items)
            view.showComments(comments)
            view.showData()
            loading = false
        }, { error ->
            loading = false
            // Only a failed first page gets a full-screen error state; a failed later page keeps
            // the loaded list and shows a message instead.
            if (offset == 0) {
                when (error) {
                    is ApiException -> view.showApiError(error)
                    is NetworkException -> view.showInternetError()
                    else -> view.showUnknownError()
                }
            } else {
                showError(error)
            }
        })
    }

    /**
     * The chosen comment is marked selected in the list returned with it.
     */
    fun onCommentSelected(comment: Comment, comments: ArrayList<Comment>?) {
        // The list passed back is searched when present, otherwise the presenter's own list; an id
        // that is not found gives -1.
        view.selectPosition((comments ?: this.comments).indexOfFirst { it.id == comment.id })
        view.setResultAndFinish(comment, comments)
    }

    fun onCommentDeleted(comment: Comment, position: Int) {
        subscribeSingle(userRepository.deleteComment(comment.id), {
            comments.removeAll { it.id == comment.id }
            view.showComments(comments)
        }, { error -> showError(error) })
    }

    private fun showError(error: Throwable) {
        when (error) {
            is ApiException -> view.showMessage(error.description)
            is NetworkException -> view.showNoInternetError()
            else -> view.showDefaultError()
        }
    }
}
