/*
 * ViewFlipper that switches between loading, empty and error children at indices 0–2. DATA maps to
 * index 3, a child beyond the three added here. Each show or setState method first sets the
 * visibility of the relevant parts from their current text, drawable and listeners. It then pauses
 * or resumes the Lottie animations and finally calls setState, which changes displayedChild. The
 * setState… wrappers bind a click action before calling the matching show method, because the
 * button's visibility depends on hasOnClickListeners. While the error child is shown, a keyboard
 * listener moves the error button's top margin.
 */
package ru.teldevia.presentation.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.ext.gone
import app.ext.isBlankText
import app.ext.show
import providers.bind
import ru.teldevia.R
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/** Component for working with loading state. */
@SuppressLint("InflateParams")
open class StateViewFlipper constructor(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    private var emptyAnimation: Int? = null

    private var errorAnimation: Int? = null

    private var state = ViewState.LOADING

    lateinit var loadingView: View

    lateinit var emptyView: View

    lateinit var errorView: View

    val imageEmpty: LottieAnimationView by lazy { emptyView.findViewById(R.id.imageEmpty) }

    val titleEmpty: AppCompatTextView by lazy { emptyView.findViewById<AppCompatTextView>(R.id.titleEmpty) }

    val textEmpty: AppCompatTextView by lazy { emptyView.findViewById<AppCompatTextView>(R.id.textEmpty) }

    val textAsButtonEmpty: AppCompatTextView by lazy { emptyView.findViewById<AppCompatTextView>(R.id.textAsButtonEmpty) }

    private val imageError: LottieAnimationView by lazy { errorView.findViewById(R.id.imageError) }

    val titleError: AppCompatTextView by lazy { errorView.findViewById<AppCompatTextView>(R.id.titleError) }

    val textError: AppCompatTextView by lazy { errorView.findViewById<AppCompatTextView>(R.id.textError) }

    val textAsButtonError: AppCompatTextView by lazy { errorView.findViewById<AppCompatTextView>(R.id.textAsButtonError) }

    init {
        // Base init runs before the subclass init, so the subclass would otherwise get two sets of
        // children and shifted indices.
        if (this !is StateViewFlipperWithoutNested) {
            LayoutInflater.from(context).also { inflater ->
                loadingView = inflater.inflate(R.layout.view_loading, null)
                addView(loadingView)
                emptyView = inflater.inflate(R.layout.view_empty, null)
                addView(emptyView)
                errorView = inflater.inflate(R.layout.view_error, null)
                addView(errorView)
            }
        }
    }

    /**
     * Top margin is dp8 while the keyboard is visible and dp60 otherwise, with the other margins
     * zeroed. The cast requires the button to sit in a ConstraintLayout.
     */
    private fun updateButtonMargin(isKeyboardVisible: Boolean) {
        val params = (textAsButtonError.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0, if (isKeyboardVisible) resources.getDimension(R.dimen.dp8).toInt() else resources.getDimension(R.dimen.dp60).toInt(), 0, 0)
        }
        textAsButtonError.layoutParams = params
    }

    private fun setState(newState: ViewState) {
        if (state != newState) {
            state = newState
            displayedChild = state.displayedChild
        }
    }

    fun observeKeyboardVisibility(activity: Activity) {
        KeyboardVisibilityEvent.setEventListener(activity) {
            // Comparing indices here is equivalent to checking state == ERROR.
            if (state.displayedChild == ViewState.ERROR.displayedChild) {
                updateButtonMargin(it)
            }
        }
    }

    fun showData() {
        setState(ViewState.DATA)
        imageEmpty.pauseAnimation()
        imageError.pauseAnimation()
    }

    fun showEmpty() {
        imageError.pauseAnimation()
        // The image is hidden only when there is neither a static drawable nor a recorded
        // animation.
        if (imageEmpty.drawable == null && emptyAnimation == null) imageEmpty.gone() else imageEmpty.show()
        if (titleEmpty.text.isBlankText()) titleEmpty.gone() else titleEmpty.show()
        if (textEmpty.text.isBlankText()) textEmpty.gone() else textEmpty.show()
        // The button appears only when it has non-blank text and a listener, which is why
        // setStateEmpty binds before calling showEmpty.
        if (!textAsButtonEmpty.text.isBlankText() && textAsButtonEmpty.hasOnClickListeners()) textAsButtonEmpty.show() else textAsButtonEmpty.gone()
        imageEmpty.resumeAnimation()
        setState(ViewState.EMPTY)
    }

    @SuppressLint("ResourceType")
    fun showInternetError() {
        // Unlike setStateError, this path leaves the error image and button visibility and the
        // button margin as they were.
        setErrorAnimimation(R.raw.wi_fi)
        titleError.text = context.getString(R.string.error_internet)
        textError.text = context.getString(R.string.error_description)
        // An earlier setStateError may have hidden them while they were blank.
        titleError.show()
        textError.show()
        setState(ViewState.ERROR)
    }

    fun showLoading() {
        setState(ViewState.LOADING)
        imageEmpty.pauseAnimation()
        imageError.pauseAnimation()
    }

    @SuppressLint("ResourceType")
    fun showUnknownError() {
        setErrorAnimimation(R.raw.unknown_error)
        titleError.text = context.getString(R.string.error_title)
        textError.text = context.getString(R.string.error_description)
        // An earlier setStateError may have hidden them while they were blank.
        titleError.show()
        textError.show()
        setState(ViewState.ERROR)
    }

    fun setStateEmpty(unitButtonClick: () -> Unit) {
        textAsButtonEmpty.bind { unitButtonClick.invoke() }
        showEmpty()
    }

    @SuppressLint("ResourceType")
    fun setStateInternetError(unitButtonClick: () -> Unit) {
        textAsButtonError.text = context.getString(R.string.update)
        textAsButtonError.bind { unitButtonClick.invoke() }
        showInternetError()
    }

    @SuppressLint("ResourceType")
    fun setStateUnknownError(unitButtonClick: () -> Unit) {
        // showUnknownError calls setErrorAnimimation again with the same id, so the second call
        // skips reloading and only plays the animation again.
        setErrorAnimimation(R.raw.unknown_error)
        textAsButtonError.text = context.getString(R.string.update)
        textAsButtonError.bind { unitButtonClick.invoke() }
        showUnknownError()
    }

    /**
     * With the default false, the error button gets the dp60 top margin.
     */
    fun setStateError(isKeyboardVisible: Boolean = false) {
        imageEmpty.pauseAnimation()
        if (imageError.drawable == null && errorAnimation == null) imageError.gone() else imageError.show()
        if (titleError.text.isBlankText()) titleError.gone() else titleError.show()
        if (textError.text.isBlankText()) textError.gone() else textError.show()
        if (!textAsButtonError.text.isBlankText() && textAsButtonError.hasOnClickListeners()) textAsButtonError.show() else textAsButtonError.gone()
        imageError.resumeAnimation()
        setState(ViewState.ERROR)
        updateButtonMargin(isKeyboardVisible)
    }

    fun setStateErrorWithButton(isKeyboardVisible: Boolean = false, unitButtonClick: () -> Unit) {
        textAsButtonError.bind { unitButtonClick.invoke() }
        setStateError(isKeyboardVisible)
    }

    fun setEmptyImage(drawableRes: Int) {
        // Clearing the id makes a later setEmptyAnimimation reload even with the previous id, and
        // makes showEmpty's visibility check depend on the drawable.
        emptyAnimation = null
        imageEmpty.setImageResource(drawableRes)
    }

    fun setEmptyAnimimation(drawableRes: Int) {
        // Loads only when the id differs from the stored one. For example, two calls with the same
        // raw id load it once.
        if (emptyAnimation == null || emptyAnimation != drawableRes) {
            emptyAnimation = drawableRes
            imageEmpty.setAnimation(drawableRes)
        }
    }

    fun setErrorImage(drawableRes: Int) {
        errorAnimation = null
        imageError.setImageResource(drawableRes)
    }

    fun setErrorAnimimation(drawableRes: Int) {
        if (errorAnimation == null || errorAnimation != drawableRes) {
            errorAnimation = drawableRes
            imageError.setAnimation(drawableRes)
        }
        // Playback restarts on every call, even when the animation was not reloaded.
        imageError.playAnimation()
    }

    /**
     * Indices 0–2 must match the addView order in init.
     */
    enum class ViewState(val displayedChild: Int) {
        LOADING(0),
        EMPTY(1),
        ERROR(2),
        DATA(3)
    }
}
