/*
 * Handles the info and save actions of the options sheet for a ProductOptionsView.
 */
package productoptions

import app.base.BasePresenter
import app.network.api.CartApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import ru.teldevia.data.model.OptionItem

class ProductOptionsPresenter @Inject constructor(
    private val cartRepository: CartApi
) : BasePresenter<ProductOptionsView>() {

    fun onInfoClick() {
        view.showOptionsInfo()
    }

    fun saveOptions(productId: Long, options: List<OptionItem>) {
        view.hideLoading()
        // The request runs on the IO scheduler and reports back on the main thread. doOnEvent
        // fires on both success and error, so showLoading is called either way, before
        // onOptionsSaved.
        subscribeSingle(
            single = cartRepository.updateItemOptions(productId, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ -> view.showLoading() },
            onSuccess = { view.onOptionsSaved() },
            onError = { }
        )
    }
}
