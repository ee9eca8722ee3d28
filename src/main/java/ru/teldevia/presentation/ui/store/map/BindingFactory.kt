package ru.teldevia.presentation.ui.store.map

import androidx.viewbinding.ViewBinding
import app.base.LifecycleFragment
import ru.teldevia.databinding.FragmentStoreMapBinding

class BindingFactory : (LifecycleFragment) -> ViewBinding {
    /**
     * Binds the already inflated view. requireView throws if the fragment has no view.
     */
    override fun invoke(fragment: LifecycleFragment) = FragmentStoreMapBinding.bind(fragment.requireView())
}
