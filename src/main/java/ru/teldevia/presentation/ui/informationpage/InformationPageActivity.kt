/*
 * Shows one information page in a WebView, either by loading its link or by rendering its HTML
 * description. The page summary arrives as a Parcelable extra written by createIntent and read
 * lazily into pageShort. onCreate sets the toolbar title from it and asks the presenter for the
 * full page, which comes back through showInformationPage or one of the error callbacks. Each
 * error state installs a retry that reloads with the same summary and does nothing if the extra
 * was absent.
 */
package ru.teldevia.presentation.ui.informationpage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.base.KeyboardActivity
import app.ext.ApiException
import app.ext.isBlankText
import app.infopage.InformationPagePresenter
import app.infopage.InformationPageView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils
import javax.inject.Inject
import ru.teldevia.R
import ru.teldevia.data.model.InformationPage
import ru.teldevia.data.model.InformationPageShort
import ru.teldevia.databinding.ActivityInformationPageBinding

class InformationPageActivity : KeyboardActivity(), InformationPageView {

    private val binding by viewBinding(ActivityInformationPageBinding::bind)

    @Inject
    lateinit var informationPagePresenter: InformationPagePresenter

    /**
     * Read once, on first access, and null when there is no intent or no such extra. API 33 and
     * later use the typed getParcelableExtra; older versions use the deprecated untyped call with
     * a safe cast, so a Parcelable of another type also gives null.
     */
    private val pageShort by lazy {
        intent?.let {
            if (it.hasExtra("ru.teldevia.intent.key.information.page.short")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra(
                        "ru.teldevia.intent.key.information.page.short",
                        InformationPageShort::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("ru.teldevia.intent.key.information.page.short") as? InformationPageShort
                }
            } else {
                null
            }
        }
    }

    companion object IntentFactory {

        /**
         * The key must match the one pageShort reads, otherwise the page opens without a summary
         * and loads nothing.
         */
        fun createIntent(context: Context, informationPageShort: InformationPageShort): Intent {
            val intent = Intent(context, InformationPageActivity::class.java)
            intent.putExtra("ru.teldevia.intent.key.information.page.short", informationPageShort)
            return intent
        }
    }

    override fun showInformationPage(informationPage: InformationPage) {
        // Link pages load by URL and let the client callbacks drive the flipper. Otherwise the
        // description is rendered directly and the data state is shown at once, even when
        // description is null and nothing was loaded.
        if (!informationPage.link.isBlankText()) {
            // A new client replaces any earlier one before the URL load starts. Its callbacks
            // switch the flipper to the loading state when navigation starts, including later link
            // clicks in the page, and back to the data state when it finishes.
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    showLoading()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    showContent()

                    super.onPageStarted(view, url, favicon)
                }
            }
            informationPage.link?.let {
                binding.webView.loadUrl(it)
            }
        } else {
            informationPage.description?.let {
                binding.webView.loadDataWithBaseURL("", it, "text/html", "UTF-8", "")
            }
            showLoading()
        }
    }

    fun showLoading() {
        binding.stateFlipper.showData()
    }

    fun showContent() {
        binding.stateFlipper.showLoading()
    }

    override fun showNoInternet() {
        binding.stateFlipper.setStateInternetError {
            pageShort?.let {
                informationPagePresenter.loadPage(it)
            }
        }
    }

    override fun showGenericError() {
        binding.stateFlipper.setStateUnknownError {
            pageShort?.let {
                informationPagePresenter.loadPage(it)
            }
        }
    }

    override fun showApiError(apiError: ApiException) {
        binding.stateFlipper.run {
            titleError.setText(apiError.title)
            textError.setText(apiError.description)
            setStateErrorWithButton {
                pageShort?.let {
                    informationPagePresenter.loadPage(it)
                }
            }
        }
    }

    override fun showNotFound() {
        binding.stateFlipper.setStateUnknownError {
            pageShort?.let {
                informationPagePresenter.loadPage(it)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_information_page)

        activityComponent.injectInformationPageActivity(this)

        // Attached after injection so the presenter field is initialized before loadPage below
        // uses it.
        informationPagePresenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener {
            hideKeyboardAndFinish()
        }

        binding.webView.settings.javaScriptEnabled = true

        // Without the extra, the toolbar keeps its layout title and no load is requested, so the
        // flipper stays in the state the layout starts in.
        if (pageShort != null) {

            if (!pageShort?.title.isBlankText()) {
                // The title is set before the loop below so the bold span is applied to the new
                // text rather than replaced by it.
                binding.toolbar.title = pageShort?.title
                // Apply the bold font to the toolbar's text views
                for (i in 0 until binding.toolbar.childCount) {
                    val child = binding.toolbar.getChildAt(i)
                    if (child is TextView) {
                        val sb = SpannableStringBuilder(child.getText())
                        val tfr = CalligraphyTypefaceSpan(TypefaceUtils.load(assets, "fonts/Roboto-Bold.ttf"))
                        sb.setSpan(tfr, 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        child.setText(sb, TextView.BufferType.SPANNABLE)
                    }
                }
            }

            pageShort?.let {
                informationPagePresenter.loadPage(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        informationPagePresenter.detachView()
    }
}
