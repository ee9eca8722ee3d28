/*
 * Function object that looks up the buttonData text view in the ButtonLoading's data view on every
 * call.
 */
package ru.teldevia.presentation.views

import androidx.appcompat.widget.AppCompatTextView
import ru.teldevia.R

internal class DataTextLookup(private val loading: ButtonLoading) : () -> AppCompatTextView {
    override fun invoke(): AppCompatTextView = loading.dataView.findViewById(R.id.buttonData)
}
