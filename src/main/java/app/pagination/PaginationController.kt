/*
 * Wraps a Paginate builder for one RecyclerView: attach creates the builder, and each setter
 * changes it and returns the controller for chaining. build then makes the Paginate instance that
 * setHasMoreDataToLoad and release act on.
 */
package app.pagination

import androidx.recyclerview.widget.RecyclerView
import com.paginate.Paginate
import com.paginate.recycler.LoadingListItemCreator
import com.paginate.recycler.RecyclerPaginate

/** Pages a RecyclerView through Paginate: attach, set the options, build; release unbinds it. */
class PaginationController private constructor(private val builder: RecyclerPaginate.Builder) {

    private var paginate: Paginate? = null

    fun setThreshold(threshold: Int) = apply { builder.setLoadingTriggerThreshold(threshold) }

    fun setEnabled(enabled: Boolean) = apply { builder.addLoadingListItem(enabled) }

    fun setLoadingAdapter(adapter: LoadingListItemCreator) = apply { builder.setLoadingListItemCreator(adapter) }

    /**
     * Options set after this call do not reach the built instance, because build reads the builder
     * only once.
     */
    fun build() = apply { paginate = builder.build() }

    /**
     * Does nothing before build, because paginate is still null.
     */
    fun setHasMoreDataToLoad(hasMore: Boolean) {
        paginate?.setHasMoreDataToLoad(hasMore)
    }

    fun release() {
        paginate?.unbind()
    }

    interface PaginationListener : Paginate.Callbacks

    companion object {
        fun attach(recyclerView: RecyclerView, listener: PaginationListener) =
            PaginationController(Paginate.with(recyclerView, listener))
    }
}
