/*
 * Fetches the user's cards page by page into CardsView as the list scrolls, and runs delete,
 * set-default and user lookup requests, reporting each result or error to the view.
 * bindRecyclerView starts paging by attaching a PaginationController whose listener reads the
 * loading and endReached flags and calls loadCards with the next offset. onDetach releases that
 * controller and drops the listener.
 */
package app.cards

import app.pagination.PaginationController
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.repository.UserRepository
import providers.LoadingAdapter
import ru.teldevia.data.local.db.DatabaseHelper
import ru.teldevia.data.model.Card
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

class CardsPresenter(private val databaseHelper: DatabaseHelper, private val userRepository: UserRepository) : BasePresenter<CardsView>() {

    private var paginator: PaginationController? = null
    private var paginatorCallbacks: PaginationController.PaginationListener? = null
    /**
     * True while a page request is running; endReached turns true once a page comes back empty or
     * the total is reached.
     */
    private var loading = false
    private var endReached = false

    private fun loadCards(offset: Int) {
        loading = true
        // Only the first page (offset 0) shows the full loading state and, when it is empty, the
        // empty state.
        if (offset == 0) view.showLoading()
        subscribeSingle(userRepository.getCards(offset), { response: WebResponse<ListResponse<Card>> ->
            val items = response.data?.items
            if (items.isNullOrEmpty()) {
                endReached = true
                if (offset == 0) view.showEmptyState()
                else view.hideLoading()
            } else {
                // Example: offset 20 with 10 items and a total of 30 gives 30 >= 30, so paging
                // stops; a missing total counts as 0 and ends paging after any page.
                endReached = offset + items.size >= (response.data?.total ?: 0)
                view.showCards(items)
                view.hideLoading()
            }
            loading = false
        }, { error: Throwable ->
            when (error) {
                is NetworkException -> view.showUserNetworkError()
                else -> view.showGenericError()
            }
            // Cleared on error too, with endReached left unchanged, so the paginator may ask for
            // the same page again.
            loading = false
        })
    }

    override fun onDetach() {
        paginator?.release()
        paginator = null
        paginatorCallbacks = null
    }

    fun loadUser(id: Long, position: Int) {
        // The name comes from the local database; id and position pass through untouched to
        // showUser, and a null name becomes empty.
        subscribeSingle(databaseHelper.db.userDao().getUserSingle(), { user ->
            view.showUser(user.toUser().name.orEmpty(), id, position)
        }, { error ->
            when (error) {
                is NetworkException -> view.showUserNetworkError()
                is ApiException -> view.showValidationError(error)
                else -> view.showGenericError()
            }
        })
    }

    fun deleteCard(id: Long, position: Int) {
        subscribeSingle(userRepository.deleteCard(id), {
            view.onCardDeleted(position)
        }, { error ->
            when (error) {
                is NetworkException -> view.showNetworkError()
                else -> view.showDeleteError()
            }
        })
    }

    fun makeDefaultCard(card: Card, position: Int) {
        subscribeSingle(userRepository.setDefaultCard(card), {
            view.onCardSelected(position)
        }, { error ->
            when (error) {
                is NetworkException -> view.showNetworkError()
                else -> view.showDeleteError()
            }
        })
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        // A retry binds again: the earlier paginator lets go of the list first, so it is never wrapped twice.
        paginator?.release()
        paginatorCallbacks = object : PaginationController.PaginationListener {
            override fun onLoadMore() {
                // Example: an adapter reporting 11 items gives offset 10; with no adapter set the
                // offset is 0.
                val offset = recyclerView.adapter?.let { it.itemCount - 1 } ?: 0
                loadCards(offset)
            }

            override fun isLoading(): Boolean {
                return loading
            }

            override fun hasLoadedAllItems(): Boolean {
                return endReached
            }
        }

        // paginatorCallbacks was assigned just above, so the non-null assertion holds; paging
        // starts enabled with a threshold of 2.
        paginator = PaginationController.attach(recyclerView, paginatorCallbacks!!)
            .setThreshold(2)
            .setEnabled(true)
            .setLoadingAdapter(LoadingAdapter())
            .build()
    }

    companion object

}
