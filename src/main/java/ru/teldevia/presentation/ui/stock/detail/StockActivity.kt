/*
 * Shows one promotion or one store info page: an image, a title and an HTML description rendered
 * in a WebView. The id and the optional InfoType come from the intent extras and go to
 * StorePresenter.loadStoreDetails on create and on every retry. The presenter answers through
 * StoreView with the loading state, one of three error states, or content through showStock or
 * showStoreInfo. Each error state has an update button that repeats the load. The HTML reaches the
 * WebView as Base64, so characters such as # or % in the text are not read as URL syntax.
 */
package ru.teldevia.presentation.ui.stock.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.ApiException
import app.ext.dpToPx
import app.ext.loadImage
import javax.inject.Inject
import ru.teldevia.R
import ru.teldevia.data.enums.InfoType
import ru.teldevia.data.model.Info
import ru.teldevia.data.model.Stock
import ru.teldevia.databinding.ActivityStockBinding
import app.stock.injection.StorePresenter
import app.stock.injection.StoreView

class StockActivity : KeyboardActivity(), StoreView {

    val binding by viewBinding(ActivityStockBinding::bind)

    /**
     * This is -1 when the extra is missing, which is also the default in createIntent.
     */
    private val stockId by lazy { intent.getIntExtra("stock.id", -1) }

    /**
     * Null when the extra is absent or is not an InfoType. Null selects the generic stock title.
     */
    private val infoType: InfoType? by lazy {
        val intent = intent
        if (intent != null && intent.hasExtra("info.type")) {
            // The typed getter exists only on API 33+
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("info.type", InfoType::class.java)
            } else {
                intent.getSerializableExtra("info.type") as? InfoType
            }
        } else {
            null
        }
    }

    @Inject
    lateinit var presenter: StorePresenter

    companion object {
        private val marginScript =
            "javascript:document.body.style.margin=\"${dpToPx(6)}px \"; void 0"

        /**
         * infoType is only put when it is non-null, so a null here leaves the extra absent and
         * infoType reads back null.
         */
        fun createIntent(
            context: Context,
            stockId: Int = -1,
            infoType: InfoType? = null
        ) = Intent(context, StockActivity::class.java).apply {
            putExtra("stock.id", stockId)
            if (infoType != null) {
                putExtra("info.type", infoType)
            }
        }

        private fun handleNavigateClick(activity: StockActivity, view: View?) {
            activity.finish()
        }

        private fun handleApiErrorRetry(activity: StockActivity, view: View?) {
            // All three retry paths repeat the original request with the same id and type.
            activity.presenter.loadStoreDetails(activity.stockId, activity.infoType)
        }

        private fun handleInternetErrorRetry(activity: StockActivity, view: View?) {
            activity.presenter.loadStoreDetails(activity.stockId, activity.infoType)
        }

        private fun handleEmptyRetry(activity: StockActivity, view: View?) {
            activity.presenter.loadStoreDetails(activity.stockId, activity.infoType)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_stock)
        activityComponent.injectStockActivity(this)
        binding.toolbar.setNavigationOnClickListener { handleNavigateClick(this, it) }
        // Example: with no InfoType the title is R.string.stock; otherwise it is the type's own
        // title.
        binding.toolbarTitle.setText(infoType?.title ?: R.string.stock)
        presenter.attachView(this)
        binding.descriptionWebView.let {
            it.isVerticalFadingEdgeEnabled = false
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalFadingEdgeEnabled = false
            it.isHorizontalScrollBarEnabled = false
            // Scrollbars and fading edges are turned off and JavaScript is turned on before any
            // content is loaded.
            it.settings.javaScriptEnabled = true
        }
        presenter.loadStoreDetails(stockId, infoType)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        binding.stateViewFlipper.showLoading()
    }

    override fun hideLoading() {
        binding.stateViewFlipper.showData()
    }

    override fun showServerError(apiError: ApiException) {
        binding.stateViewFlipper.apply {
            // Each error state sets the same button text and replaces the button's previous click
            // listener. The text comes first: the error state shows the button only with a text.
            textAsButtonError.setText(R.string.update)
            setStateErrorWithButton { handleApiErrorRetry(this@StockActivity, textAsButtonError) }
            textAsButtonError.setOnClickListener { handleApiErrorRetry(this@StockActivity, it) }
        }
    }

    override fun showNetworkError() {
        binding.stateViewFlipper.apply {
            // Unlike showServerError, this shows the built-in internet error state first and wires
            // the update button afterwards.
            showInternetError()
            textAsButtonError.setText(R.string.update)
            textAsButtonError.setOnClickListener { handleInternetErrorRetry(this@StockActivity, it) }
        }
    }

    override fun showEmpty() {
        binding.stateViewFlipper.apply {
            showUnknownError()
            textAsButtonError.setText(R.string.update)
            textAsButtonError.setOnClickListener { handleEmptyRetry(this@StockActivity, it) }
        }
    }

    override fun showStock(stock: Stock?) {
        binding.imageViewStockDetail.loadImage(stock?.image)
        binding.titleText.text = stock?.title
        // A null stock or description renders an empty page instead of failing.
        binding.descriptionWebView.loadData(encodeHtml(stock?.description.orEmpty()), "text/html; charset=utf-8", "base64")
    }

    override fun showStoreInfo(info: Info?) {
        binding.imageViewStockDetail.loadImage(info?.image)
        binding.titleText.text = info?.title
        binding.descriptionWebView.loadData(encodeHtml(info?.description.orEmpty()), "text/html; charset=utf-8", "base64")
    }

    /**
     * Example: "Hi" encodes to "SGk=", and NO_PADDING drops the trailing '=' to give "SGk".
     * loadData is told the data is base64 with a UTF-8 charset, so multibyte text survives.
     */
    private fun encodeHtml(html: String): String =
        Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
}
