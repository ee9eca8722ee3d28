package ru.teldevia.presentation.views

import android.content.Context
import com.google.android.material.slider.RangeSlider
import kotlin.math.roundToInt

/**
 * A two-thumb slider over [absoluteMinValue, absoluteMaxValue], a Material RangeSlider; both thumbs
 * start at the ends. thumbSizeDp and lineHeightDp size the thumbs and the track.
 */
class RangeSeekBar<T : Number>(
    absoluteMinValue: T,
    absoluteMaxValue: T,
    context: Context,
    thumbSizeDp: Int,
    lineHeightDp: Int,
) : RangeSlider(context) {

    private var notifyWhileDragging = false

    init {
        valueFrom = absoluteMinValue.toFloat()
        valueTo = absoluteMaxValue.toFloat()
        values = listOf(valueFrom, valueTo)
        val density = resources.displayMetrics.density
        thumbRadius = (thumbSizeDp * density / 2).roundToInt()
        trackHeight = (lineHeightDp * density).roundToInt()
    }

    var selectedMinValue: Double
        get() = values[0].toDouble()
        set(value) {
            values = listOf(value.toFloat(), values[1])
        }

    var selectedMaxValue: Double
        get() = values[1].toDouble()
        set(value) {
            values = listOf(values[0], value.toFloat())
        }

    fun setNotifyWhileDragging(notify: Boolean) {
        notifyWhileDragging = notify
    }

    /** The listener hears of the user's changes: on release, and while dragging if asked to. */
    fun setOnRangeSeekBarChangeListener(listener: (RangeSeekBar<T>, Double, Double) -> Unit) {
        addOnChangeListener { _, _, fromUser ->
            if (fromUser && notifyWhileDragging) listener(this, selectedMinValue, selectedMaxValue)
        }
        addOnSliderTouchListener(object : OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) = Unit

            override fun onStopTrackingTouch(slider: RangeSlider) = listener(this@RangeSeekBar, selectedMinValue, selectedMaxValue)
        })
    }
}
