/*
 * Hosts a single fragment container that starts with GinzaShopFragment and overlays a cart button
 * whose badge follows the count pushed by CartPresenter. Tapping the cart finishes the screen with
 * result code 386 and the launching intent. As FragmentRouter, it only handles showFragment, which
 * swaps the container and pushes onto the back stack; the tab methods do nothing. The presenter is
 * attached after injection in onCreate and detached before super.onDestroy.
 */
package ru.teldevia.presentation.ui.ginzashop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.KeyboardActivity
import cart2.CartCountView
import cart2.CartPresenter
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ext.gone
import app.ext.show
import app.navigation.FragmentRouter
import app.router.PushRouteStrategy
import app.router.Route
import ru.teldevia.R
import ru.teldevia.databinding.ActivityFragmentContainerBinding
import javax.inject.Inject

class GinzaShopActivity : KeyboardActivity(), FragmentRouter, CartCountView {
    @Inject
    lateinit var presenter: CartPresenter

    val binding by viewBinding(BindingFactory())

    private fun handleCartClick(view: View) {
        // The caller receives code 386 along with this activity's own intent.
        setResult(386, intent)
        finish()
    }

    /**
     * The counter and its button container are toggled together, so a count of 3 shows both with
     * "3".
     */
    override fun showItemCount(itemCount: Long?) {
        // The badge is hidden for 0 and for a null count.
        if(itemCount != null && itemCount != 0L){
            binding.emojiTextViewStoreActivityCartCounter.show()
            binding.layoutFabContainerGinzaShopActivity.show()
            binding.emojiTextViewStoreActivityCartCounter.text = itemCount.toString()
        } else{
            binding.layoutFabContainerGinzaShopActivity.gone()
            binding.emojiTextViewStoreActivityCartCounter.gone()
        }
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        activityComponent.injectGinzaShopActivity(this)
        presenter.attachView(this)
        binding.layoutFabContainerGinzaShopActivity.setOnClickListener { handleCartClick(it) }
        // The shop fragment is the first content placed in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, GinzaShopFragment.newInstance())
            .commit()

    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * There are no tabs in this screen, so tab routing is ignored.
     */
    override fun switchTab(route: Route) {
        return
    }

    override fun selectTab(route: Route) {
        return
    }

    /**
     * addStackStrategy and addToStack are ignored. Every fragment is pushed onto the back stack,
     * so Back returns to the previous one.
     */
    @SuppressLint("CommitTransaction")
    override fun showFragment(fragment: Fragment, addStackStrategy: PushRouteStrategy, addToStack: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, GinzaShopActivity::class.java)
    }

    class BindingFactory : (BaseActivity) -> ActivityFragmentContainerBinding {
        override fun invoke(activity: BaseActivity) = ActivityFragmentContainerBinding.bind(findRootView(activity))
    }
}
