/*
 * Base RecyclerView holder that inflates layoutId into parent and wraps the item view in a
 * ViewBinding made by the subclass.
 */
package app.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.inflate

abstract class BindingViewHolder<out VB: ViewBinding>(parent: ViewGroup, @LayoutRes layoutId: Int) :
    RecyclerView.ViewHolder(parent.inflate(layoutId)) {

    /**
     * createBinding is called while this base class is being constructed, before subclass
     * properties are set, so implementations should use only the view argument.
     */
    protected val binding = createBinding(itemView)

    protected val itemContext: Context
        get() = binding.root.context

    abstract fun createBinding(view: View) : VB
}
