/*
 * Lets the user pick a bank for a payment. The caller passes a price and an Order in the launch
 * intent, and the presenter loads the banks into SbpAdapter. A bank click returns RESULT_OK
 * carrying the price, the order and the chosen bank. Toolbar navigation, back with the keyboard
 * hidden, and onBankNotFoundCancel all return RESULT_CANCELED with no data. stateFlipper switches
 * between the loading, data and error states, and both error states retry through
 * presenter.loadBanks.
 */
package ru.teldevia.presentation.ui.sbp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import altelin.AlteLinListener
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import ru.teldevia.R
import ru.teldevia.data.model.Order
import ru.teldevia.data.model.SbpBank
import ru.teldevia.databinding.ActivitySbpBinding
import sbp.SbpAdapter
import sbp.SbpPresenter
import sbp.SbpView
import by.kirich1409.viewbindingdelegate.viewBinding

class SbpActivity : KeyboardActivity(), SbpView, AlteLinListener {

    companion object Launcher {

        /**
         * The price and order properties read these keys back. The result uses different keys,
         * prefixed with result_.
         */
        fun createIntent(context: Context, price: Long, order: Order): Intent {
            return Intent(context, SbpActivity::class.java).apply {
                putExtra("extra_price", price)
                putExtra("extra_order", order)
            }
        }
    }

    val binding: ActivitySbpBinding by viewBinding(ActivitySbpBinding::bind)

    @Inject
    lateinit var presenter: SbpPresenter

    @Inject
    lateinit var sbpAdapter: SbpAdapter

    /**
     * Read lazily on first use; a missing extra gives 0.
     */
    private val price: Long by lazy { intent.getLongExtra("extra_price", 0L) }

    /**
     * Null when there is no intent or no "extra_order" extra. API 33 and above use the typed
     * getter, while older versions cast with as?, which also gives null if the extra is not an
     * Order.
     */
    private val order: Order? by lazy {
        val launchIntent: Intent? = intent
        if (launchIntent != null && launchIntent.hasExtra("extra_order")) {
            if (Build.VERSION.SDK_INT >= 33) {
                launchIntent.getParcelableExtra("extra_order", Order::class.java)
            } else {
                launchIntent.getParcelableExtra<Parcelable>("extra_order") as? Order
            }
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbp)
        activityComponent.injectSbpActivity(this)
        presenter.attachView(this)

        setupViews()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * While the keyboard is open, a back press only hides it. The next back press cancels and
     * finishes.
     */
    override fun onBackPressed() {
        when {
            KeyboardVisibilityEvent.isKeyboardVisible(this) -> hideKeyboard2()
            else -> finishWithResult(null)
        }
    }

    private fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { finishWithResult(null) }

        sbpAdapter.setOnHideKeyboardListener {
            hideKeyboard2()
        }
        sbpAdapter.setOnBankClickListener {
            finishWithResult(it)
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = sbpAdapter

        // Called last, after the adapter and its listeners are in place.
        presenter.loadBanks()
    }

    /**
     * A null bank means cancel: RESULT_CANCELED with no data. Otherwise the price, the order
     * (possibly null) and the bank are returned under result_extra_ keys. finish() runs in both
     * cases.
     */
    private fun finishWithResult(bank: SbpBank?) {
        if (bank == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            val intent = Intent().apply {
                putExtra("result_extra_price", price)
                putExtra("result_extra_order", order)
                putExtra("result_extra_sbp_bank", bank)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun showBanks(banks: List<SbpBank>) {
        sbpAdapter.setItems(banks)
    }

    override fun showProgress() {
        binding.stateFlipper.showLoading()
    }

    override fun showContent() {
        binding.stateFlipper.showData()
    }

    override fun showInternetError() {
        // The retry action reloads the banks, as in showUnknownError.
        binding.stateFlipper.setStateInternetError {
            this.presenter.loadBanks()
        }
    }

    override fun showUnknownError() {
        binding.stateFlipper.setStateUnknownError {
            this.presenter.loadBanks()
        }
    }

    /**
     * Arrives through AlteLinListener and is handled like a back press, so the picker finishes
     * with RESULT_CANCELED.
     */
    override fun onBankNotFoundCancel() {
        finishWithResult(null)
    }
}
