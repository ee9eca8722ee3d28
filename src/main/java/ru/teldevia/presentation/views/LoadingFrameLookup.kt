/*
 * Function object that looks up the frameButtonLoading FrameLayout in the ButtonLoading's loading
 * view on every call.
 */
package ru.teldevia.presentation.views

import android.widget.FrameLayout
import ru.teldevia.R

internal class LoadingFrameLookup(private val loading: ButtonLoading) : () -> FrameLayout {
    override fun invoke(): FrameLayout = loading.loadingView.findViewById(R.id.frameButtonLoading)
}
