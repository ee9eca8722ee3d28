package productsearch

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.base.BasePresenter
import app.ext.ApiException
import app.network.api.ProductApi
import app.search2.ProductSearchView
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Searches one store's products as the user types: queries of three or more characters, half a
 * second after the last keystroke; only the latest query's results reach the view.
 */
class ProductSearchPresenter(private val productRepository: ProductApi) : BasePresenter<ProductSearchView>() {

    fun bindSearchInput(storeId: Long, searchView: EditText) {
        val queries = PublishSubject.create<String>()
        searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                queries.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        subscribeSearch(storeId, queries)
    }

    // As in the category search, a failed request subscribes the field again, so later typing
    // still searches.
    private fun subscribeSearch(storeId: Long, queries: PublishSubject<String>) {
        subscribeObservableWithError(
            queries.debounce(500L, TimeUnit.MILLISECONDS)
                .filter { it.trim().length >= 3 }
                .switchMap { productRepository.getStoreProducts(storeId, it.trim()) },
            { result ->
                val products = result.data?.items.orEmpty()
                view.showProducts(products)
                if (products.isEmpty()) view.showEmptyState()
            },
            {
                view.showError((it as? ApiException)?.description ?: it.message)
                subscribeSearch(storeId, queries)
            }
        )
    }
}
