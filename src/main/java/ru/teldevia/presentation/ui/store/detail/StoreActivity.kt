/*
 * Hosts a store's detail screen: it reads the store id from its launch intent, puts
 * StoreDetailFragment for that id into the container, and acts as the FragmentRouter so that
 * fragments pushed from it stack in the same container. As a CartCountView it gets cart counts
 * from the injected presenter, which is attached in onCreate after injection and detached in
 * onDestroy, and it shows or hides the floating cart button by those counts. Tapping that button
 * ends the activity with a result for its caller.
 */
package ru.teldevia.presentation.ui.store.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.gone
import app.ext.show
import javax.inject.Inject
import menu.CartCountPresenter
import menu.CartCountView
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import ru.teldevia.R
import ru.teldevia.databinding.ActivityFragmentContainerBinding

class StoreActivity: KeyboardActivity(), FragmentRouter, CartCountView {

    @Inject
    lateinit var presenter: CartCountPresenter
    val binding by viewBinding(ActivityFragmentContainerBinding::bind)

    /**
     * Read once on first use; a missing extra gives 0.
     */
    private val storeId: Long by lazy {
        intent.getLongExtra(KEY_STORE_ID, 0)
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container)

        // Injection must come first: presenter is lateinit, and attachView would throw if it ran
        // before the field is set.
        activityComponent.injectStoreActivity(this)
        presenter.attachView(this)

        binding.layoutFabContainerGinzaShopActivity.setOnClickListener {
            // Finish with result code 386 so the calling screen can react to the cart button
            setResult(386, intent)
            finish()
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StoreDetailFragment.newInstance(storeId))
            .commit()
    }

    override fun selectTab(route: Route) {}

    override fun switchTab(route: Route) {}

    @SuppressLint("CommitTransaction")
    override fun showFragment(
        fragment: Fragment,
        addStackStrategy: PushRouteStrategy,
        addToStack: Boolean
    ) {
        // Each push replaces the container content and goes on the back stack, so Back restores
        // the previous fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun setCartCount(itemCount: Long?) {
        // A count of 0 hides both the button and its counter; any other count, such as 3, shows
        // both with the text 3.
        if(itemCount != 0L){
            binding.emojiTextViewStoreActivityCartCounter.show()
            binding.layoutFabContainerGinzaShopActivity.show()
            binding.emojiTextViewStoreActivityCartCounter.text = itemCount.toString()
        }else{
            binding.layoutFabContainerGinzaShopActivity.gone()
            binding.emojiTextViewStoreActivityCartCounter.gone()
        }
    }

    companion object {
        private const val KEY_STORE_ID = "store_id"

        fun createIntent(context: Context, storeId: Long?): Intent {
            return Intent(context, StoreActivity::class.java)
                .apply {
                    putExtra(KEY_STORE_ID, storeId)
                }
        }
    }
}
