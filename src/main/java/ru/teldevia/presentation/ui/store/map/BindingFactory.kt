/*
 * Builds the store map screen's view binding from the view the fragment has already inflated.
 */
package ru.teldevia.presentation.ui.store.map

import app.base.LifecycleFragment
import ru.teldevia.databinding.FragmentStoreMapBinding

class BindingFactory : (LifecycleFragment) -> FragmentStoreMapBinding {
    override fun invoke(fragment: LifecycleFragment) = FragmentStoreMapBinding.bind(fragment.requireView())
}
