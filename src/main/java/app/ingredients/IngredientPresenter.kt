/*
 * Drives the ingredient screen against IngredientApi: it loads popular or unwanted ingredients,
 * runs debounced searches, pages in more results, and marks or unmarks ingredients as unwanted.
 * Results go to IngredientView, and most error handlers send ApiException to its description,
 * NetworkException to onSessionExpired, and anything else to its message. The search stream sets
 * page to the server's total, and the pagination listener compares that with the adapter's row
 * count. The loading flag is shared between loadIngredients and that listener so that only one
 * page is requested at a time.
 */
package app.ingredients

import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenter
import app.ext.ApiException
import app.ext.NetworkException
import app.network.api.IngredientApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit
import app.pagination.PaginationController
import providers.AppSchedulers
import providers.LoadingAdapter
import ru.teldevia.data.model.Ingredient
import ru.teldevia.data.remote.responses.ListResponse
import ru.teldevia.data.remote.responses.WebResponse

class IngredientPresenter constructor(private val ingredientRepository: IngredientApi) : BasePresenter<IngredientView>() {
    private var searchDisposable: Disposable? = null
    private var loadDisposable: Disposable? = null
    private var pagingHelper: PaginationController? = null
    /**
     * Holds the total item count from the latest search response, not a page number, and stays 0
     * until a search succeeds.
     */
    private var page = 0
    private var loading = false


    /**
     * Stops paging and any page request before the view goes away, and clears loading so a later
     * attach can page again.
     */
    override fun onDetach() {
        if (pagingHelper != null) pagingHelper!!.release()
        if (loadDisposable != null) loadDisposable!!.dispose()
        loading = false
        super.onDetach()
    }

    /**
     * On success the row at position is reported as unwanted, so the adapter can rebind it with
     * the remove label.
     */
    fun addIngredient(id: Long, title: String, position: Int) {
        subscribeSingle(ingredientRepository.setIngredientTitle(id, title), {
            view.onUnwantedChanged(
                position,
                true
            )
        }, { throwable: Throwable ->
            when (throwable) {
                is ApiException -> {
                    view.showError(throwable.description)
                }
                is NetworkException -> {
                    view.onSessionExpired()
                }
                else -> {
                    view.showError(throwable.message)
                }
            }
        })
    }


    /**
     * The pager and any page request are dropped first, so a stale page cannot arrive after the
     * popular list.
     */
    fun refresh() {
        if (pagingHelper != null) pagingHelper!!.release()
        if (loadDisposable != null) loadDisposable!!.dispose()
        view.showProgress()
        subscribeSingle(ingredientRepository.getPopularIngredients(), { response: WebResponse<ListResponse<Ingredient>> ->
            if (response.data?.items.isNullOrEmpty()) {
                val emptyPlaceholder = emptyList<Ingredient>()
                view.appendIngredients(emptyPlaceholder, false)
                view.showContent()
            } else {
                view.showList()
                view.appendIngredients(response.data?.items, false)
            }
            view.hideLoading()
        }, { throwable: Throwable ->
            view.hideProgress()
            when (throwable) {
                is ApiException -> {
                    view.showError(throwable.description)
                }
                is NetworkException -> {
                    view.onSessionExpired()
                }
                else -> {
                    view.showError(throwable.message)
                }
            }
        })
    }

    /**
     * Unlike refresh, this leaves a running page request alone and passes replace=true. Here a
     * NetworkException asks for a retry instead of reporting an expired session.
     */
    fun loadUnwanted() {
        view.showProgress()
        if (pagingHelper != null) pagingHelper!!.release()
        subscribeSingle(ingredientRepository.ingredients, { response: WebResponse<ListResponse<Ingredient>> ->
                view.hideLoading()

                if (!response.data?.items.isNullOrEmpty()) {
                    view.showContent()
                    view.appendIngredients(response.data?.items, true)
                } else {
                    view.showEmptyState()
                }
            }, { throwable: Throwable ->
                view.hideProgress()
                when (throwable) {
                    is ApiException -> {
                        view.showError(throwable.description)
                    }
                    is NetworkException -> {
                        view.onRetryRequested()
                    }
                    else -> {
                        view.showError(throwable.message)
                    }
                }
            })
    }

    fun attachPagination(recyclerIngredient: RecyclerView, query: String) {
        if (pagingHelper != null) pagingHelper!!.release()
        // The listener keeps the query and RecyclerView given here, so paging with a different
        // query needs a new attach.
        pagingHelper =  PaginationController.attach(recyclerIngredient, object : PaginationController.PaginationListener {


            override fun isLoading(): Boolean {
                return loading
            }

            override fun hasLoadedAllItems(): Boolean {
                // Paging stops once the list holds at least page rows. With a total of 40 and 25
                // rows this returns false, and with 40 rows it returns true. Before any search
                // page is 0, so it is always true.
                return (recyclerIngredient.adapter?.itemCount ?: 0) >= page
            }

            override fun onLoadMore() {
                // The offset is the row count minus one, so 25 rows request from offset 24. With
                // no adapter the offset is 0.
                loadIngredients(query, recyclerIngredient.adapter?.let { it.itemCount - 1 } ?: 0)
            }
        }).setThreshold(15).setEnabled(true).setLoadingAdapter(LoadingAdapter()).build()
    }

    fun observeSearch(subject: Observable<String?>) {
        var query = ""
        // Waits for 500 ms without a new query and skips blank text, so one request goes out per
        // pause in typing.
        val searchObservable = subject.debounce(500L, TimeUnit.MILLISECONDS)
            .filter(Predicate { value: String? -> value!!.isNotBlank() })
            .switchMap { newQuery: String? ->
                query = newQuery!!
                ingredientRepository.searchIngredients(newQuery)
            }
        // Kept so cancelSearch can stop it. A resubscribe from the error handler replaces it with
        // the new subscription.
        searchDisposable = subscribeObservableWithError(searchObservable, { response: WebResponse<ListResponse<Ingredient>> ->
            page = response.data?.total ?: 0
            if (!response.data?.items.isNullOrEmpty()) {
                view.hideLoading()
                view.showContent()
                view.appendIngredients(response.data?.items, false)
                view.showSearchQuery(query)
            } else {
                view.showNoResults()
            }
        }
            , {  throwable: Throwable ->
                view.hideProgress()
                when (throwable) {
                    is ApiException -> {
                        view.showError(throwable.description)
                    }
                    is NetworkException -> {
                        view.onSessionExpired()
                    }
                    else -> {
                        view.showError(throwable.message)
                    }
                }
                // Subscribe again so searching keeps working after an error
                observeSearch(subject)
            })
    }

    /**
     * On success the row at position is reported as no longer unwanted.
     */
    fun restoreIngredient(id: Long, position: Int) {
        subscribeSingle(ingredientRepository.deleteIngredient(id), { view.onUnwantedChanged(position, false) }, { throwable: Throwable ->
            when (throwable) {
                is ApiException -> {
                    view.showError(throwable.description)
                }
                is NetworkException -> {
                    view.onSessionExpired()
                }
                else -> {
                    view.showError(throwable.message)
                }
            }
        })
    }

    fun cancelSearch() {
        if (searchDisposable != null && !searchDisposable!!.isDisposed) {
            searchDisposable!!.dispose()
        }
    }

    /**
     * pageUrl is used as the row offset for the query, and the results go to showIngredients
     * rather than appendIngredients.
     */
    private fun loadIngredients(query: String, pageUrl: Int) {
        // While loading is true, the controller requests no further page. It is cleared on error
        // and on every response.
        loading = true
        // Only one page request runs at a time, because a pending one is cancelled before the next
        // starts.
        if (loadDisposable != null) loadDisposable!!.dispose()
        // Results are observed on the UI scheduler, so the view calls and loading changes happen
        // on that thread.
        loadDisposable = ingredientRepository.getIngredientsForPagination(query, offset = pageUrl)
            .observeOn(AppSchedulers.ui())
            .subscribe(Consumer { r: WebResponse<ListResponse<Ingredient>> ->
                val items = r.data?.items
                if (items != null) {
                    view.showIngredients(items)
                }
                loading = false
            }, Consumer { throwable: Throwable ->
                loading = false
                when (throwable) {
                    is ApiException -> {
                        view.showError(throwable.description)
                    }
                    is NetworkException -> {
                        view.onSessionExpired()
                    }
                    else -> {
                        view.showError(throwable.message)
                    }
                }
            })
    }
}
