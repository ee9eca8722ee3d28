package comments

import app.base.BaseView
import app.ext.ApiException
import ru.teldevia.data.model.Comment

/**
 * The full list of saved comments. Loading states belong to the first page; the errors of later
 * pages and of deletions are messages.
 */
interface CommentsView : BaseView {

    fun showLoading()

    fun showData()

    fun showComments(comments: List<Comment>)

    fun selectPosition(position: Int)

    fun setResultAndFinish(selectedComment: Comment?, comments: ArrayList<Comment>?)

    fun showInternetError()

    fun showUnknownError()

    fun showApiError(apiError: ApiException)

    fun showNoInternetError()

    fun showMessage(message: String?)

    fun showDefaultError()
}
