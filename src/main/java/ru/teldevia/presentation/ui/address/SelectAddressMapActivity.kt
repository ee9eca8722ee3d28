/*
 * Hosts the address-selection fragment on a map screen and routes the system back press to it.
 * createIntent stores a StartFrom value in the intent as a Parcelable, and the lazy startFrom
 * reads it back with the getter that fits the running API level. On first creation, onCreate sets
 * up the layout, injection and a translucent status bar, then adds SelectAddressFragment under the
 * tag "select_address". onBackPressed looks the fragment up by that same tag, so the two tag
 * strings must stay identical.
 */
package ru.teldevia.presentation.ui.address

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.teldevia.R
import ru.teldevia.data.enums.StartFrom
import ru.teldevia.databinding.ActivitySelectAddressBinding

/**
 * Activity для работы с картой
 */
class SelectAddressMapActivity : KeyboardActivity() {

    val binding by viewBinding(ActivitySelectAddressBinding::bind)

    /**
     * Evaluated once, on first access in onCreate; null when the extra is missing or its payload
     * is not a StartFrom, and then no fragment is added.
     */
    private val startFrom: StartFrom? by lazy {
        if (intent != null && intent.hasExtra(EXTRA_ARG_START_FROM)) {
            // The typed getParcelableExtra overload exists only from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(EXTRA_ARG_START_FROM, StartFrom::class.java)
            } else {
                // The safe cast yields null instead of throwing when the stored Parcelable is some
                // other type.
                intent.getParcelableExtra<Parcelable>(EXTRA_ARG_START_FROM) as? StartFrom
            }
        } else {
            null
        }
    }

    companion object {
        private const val EXTRA_ARG_START_FROM = "ru.teldevia.presentation.ui.address.arg_start_from"

        fun createIntent(
            context: Context,
            startFrom: StartFrom = StartFrom.SPLASH
        ): Intent {
            return Intent(context, SelectAddressMapActivity::class.java).apply {
                // The cast picks the Parcelable overload of putExtra, which matches how startFrom
                // reads the value back.
                putExtra(EXTRA_ARG_START_FROM, startFrom as Parcelable)
            }
        }
    }

    /**
     * super is not called, so the default back handling never runs here; if the tagged fragment or
     * its presenter is absent, the press does nothing.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("select_address") as SelectAddressFragment?)
            ?.presenter?.checkUserCity()
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_address)
        activityComponent.injectSelectAddressMapActivity(this)

        // Lets the layout draw beneath the status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        // This runs only on the first create; on recreation the restored fragment is kept.
        if (savedInstanceState == null) startFrom?.let { startFrom ->
            SelectAddressFragment.newInstance(startFrom)?.run {
                // Replace rather than add, and the tag must match the lookup in onBackPressed.
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.rootContainer,
                        this,
                        "select_address"
                    )
                    .commit()
            }
        }

    }

}
