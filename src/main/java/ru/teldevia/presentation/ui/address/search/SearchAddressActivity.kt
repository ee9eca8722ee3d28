/*
 * An address search screen in which the text field drives a presenter, and the presenter answers
 * through the view methods to show loading, suggestions, an empty state, errors or a final
 * address. Every edit of the field goes to the presenter. A suggestion's select action copies its
 * text into the field, which sends it back through the watcher. Its complete action asks the
 * presenter to geocode, and showAddress returns the result to the caller and closes the screen.
 * onCreate must inject and attach the presenter before initViews runs, because initViews calls it
 * at once; onDestroy detaches it.
 */
package ru.teldevia.presentation.ui.address.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.address2.AddressAdapter
import app.address2.AddressPresenter
import app.address2.AddressView
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.ext.gone
import app.ext.show
import javax.inject.Inject
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Address
import ru.teldevia.databinding.ActivitySearchAddressBinding

class SearchAddressActivity : KeyboardActivity(), AddressView {

    companion object Navigator {
        /**
         * The query is stored under "current_query", the key initViews reads to prefill the field.
         */
        fun createIntent(context: Context, query: String) =
                Intent(context, SearchAddressActivity::class.java).apply {
                    putExtra("current_query", query)
                }
    }

    @Inject
    lateinit var presenter: AddressPresenter
    val binding by viewBinding(ActivitySearchAddressBinding::bind)
    private lateinit var adapter: AddressAdapter

    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.btnClear.bind {
            // Setting empty text runs the watcher, which hides this button and shows the data
            // state.
            binding.searchEdit.setText("")
        }
        binding.searchEdit.requestFocus()
        binding.addressList.layoutManager = LinearLayoutManager(this)

        adapter =
            AddressAdapter().apply {
                setOnCompleteListener { address -> presenter.geocode(address) }
                setOnSelectListener { address ->
                    binding.searchEdit.setText(address)
                    // Puts the cursor after the copied text; a null text gives position 0.
                    binding.searchEdit.setSelection(binding.searchEdit.text?.length ?: 0)
                }
            }
        binding.addressList.adapter = adapter

        // Called before the watcher is added and before the initial query is set into the field.
        presenter.observeQuery()

        binding.stateFlipper.observeKeyboardVisibility(activity = this)
        binding.stateFlipper.showData()
        binding.btnClear.gone()

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onQueryChanged(s.toString())
                // Empty text is handled here rather than by the presenter: the clear button hides
                // and the data state comes back.
                if (s?.isEmpty() == true) {
                    binding.btnClear.gone()
                    binding.stateFlipper.showData()
                } else binding.btnClear.show()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The watcher is already registered, so this prefilled query also reaches onQueryChanged
        // and shows the clear button when it is not empty.
        binding.searchEdit.setText(intent.getStringExtra("current_query"))
        binding.searchEdit.setSelection(binding.searchEdit.text?.length ?: 0)
    }

    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

    /**
     * Wired as the retry action of the error state in showError.
     */
    private fun onRetryClick(v: View) {
        presenter.restoreQuery()
    }

    override fun showLoading() {
        // Only this callback switches to the UI thread; the other view methods touch the views
        // directly.
        runOnUiThread {
            binding.stateFlipper.showLoading()
        }
    }

    override fun showAddresses(addresses: List<Address>) {
        adapter.setAddresses(addresses)
        binding.stateFlipper.showData()
    }

    /**
     * Returns the address to the caller under "address" with RESULT_OK and closes the screen.
     */
    override fun showAddress(address: Address) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("address", address)
            }
        )
        finish()
    }

    override fun showEmpty() {
        with(binding.stateFlipper) {
            imageEmpty.setAnimation(R.raw.poisk)
            textEmpty.text = getString(R.string.empty_address_search_description)
            titleEmpty.text = getString(R.string.empty_address_search_title)
            showEmpty()
        }
    }

    override fun showError() {
        with(binding.stateFlipper) {
            setErrorImage(R.drawable.ic_img_error)
            textAsButtonError.setText(R.string.update)
            textAsButtonError.setOnClickListener(::onRetryClick)
            // The error layout is chosen by whether the soft keyboard is visible at this moment.
            setStateError(KeyboardVisibilityEvent.isKeyboardVisible(this@SearchAddressActivity))
        }
    }

    override fun showNetworkError() {
        binding.stateFlipper.showInternetError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_address)
        activityComponent.injectSearchAddressActivity(this)
        presenter.attachView(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
