/*
 * Searches products within one store. The store id and title arrive as intent extras, the title
 * fills the heading, and the search field is handed with the id to the injected presenter, which
 * drives the queries. The presenter reports back through the ProductSearchView methods: results
 * fill the list adapter, and failures or empty results are shown as snackbars. The presenter is
 * attached right after injection and detached on destroy.
 */
package ru.teldevia.presentation.ui.store.detail.productSearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import providers.makeSnackbar
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Product
import ru.teldevia.databinding.ActivityProductSearchBinding
import app.search2.ProductSearchAdapter
import productsearch.ProductSearchPresenter
import app.search2.ProductSearchView

class ProductSearchActivity: KeyboardActivity(), ProductSearchView {

    @Inject
    lateinit var presenter: ProductSearchPresenter

    private var adapter = ProductSearchAdapter()

    private val storeId: Long by lazy { intent.getLongExtra("store_id", 0) }
    /**
     * A missing title becomes an empty string, so the heading is still formatted.
     */
    private val storeTitle: String by lazy { intent.getStringExtra("store_title").orEmpty() }

    val binding by viewBinding(ActivityProductSearchBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_search)
        activityComponent.injectProductSearchActivity(this)
        presenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.btnClear.bind {
            binding.editSearchProduct.setText("")
        }

        binding.editSearchProduct.requestFocus()

        binding.productList.layoutManager = LinearLayoutManager(this)
        binding.productList.adapter = adapter

        binding.productSearchTitle.text = getString(R.string.product_search_title, storeTitle)

        // Called last, once the list and its adapter are set, so results coming from the presenter
        // have somewhere to go.
        presenter.bindSearchInput(storeId, binding.editSearchProduct)
    }

    override fun showProducts(products: List<Product>) {
        // Each query's results replace the last query's.
        adapter.clearProducts()
        adapter.addProducts(products)
    }

    override fun showEmptyState() {
        // An empty result is shown with the no-internet message rather than as an empty list.
        showError(getString(R.string.error_no_internet_message))
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic internet error string.
        makeSnackbar(
            message ?: getString(R.string.error_internet)
        ).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    companion object {
        fun createIntent(context: Context, storeId: Long, storeTitle: String): Intent =
            Intent(context, ProductSearchActivity::class.java)
                .putExtra("store_id", storeId)
                .putExtra("store_title", storeTitle)
    }
}
