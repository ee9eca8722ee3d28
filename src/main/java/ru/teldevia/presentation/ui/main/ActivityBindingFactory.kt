/*
 * Builds the main screen's MainBinding from an activity's root view, serving as the factory for
 * the binding delegate.
 */
package ru.teldevia.presentation.ui.main

import app.base.BaseActivity
import app.binding.MainBinding
import by.kirich1409.viewbindingdelegate.internal.findRootView

internal class ActivityBindingFactory : (BaseActivity) -> MainBinding {
    override fun invoke(activity: BaseActivity): MainBinding =
        MainBinding.bind(findRootView(activity))
}
