/*
 * Same state flipper filled with alternative loading, empty and error layouts. The base init skips
 * its own inflation for this class, so these three children take indices 0–2 as ViewState expects.
 * This init runs after the base init, and the lazy view lookups then read from these layouts.
 */
package ru.teldevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ru.teldevia.R

/** Component for working with loading state. */
@SuppressLint("InflateParams")
class StateViewFlipperWithoutNested constructor(context: Context, attrs: AttributeSet?) : StateViewFlipper(context, attrs) {
    init {
        LayoutInflater.from(context).also { inflater ->
            loadingView = inflater.inflate(R.layout.view_loading_withot_nested, null)
            addView(loadingView)
            emptyView = inflater.inflate(R.layout.view_empty_withot_nested, null)
            addView(emptyView)
            errorView = inflater.inflate(R.layout.view_error_withot_nested, null)
            addView(errorView)
        }
    }
}
