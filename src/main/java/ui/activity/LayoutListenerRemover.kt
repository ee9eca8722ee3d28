/*
 * Holds an activity and a global layout listener through weak references and, on release, removes
 * the listener from the activity's root view observer. The weak references keep this object from
 * holding the activity alive.
 */
package ui.activity

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener

import java.lang.ref.WeakReference

class LayoutListenerRemover(
    activity: Activity,
    globalLayoutListener: OnGlobalLayoutListener,
) : ProductListAdapter {
    private val activityRef: WeakReference<Activity> = WeakReference<Activity>(activity)
    private val listenerRef: WeakReference<OnGlobalLayoutListener>

    init {
        listenerRef = WeakReference<OnGlobalLayoutListener>(globalLayoutListener)
    }

    override fun release() {
        val activity: Activity? = activityRef.get()
        val listener: OnGlobalLayoutListener? = this.listenerRef.get()
        // If either referent was already collected there is nothing to remove. Both references are
        // cleared either way, so later release calls do nothing.
        if (activity != null && listener != null) {
            val rootView: View = ActivityUtils.rootView(activity)
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        activityRef.clear()
        listenerRef.clear()
    }
}
