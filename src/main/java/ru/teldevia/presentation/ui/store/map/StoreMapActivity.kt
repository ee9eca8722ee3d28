/*
 * Shows a store map by hosting one StoreMapFragment in a fragment container and passing it the
 * store type code from the launch intent. Callers build that intent with createIntent, and
 * onCreate injects dependencies before adding the fragment. One result code from a child screen is
 * passed up to this activity's own caller.
 */
package ru.teldevia.presentation.ui.store.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.KeyboardActivity
import app.router.Route
import ru.teldevia.R
import ru.teldevia.databinding.ActivityFragmentContainerBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class StoreMapActivity : KeyboardActivity() {

    private val binding by viewBinding(ActivityFragmentContainerBinding::bind)
    private val storeId by lazy {
        intent.getLongExtra("store_id", 0L)
    }
    private val storeType by lazy {
        // Null if the intent has no "store_type" extra; createIntent always sets it.
        intent.getStringExtra("store_type")
    }

    companion object {

        fun createIntent(context: Context, storeTypeCode: String): Intent {
            return Intent(context, StoreMapActivity::class.java)
                .apply {
                    putExtra("store_type", storeTypeCode)
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val RESULT_CLEAR_PRELOAD = 386
        // When a child screen returns 386, this activity returns the same code with its own launch
        // intent and closes, so the result travels further up the back stack.
        if (resultCode == RESULT_CLEAR_PRELOAD) {
            setResult(RESULT_CLEAR_PRELOAD, intent)
            finish()
        }
    }


    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        activityComponent.injectStoreMapActivity(this)

        // The fragment is created with Route.REST and the possibly null storeType, and replace
        // swaps out whatever fragment R.id.container already holds.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                StoreMapFragment.newInstanceForRoute(Route.REST, storeType)
            )
            .commit()
    }

}
