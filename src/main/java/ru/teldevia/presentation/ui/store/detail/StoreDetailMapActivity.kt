/*
 * Shows StoreMapFragment for the store id passed in the intent, using 0 if it is absent, and
 * relays a 386 result from activities it starts back to its own caller, finishing itself so the
 * code travels up the chain. createIntent and onCreate share the "store_id" key, so both must
 * change together.
 */
package ru.teldevia.presentation.ui.store.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.teldevia.R
import ru.teldevia.databinding.ActivityFragmentContainerBinding
import ru.teldevia.presentation.ui.store.map.StoreMapFragment

class StoreDetailMapActivity: KeyboardActivity() {

    val binding by viewBinding(ActivityFragmentContainerBinding::bind)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward result code 386 from StoreActivity to this screen's caller
        if(resultCode == 386){
            setResult(386, intent)
            // Finishing after setResult hands the code to the caller, with this activity's own
            // launch intent as the data.
            finish()
        }
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        activityComponent.injectStoreDetailMapActivity(this)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StoreMapFragment.newInstanceForStore(intent.getLongExtra("store_id", 0)))
            .commit()
    }

    companion object {

        fun createIntent(context: Context, storeId: Long): Intent {
            return Intent(context, StoreDetailMapActivity::class.java)
                .putExtra("store_id", storeId)
        }
    }
}
