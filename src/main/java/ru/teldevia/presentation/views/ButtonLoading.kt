/*
 * Button that flips between a loading child (index 0) and a data child (index 1), both inflated in
 * init in the order ButtonState expects. showData and showLoading go through setState, which flips
 * only on a real change but always recomputes isEnabled, so the flipper is enabled only in the
 * data state. frameData is bound to a lambda that calls performClick on the button itself, so
 * click listeners belong on ButtonLoading rather than on its children.
 */
package ru.teldevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatTextView
import providers.bind
import ru.teldevia.R

/** Custom view buttons for loading data. */
class ButtonLoading constructor(context: Context?, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    /**
     * Lazy lookups read loadingView and dataView, so they must not be touched before init has
     * assigned both.
     */
    private val frameLoading: FrameLayout by lazy { loadingView.findViewById<FrameLayout>(R.id.frameLoading) }

    private val frameData: FrameLayout by lazy { dataView.findViewById<FrameLayout>(R.id.frameData) }

    private val textData: AppCompatTextView by lazy { dataView.findViewById<AppCompatTextView>(R.id.textData) }

    /**
     * Starts as DATA, so init shows child 1 first.
     */
    private var state = ButtonState.DATA

    internal lateinit var loadingView: View

    internal lateinit var dataView: View

    init {
        LayoutInflater.from(this.context).also { inflater ->
            loadingView = inflater.inflate(R.layout.view_button_loading, null)
            addView(loadingView)
            dataView = inflater.inflate(R.layout.view_button_data, null)
            addView(dataView)
        }
        displayedChild = state.displayedChild
        frameData.bind { performClick() }
    }

    private fun setState(newState: ButtonState) {
        if (state != newState) {
            state = newState
            displayedChild = state.displayedChild
        }
        // Runs even when the state is unchanged, keeping isEnabled in step with the current state.
        isEnabled = isDataState()
    }

    fun isDataState() = state == ButtonState.DATA

    fun showData() = setState(ButtonState.DATA)

    fun showLoading() = setState(ButtonState.LOADING)

    fun setButtonText(text: String) {
        textData.text = text
    }

    /**
     * Only affects frameData, separate from the flipper's own isEnabled that setState manages.
     */
    fun setEnable(isEnabled: Boolean) {
        frameData.isEnabled = isEnabled
    }

    fun setItemBackground(itemRes: Int) {
        frameLoading.setBackgroundResource(itemRes)
        frameData.setBackgroundResource(itemRes)
    }

    fun setTextSize(size: Float) {
        textData.textSize = size
    }

    /**
     * These indices must match the addView order in init.
     */
    enum class ButtonState(val displayedChild: Int) {
        LOADING(0),
        DATA(1)
    }
}
