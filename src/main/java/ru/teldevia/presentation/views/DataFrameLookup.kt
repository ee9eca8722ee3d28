/*
 * Function object that looks up the frameButtonData FrameLayout in the ButtonLoading's data view
 * on every call.
 */
package ru.teldevia.presentation.views

import android.widget.FrameLayout
import ru.teldevia.R

internal class DataFrameLookup(private val loading: ButtonLoading) : () -> FrameLayout {
    override fun invoke(): FrameLayout = loading.dataView.findViewById(R.id.frameButtonData)
}
