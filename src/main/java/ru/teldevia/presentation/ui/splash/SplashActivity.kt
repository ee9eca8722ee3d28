/*
 * Runs the launch screen: it injects and attaches OrdersPresenter, starts loading data, plays a
 * Lottie animation and asks for location permissions. The presenter gets two signals:
 * onViewAttached when the first animation ends and onDataLoaded when the permission request
 * answers. It replies through the OrdersView methods. showOrders opens MainActivity with the
 * unfinished orders, showOnboarding opens the address map, showPlaceholder switches to a second
 * animation, and showNetworkError shows an error whose retry reloads the data. Both navigation
 * paths finish this activity.
 */
package ru.teldevia.presentation.ui.splash

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.base.KeyboardActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tbruyelle.rxpermissions3.RxPermissions
import app.ext.gone
import app.ext.show
import javax.inject.Inject
import app.locale.LocaleManager
import app.locale.LocaleUpdater
import app.orders.OrdersPresenter
import app.orders.OrdersView
import ru.teldevia.R
import ru.teldevia.data.model.Order
import ru.teldevia.databinding.ActivitySplashBinding
import ru.teldevia.presentation.ui.address.SelectAddressMapActivity
import ru.teldevia.presentation.ui.main.MainActivity
import io.reactivex.rxjava3.disposables.Disposable

@SuppressLint("CustomSplashScreen")
class SplashActivity : KeyboardActivity(), OrdersView {

    val binding by viewBinding(ActivitySplashBinding::bind)

    @Inject
    lateinit var presenter: OrdersPresenter

    private var disposable: Disposable? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_splash)
        activityComponent.injectSplashActivity(this)
        presenter.attachView(this)
        presenter.loadData()
        // Apply the stored language by hand on API < 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The stored language is applied to the animation view's context and handed with
            // getLocaleTarget() to LocaleUpdater.
            val localeManager = LocaleManager
            LocaleUpdater.update(
                localeManager.setLanguage(
                    binding.lottieAnimationViewSplash1.context,
                    localeManager.getLanguage(this)
                ),
                getLocaleTarget()
            )
        }

        binding.lottieAnimationViewSplash1.addAnimatorListener(
            object : Animator.AnimatorListener {

                override fun onAnimationCancel(animator: Animator) = Unit

                // The end of the first animation tells the presenter that the screen is ready.
                override fun onAnimationEnd(animator: Animator) {
                    presenter.onViewAttached()
                }

                override fun onAnimationRepeat(animator: Animator) = Unit

                override fun onAnimationStart(animator: Animator) = Unit
            }
        )
        requestLocationPermission()
    }

    override fun onDestroy() {
        presenter.detachView()
        // Disposing keeps a permission answer that arrives after destruction from reaching the
        // detached presenter.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun showOrders(unfinishedOrders: List<Order>) {
        startActivity(MainActivity.newIntent(this, unfinishedOrders))
        hideKeyboardAndFinish()
    }

    override fun showNetworkError() {
        binding.stateViewFlipper.setStateInternetError { presenter.loadData() }
    }

    override fun showProgress() {
        binding.stateViewFlipper.showData()
    }

    override fun showPlaceholder() {
        // Swaps the first animation for the second and starts it. The listener is only on the
        // first one, so the second one ending triggers nothing here.
        binding.lottieAnimationViewSplash2.show()
        binding.lottieAnimationViewSplash1.gone()
        binding.lottieAnimationViewSplash2.playAnimation()
    }

    override fun showOnboarding() {
        startActivity(SelectAddressMapActivity.createIntent(this))
        hideKeyboardAndFinish()
    }

    private fun requestLocationPermission() {
        // The subscriber ignores the emitted result, so onDataLoaded follows whether or not the
        // permissions were granted.
        disposable = RxPermissions(this)
            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe {
                presenter.onDataLoaded()
            }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, SplashActivity::class.java)
    }
}
