/*
 * Lists the comments for an order, lets the user pick or delete one, and returns the outcome to
 * the calling screen. The presenter drives the state flipper and the list through the view
 * methods. Item and delete clicks from the adapter go back to the presenter, and
 * setResultAndFinish packs the chosen comment and the current list into the result intent.
 */
package ru.teldevia.presentation.ui.makeorder.comments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.KeyboardActivity
import comments.CommentsAdapter
import comments.CommentsPresenter
import comments.CommentsView
import databinding.ActivityCommentsBinding
import app.ext.ApiException
import ru.teldevia.R
import ru.teldevia.data.model.Comment
import providers.makeSnackbar
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject

class CommentsActivity : KeyboardActivity(), CommentsView {

    @Inject
    lateinit var presenter: CommentsPresenter

    val binding: ActivityCommentsBinding by viewBinding(ActivityCommentsBinding::bind)

    /**
     * Created in onCreate; it is nullable so that view calls made before it exists do nothing.
     */
    private var adapter: CommentsAdapter? = null

    override fun selectPosition(position: Int) {
        adapter?.selectPosition(position)
    }
    override fun showNoInternetError() {
        showMessage(getString(R.string.error_no_internet_message))
    }

    override fun showData() = binding.stateViewFlipper.showData()

    override fun showLoading() = binding.stateViewFlipper.showLoading()

    override fun showInternetError() = binding.stateViewFlipper.showInternetError()

    override fun showUnknownError() = binding.stateViewFlipper.showUnknownError()

    override fun showApiError(apiError: ApiException) =
        binding.stateViewFlipper.setStateErrorWithButton {}

    /**
     * The result uses the keys comment and comments, and the caller must read the same keys.
     */
    override fun setResultAndFinish(selectedComment: Comment?, comments: ArrayList<Comment>?) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra("comment", selectedComment)
                .putExtra("comments", comments)
        )
        hideKeyboardAndFinish()
    }

    override fun showMessage(message: String?) {
        makeSnackbar(message
            ?: getString(R.string.error_unknown)).show()
    }

    override fun showDefaultError() {
        makeSnackbar(R.string.error_unknown).show()
    }

    /**
     * Returns Unit when the adapter is not set, so the expression body still matches the Unit
     * return type.
     */
    override fun showComments(comments: List<Comment>) =
        adapter?.setComments(comments) ?: Unit

    override fun onBackPressed() {
        // Back leaves with no selected comment but still passes the adapter's list, so the caller
        // gets the list as it now stands.
        setResultAndFinish(null, adapter?.comments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_comments)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Injection runs after the layout is set and before attachView, since presenter is
        // lateinit and would throw if it were read first.
        activityComponent.injectCommentsActivity(this)
        presenter.attachView(this)

        binding.recyclerViewComments.run {
            layoutManager = LinearLayoutManager(this@CommentsActivity)

            // Inside run, adapter is the RecyclerView's property. The apply block also stores the
            // new adapter in the activity field that the view methods and click handlers use.
            adapter = CommentsAdapter(
                onItemClick = { comment, _ ->
                    presenter.onCommentSelected(
                        comment,
                        this@CommentsActivity.adapter?.comments)
                },
                onDeleteClick = {selectedComment, position ->
                    presenter.onCommentDeleted(selectedComment, position)
                }
            )
                .apply { this@CommentsActivity.adapter = this }
        }

        presenter.attachRecyclerView(binding.recyclerViewComments)

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    companion object {

        /** Создает [Intent] для элемента [CommentsActivity]. */
        fun createIntent(context: Context): Intent =
            Intent(context, CommentsActivity::class.java)


    }

}
