/*
 * Lists information pages in a RecyclerView and opens the tapped one in InformationPageActivity.
 * onCreate injects dependencies, attaches this activity as the presenter's view, wires the toolbar
 * and adapter, then asks the presenter to load. The presenter answers through the
 * InformationPagesView callbacks, which either hand items to the adapter or switch the state
 * flipper between its loading, data and error states. Each error state installs a retry that calls
 * loadPages again, and the presenter stays attached from onCreate until onDestroy.
 */
package ru.teldevia.presentation.ui.information

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.ext.ApiException
import app.informationpage.InformationPageAdapter
import app.informationpage.InformationPagesPresenter
import app.informationpage.InformationPagesView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils
import javax.inject.Inject
import ru.teldevia.R
import ru.teldevia.data.model.InformationPageShort
import ru.teldevia.databinding.ActivityInformationBinding
import ru.teldevia.presentation.ui.informationpage.InformationPageActivity

class InformationActivity : KeyboardActivity(), InformationPagesView {

    /**
     * Bound from the activity's content view, so it can only be used once setContentView has run
     * in onCreate.
     */
    private val binding by viewBinding(ActivityInformationBinding::bind)

    @Inject
    lateinit var informationPresenter: InformationPagesPresenter

    @Inject
    lateinit var informationAdapter: InformationPageAdapter

    companion object IntentFactory {
        /**
         * No extras are needed because the list itself is fetched by this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, InformationActivity::class.java)
        }
    }

    override fun showLoading() {
        binding.stateViewFlipperInformation.showLoading()
    }

    override fun hideLoading() {
        binding.stateViewFlipperInformation.showData()
    }

    override fun showNoInternet() {
        binding.stateViewFlipperInformation.setStateInternetError {
            informationPresenter.loadPages()
        }
    }

    override fun showUnknownError() {
        binding.stateViewFlipperInformation.setStateUnknownError {
            informationPresenter.loadPages()
        }
    }

    /**
     * The error title and text come from the API error and are filled in before the state switch,
     * so the button screen shows them and retries the same load.
     */
    override fun showError(apiError: ApiException) {
        binding.stateViewFlipperInformation.run {
            titleError.setText(apiError.title)
            textError.setText(apiError.description)
            setStateErrorWithButton {
                informationPresenter.loadPages()
            }
        }
    }

    override fun showEmptyState() {
        binding.stateViewFlipperInformation.setStateUnknownError {
            informationPresenter.loadPages()
        }
    }

    override fun showPages(items: List<InformationPageShort>) {
        informationAdapter.setItems(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_information)

        // Must run before attachView and any presenter or adapter use, since both fields are
        // lateinit and would throw if read first.
        activityComponent.injectInformationActivity(this)

        informationPresenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener {
            hideKeyboardAndFinish()
        }
        // Apply the bold font to the toolbar's text views
        for (i in 0 until binding.toolbar.childCount) {
            val child = binding.toolbar.getChildAt(i)
            if (child is TextView) {
                val sb = SpannableStringBuilder(child.getText())
                val tfr = CalligraphyTypefaceSpan(TypefaceUtils.load(assets, "fonts/Roboto-Bold.ttf"))
                // The span covers the whole current text, which here is the title from the layout;
                // a title assigned later would replace this text and drop the bold font.
                sb.setSpan(tfr, 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                child.setText(sb, TextView.BufferType.SPANNABLE)
            }
        }

        binding.recyclerViewInformation.layoutManager = LinearLayoutManager(this)

        informationAdapter.setOnItemClickListener {
            startActivity(InformationPageActivity.createIntent(this, it))
        }

        binding.recyclerViewInformation.adapter = informationAdapter

        // Called last so results delivered through showPages reach an adapter that is already
        // attached to the list.
        informationPresenter.loadPages()
    }

    override fun onDestroy() {
        super.onDestroy()
        informationPresenter.detachView()
    }
}
