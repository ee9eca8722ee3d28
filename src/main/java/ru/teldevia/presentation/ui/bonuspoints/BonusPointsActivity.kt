/*
 * Shows a points balance, a per-store list and two entry points, one to give points away and one
 * to the shop. An injected presenter drives the screen and calls back through the StoreView
 * methods. onCreate inflates the layout, injects, attaches the view, wires the list and buttons,
 * then asks for data, and onDestroy detaches. Loading, empty and error states go to a state
 * flipper whose retry actions all call loadData again. Tapping a store opens it for a result, and
 * a cart request from there is passed up.
 */
package ru.teldevia.presentation.ui.bonuspoints

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.binding.CheckoutPointsBinding
import app.ext.ApiException
import app.ext.formatPriceLong
import app.ext.gone
import app.ext.show
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import providers.bind
import ru.teldevia.R
import ru.teldevia.data.model.Store
import ru.teldevia.presentation.ui.bonuspoints.presentpoints.PresentPointsActivity
import ru.teldevia.presentation.ui.ginzashop.GinzaShopActivity
import ru.teldevia.presentation.ui.store.detail.StoreActivity
import store.StoreAdapter
import store.StorePresenter
import store.StoreView

/**
 * The user's points balance and the stores they were earned in.
 */
class BonusPointsActivity : KeyboardActivity(), StoreView {

    companion object {
        fun createIntent(context: Context) = Intent(context, BonusPointsActivity::class.java)
    }

    @Inject
    lateinit var presenter: StorePresenter

    @Inject
    lateinit var adapter: StoreAdapter

    val binding by viewBinding(CheckoutPointsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of binding, since the delegate's bind looks up views in the
        // content set here.
        setContentView(R.layout.checkout_points)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // presenter and adapter are lateinit, so nothing above this line may touch them. The
        // toolbar listener only uses binding and onBackPressed.
        activityComponent.injectBonusPointsActivity(this)
        presenter.attachView(this)

        binding.storeRecycler.layoutManager = LinearLayoutManager(this)
        binding.storeRecycler.adapter = adapter
        adapter.setOnStoreClickListener(::openStore)
        binding.presentPointsCard.bind { startActivity(PresentPointsActivity.createIntent(this)) }
        binding.goToShopButton.bind { startActivity(GinzaShopActivity.createIntent(this)) }

        presenter.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun openStore(store: Store) {
        // Request 284 pairs with the result code 386 check in onActivityResult.
        startActivityForResult(StoreActivity.createIntent(this, store.id), 284)
    }

    /**
     * Result 386 from the store screen (open the cart) is passed up to the caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 284 && resultCode == 386) {
            // Replies with this activity's own launch intent, not the data received. Finishing
            // hands result 386 on to whoever opened this screen.
            setResult(386, intent)
            finish()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showBonuses(bonuses: Long?) {
        binding.pointsCountText.text = bonuses.formatPriceLong()
    }

    override fun showStores() {
        binding.stateFlipper.showData()
    }

    override fun showEmpty() {
        binding.stateFlipper.textEmpty.text = getString(R.string.bonus_points_empty)
        binding.stateFlipper.showEmpty()
    }

    override fun showNetworkError() {
        binding.stateFlipper.setStateInternetError { presenter.loadData() }
    }

    override fun showAuthError(error: ApiException) {
        binding.stateFlipper.run {
            titleError.text = error.title
            textError.text = error.description
            setStateErrorWithButton { presenter.loadData() }
        }
    }

    override fun showStoreList(stores: List<Store>?) {
        adapter.setStores(stores)
        // The total is read back from the adapter after setStores, so it is computed from the list
        // just set.
        binding.allPointsText.text = adapter.calculateTotalBonuses().formatPriceLong()
    }

    override fun showLoading() {
        binding.stateFlipper.showLoading()
    }

    override fun hideLoading() {
        // Ends loading by showing the data pane, the same call showStores makes.
        binding.stateFlipper.showData()
    }

    override fun showError() {
        binding.stateFlipper.setStateUnknownError { presenter.loadData() }
    }

    /**
     * The whole balance is the registration bonus, so there is nothing to give away.
     */
    override fun showBonusesMatched() {
        binding.presentPointsCard.gone()
    }

    override fun showBonusesMismatch() {
        // Only these two callbacks show or hide the give-away card on this screen.
        binding.presentPointsCard.show()
    }

    override fun showRegistrationBonus(bonus: Long) {
        binding.registrationPointsText.text = getString(R.string.add_bonus, bonus.formatPriceLong())
        binding.registrationPointsCard.show()
    }
}
