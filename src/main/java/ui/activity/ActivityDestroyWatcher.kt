/*
 * A lifecycle callback that ignores every event except the destruction of one given activity, and
 * then calls a subclass hook. The caller must register it with the Application, and it unregisters
 * itself when that event arrives.
 */
package ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityDestroyWatcher(private val targetActivity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The comparison is by identity, so only this exact activity instance counts.
        // Unregistering before calling the hook means it fires once per registration.
        if (activity === targetActivity) {
            targetActivity.application.unregisterActivityLifecycleCallbacks(this)
            onTargetDestroyed()
        }
    }

    protected abstract fun onTargetDestroyed()
}
