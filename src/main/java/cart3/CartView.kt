/*
 * Declares the callbacks CartPresenter drives: separate error variants for general requests and
 * for order loading, show and hide pairs for order and file-download progress, and results for
 * cards, orders, favorites and files.
 */
package cart3

import androidx.annotation.ColorRes
import app.base.BaseView
import app.ext.ApiException
import okhttp3.ResponseBody
import ru.teldevia.R
import ru.teldevia.data.model.Card
import ru.teldevia.data.model.Order
import java.io.File

interface CartView : BaseView {
    fun showApiError(error: ApiException)

    fun showOfflineError()

    fun showGenericError()

    fun showFile(file: File)

    fun showCards(cards: List<Card>?, total: Int)

    fun showOrder(order: Order, isRepeat: Boolean)

    fun showCartUpdated()

    fun showFavoriteChanged(position: Int)

    fun showProgress()

    fun hideProgress()

    fun showOrderApiError(error: ApiException)

    fun showOrderOfflineError()

    fun showOrderFailure()

    fun showUploadProgress()

    fun hideUploadProgress()

    fun onFileUploaded(body: ResponseBody, file: File)

    fun showOrderNotFound()

    /**
     * color defaults to R.color.black_87; message is null when the failed download's error carried
     * no message.
     */
    fun showMessage(message: String?, @ColorRes color: Int = R.color.black_87)
}
