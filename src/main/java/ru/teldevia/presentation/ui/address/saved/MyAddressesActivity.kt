/*
 * Lists a city's saved addresses and lets the user delete them, acting as the AddressListView for
 * AddressListPresenter. onCreate injects the presenter, attaches this view, wires the adapter
 * callbacks and asks for the first load of cityId. The presenter then calls back into the list
 * methods and the state methods that switch stateFlipper between data, loading, empty and error.
 * Deleting goes from the adapter's remove click, through a confirm dialog, to
 * presenter.deleteAddress and then removeAddressAt. On back, the activity finishes with RESULT_OK
 * and an "is_deleted" flag telling the caller whether anything was removed.
 */
package ru.teldevia.presentation.ui.address.saved

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.AddressAdapter
import app.address.AddressListPresenter
import app.address.AddressListView
import app.address.DeleteAddressDialog
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.gone
import app.ext.isBlankText
import javax.inject.Inject
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Address
import ru.teldevia.databinding.ActivityMyAddressesBinding

class MyAddressesActivity : KeyboardActivity(), AddressListView {

    /**
     * Filled by the injection in onCreate, which must run before attachView.
     */
    @Inject
    lateinit var presenter: AddressListPresenter

    val binding by viewBinding(ActivityMyAddressesBinding::bind)
    private val adapter = AddressAdapter()
    /**
     * Becomes true on the first removal and never resets; returned to the caller as "is_deleted".
     */
    private var deleted = false

    /**
     * Falls back to 0 when the extra is missing.
     */
    private val cityId by lazy { intent.getLongExtra(EXTRA_CITY_ID, 0) }

    companion object {
        private const val EXTRA_CITY_ID = "city_id"

        fun createIntent(context: Context, cityId: Long): Intent {
            return Intent(context, MyAddressesActivity::class.java)
                .putExtra(EXTRA_CITY_ID, cityId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_addresses)
        activityComponent.injectMyAddressesActivity(this)
        // Paired with detachView in onDestroy.
        presenter.attachView(this)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.myAddressList.layoutManager = LinearLayoutManager(this)

        adapter.setOnRemoveClickListener { position, id, name ->
            showDeleteDialog(position, id, name)
        }
        // Called once the adapter reports its last row gone, so the empty state appears without a
        // new request.
        adapter.setOnRemoveAllAddress {
            showEmpty()
        }
        binding.myAddressList.adapter = adapter

        presenter.refresh(cityId)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun showDeleteDialog(position: Int, id: Long, address: String) {
        // The lambda's parameters shadow the outer position and id; the dialog hands back the
        // values it was built with.
        DeleteAddressDialog(position, id, address) { position, id ->
            presenter.deleteAddress(position, id)
        }
            .show(supportFragmentManager, "dialogConfirmDelete")
    }

    override fun setAddresses(addresses: List<Address>) {
        adapter.setAddresses(addresses)
    }

    override fun appendAddresses(addresses: List<Address>) {
        adapter.appendAddresses(addresses)
    }

    override fun removeAddressAt(position: Int) {
        adapter.removeAt(position)
        deleted = true
    }

    override fun showEmpty() {
        binding.stateFlipper.apply {
            setEmptyImage(R.drawable.ic_img_addresses_0)
            titleEmpty.setText(R.string.no_addresses)
            textEmpty.setText(R.string.no_addresses_description)
            val button = textAsButtonEmpty
            // The empty state has no action button; its retry goes through the setStateEmpty
            // callback instead.
            button.gone()
            setStateEmpty { presenter.refresh(cityId) }
        }
    }

    override fun hideLoading() {
        binding.stateFlipper.showData()
    }

    override fun showLoading() {
        binding.stateFlipper.showLoading()
    }

    /**
     * A failed page load shows a snackbar, so rows already loaded stay on screen.
     */
    override fun showPagingError() {
        showDeleteError(getString(R.string.error_internet_message))
    }

    override fun showNetworkError() {
        binding.stateFlipper.setStateInternetError {
            presenter.refresh(cityId)
        }
    }

    override fun setStateError(message: String?) {
        binding.stateFlipper.apply {
            // A blank message gets the generic error state; otherwise the message is shown with an
            // update button that reloads.
            if (message.isBlankText()) setStateUnknownError {
                presenter.refresh(cityId)
            } else {
                setErrorImage(R.drawable.ic_img_error)
                titleEmpty.setText(R.string.error_title)
                textEmpty.setText(message)
                textAsButtonEmpty.setText(R.string.update)
                setStateEmpty { presenter.refresh(cityId) }
            }
        }
    }

    override fun showError(message: String?) {
        showDeleteError(message)
    }

    override fun showDeleteError(message: String?) {
        makeSnackbar(
            message ?: getString(R.string.error_internet)
        ).show()
    }

    override fun showDeleting(id: Long) {
        binding.myAddressList.run {
            presenter.attachPagination(id, this)
        }
    }

    override fun onBackPressed() {
        // The toolbar's navigation click also lands here, so both exits return RESULT_OK with the
        // flag; super is bypassed and finish closes the screen.
        setResult(Activity.RESULT_OK, Intent().putExtra("is_deleted", deleted))
        finish()
    }
}
