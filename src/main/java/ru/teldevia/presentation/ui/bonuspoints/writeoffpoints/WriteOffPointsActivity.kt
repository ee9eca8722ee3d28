package ru.teldevia.presentation.ui.bonuspoints.writeoffpoints

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import app.ext.ApiException
import app.ext.formatPriceLong
import app.writeoff.WriteOffAdapter
import app.writeoff.WriteOffPresenter
import app.writeoff.WriteOffView
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import providers.bind
import providers.makeSnackbar
import ru.teldevia.R
import ru.teldevia.data.model.Store
import ru.teldevia.data.model.User
import ru.teldevia.data.model.WriteOffBonus
import ru.teldevia.databinding.ActivityWriteOffPointsBinding

/**
 * Splits an amount of bonus points between the stores the user holds points in. A tap on a store
 * writes off as much of the rest as that store's points cover, a second tap clears it. Confirm
 * returns the split (store id to points) and the complete-order flag.
 */
class WriteOffPointsActivity : KeyboardActivity(), WriteOffView {

    @Inject
    lateinit var presenter: WriteOffPresenter

    @Inject
    lateinit var adapter: WriteOffAdapter

    val binding: ActivityWriteOffPointsBinding by viewBinding(ActivityWriteOffPointsBinding::bind)

    private val points by lazy { intent.getLongExtra(EXTRA_POINTS, 0L) }

    private val autoSplit by lazy { intent.getBooleanExtra(EXTRA_AUTO_SPLIT, false) }

    private val completeOrder by lazy { intent.getBooleanExtra(EXTRA_COMPLETE_ORDER, false) }

    /** The phone the points are given to; null when the split goes back to the caller. */
    private val phone by lazy { intent.getStringExtra(EXTRA_PHONE) }

    /**
     * The split chosen earlier, laid over the stores once they arrive. Null when the extra is
     * missing.
     */
    private val bonuses: ArrayList<WriteOffBonus>? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_BONUSES, WriteOffBonus::class.java)
        } else {
            intent.getParcelableArrayListExtra<Parcelable>(EXTRA_BONUSES)?.filterIsInstance<WriteOffBonus>()?.let { ArrayList(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_off_points)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        activityComponent.injectWriteOffPointsActivity(this)
        presenter.attachView(this)

        adapter.setOnCardClickListener { position -> onStoreClicked(position) }
        binding.recyclerWriteOff.layoutManager = LinearLayoutManager(this)
        binding.recyclerWriteOff.adapter = adapter
        binding.btnWriteOffConfirm.bind { returnStores() }

        loadStores()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * With autoSplit the server splits the amount between the stores; otherwise the plain store
     * list is shown.
     */
    private fun loadStores() {
        if (autoSplit) presenter.sendBonus(points) else presenter.loadStores()
    }

    /**
     * position is an index into the stores; the welcome card reports -1 and is not split.
     */
    private fun onStoreClicked(position: Int) {
        if (position < 0) return
        val stores = adapter.getStores()
        val store = stores[position]
        val others = stores.filterIndexed { index, _ -> index != position }.sumOf { it.writeOffPoints }
        adapter.updateWriteOffPoints(
            position,
            if (store.writeOffPoints > 0) 0L else minOf(store.bonuses, points - others).coerceAtLeast(0L)
        )
        showTotal()
    }

    private fun showTotal() {
        binding.textWriteOffTotal.text = getString(
            R.string.write_off_total,
            formatPriceLong(adapter.getStoresWithPoints().values.sum()),
            formatPriceLong(points)
        )
    }

    private fun returnStores() {
        phone?.let { return presenter.sendPoints(adapter.getStoresWithPoints(), it, points) }
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(EXTRA_STORES, adapter.getStoresWithPoints())
                .putExtra(EXTRA_COMPLETE_ORDER, completeOrder)
        )
        finish()
    }

    /**
     * A split chosen before replaces the server's; the zeros checkout starts with keep the
     * server's split.
     */
    override fun showStores(stores: List<Store>) {
        val chosen = bonuses?.takeIf { list -> list.any { it.points > 0 } }
        if (chosen != null) stores.forEach { it.writeOffPoints = 0L }
        adapter.setStores(stores)
        adapter.applyBonuses(chosen)
        showTotal()
    }

    override fun showErrorMessage(message: String?) {
        makeSnackbar(message ?: getString(R.string.error_unknown)).show()
    }

    override fun showNetworkError() {
        binding.stateViewFlipper.setStateInternetError { loadStores() }
    }

    override fun hideLoading() {
        binding.stateViewFlipper.showData()
    }

    override fun hideEmptyState() {
        binding.stateViewFlipper.showData()
    }

    override fun showBonusStores() {
        binding.recyclerWriteOff.scrollToPosition(0)
    }

    override fun showLoading() {
        binding.stateViewFlipper.showLoading()
    }

    override fun showGenericError() {
        binding.stateViewFlipper.setStateUnknownError { loadStores() }
    }

    override fun showServerError(error: ApiException) {
        showErrorMessage(error.description)
    }

    override fun showUser(data: User) {
        adapter.setWelcomePoints(data.registrationBonusPoints ?: 0L)
    }

    override fun close() {
        finish()
    }

    override fun showWelcomeHint() {
        makeSnackbar(R.string.write_off_welcome_points).show()
    }

    override fun showOfflineMessage() {
        makeSnackbar(R.string.error_no_internet_message).show()
    }

    object Launcher {
        /**
         * The result comes back under request code 3536, the code MakeOrderActivity dispatches
         * the write-off result on.
         */
        fun open(activity: Activity, points: Long, bonuses: ArrayList<WriteOffBonus>, autoSplit: Boolean, completeOrder: Boolean) {
            activity.startActivityForResult(
                Intent(activity, WriteOffPointsActivity::class.java)
                    .putExtra(EXTRA_POINTS, points)
                    .putParcelableArrayListExtra(EXTRA_BONUSES, bonuses)
                    .putExtra(EXTRA_AUTO_SPLIT, autoSplit)
                    .putExtra(EXTRA_COMPLETE_ORDER, completeOrder),
                3536
            )
        }

        /** Gives points to another phone: the server's split for SEND is shown and sent on confirm. */
        fun send(activity: Activity, phone: String, points: Long) {
            activity.startActivity(
                Intent(activity, WriteOffPointsActivity::class.java)
                    .putExtra(EXTRA_POINTS, points)
                    .putExtra(EXTRA_AUTO_SPLIT, true)
                    .putExtra(EXTRA_PHONE, phone)
            )
        }
    }

    companion object {
        val launcher = Launcher

        private const val EXTRA_POINTS = "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_points"
        private const val EXTRA_BONUSES = "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_bonuses"
        private const val EXTRA_AUTO_SPLIT = "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_auto_split"
        private const val EXTRA_STORES = "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_stores"
        private const val EXTRA_COMPLETE_ORDER = "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_complete_order"
        private const val EXTRA_PHONE = "ru.teldevia.presentation.ui.bonuspoints.writeoffpoints.extra_phone"
    }
}
