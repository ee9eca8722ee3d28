package providers

import android.view.View

/**
 * The click helper of the screens, sheets, adapters and views: runs action on every click of the
 * view, replacing any listener set before.
 */
infix fun View.bind(action: () -> Unit) = setOnClickListener { action() }
