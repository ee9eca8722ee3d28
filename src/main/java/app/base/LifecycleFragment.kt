/*
 * Plain Fragment base with the same plugin-based lifecycle dispatch as LifecycleBottomSheet, also
 * implementing Positionable. Create, restore, view, start, resume, pause, stop, save-state,
 * destroy-view, destroy and activity-result callbacks go to the registered EventListeners. Plugins
 * are added at the start of onCreate and cleared after DestroyEvent. Here addPlugin is protected,
 * so a subclass can add its own listeners from a registerPlugins override that calls super.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.events.EventListener
import app.events.LifecycleEvent
import app.ext.getScreenHeight2
import app.ext.getScreenWidth2
import app.plugins.ActivityResultRegistry
import timber.log.Timber

abstract class LifecycleFragment : Fragment(), Positionable {

    val lifecyclePlugin = ActivityResultRegistry()

    private val plugins = mutableListOf<EventListener>()
    /**
     * Takes primaryIndex from the host activity when that activity is Positionable, which any
     * BaseActivity is, and otherwise calls getScreenWidth2 on it. Inside a BaseActivity, fragment
     * and activity therefore report the same value. The first read is cached for the life of the
     * fragment.
     */
    private val lightThemeRes by lazy {
        activity.run {
            if (this is Positionable) primaryIndex
            else getScreenWidth2()
        }
    }

    /**
     * Same lookup as lightThemeRes, through secondaryIndex or getScreenHeight2.
     */
    private val darkThemeRes by lazy {
        activity.run {
            if (this is Positionable) secondaryIndex
            else getScreenHeight2()
        }
    }

    private fun clearPlugins() {
        plugins.clear()
    }

    // Logs the event and forwards it to every registered plugin
    private fun dispatchLifecycle(event: LifecycleEvent) {
        Timber.tag("LifeCircle").d("${javaClass.name}(${javaClass.simpleName}.kt:1) $event")
        plugins.forEach { it.onLifecycleEvent(event) }
    }

    protected fun addPlugin(plugin: EventListener) {
        plugins.add(plugin)
    }

    protected open fun registerPlugins() {
        addPlugin(lifecyclePlugin)
    }

    override val primaryIndex: Int get() = lightThemeRes
    override val secondaryIndex: Int get() = darkThemeRes

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dispatchLifecycle(LifecycleEvent.ActivityResultEvent(requestCode, resultCode, data))
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        registerPlugins()
        dispatchLifecycle(LifecycleEvent.CreateEvent(savedInstanceState))
        super.onCreate(savedInstanceState)
        dispatchLifecycle(LifecycleEvent.RestoreEvent(savedInstanceState))
    }

    override fun onDestroy() {
        dispatchLifecycle(LifecycleEvent.DestroyEvent)
        clearPlugins()
        super.onDestroy()
    }

    /**
     * Sent before super.onDestroyView while the view still exists; the fragment itself is passed
     * so plugins can tell which owner is tearing down.
     */
    override fun onDestroyView() {
        dispatchLifecycle(LifecycleEvent.DestroyViewEvent(this))
        super.onDestroyView()
    }

    override fun onPause() {
        dispatchLifecycle(LifecycleEvent.PauseEvent)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dispatchLifecycle(LifecycleEvent.ResumeEvent)
    }

    override fun onStart() {
        super.onStart()
        dispatchLifecycle(LifecycleEvent.StartEvent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dispatchLifecycle(LifecycleEvent.SaveStateEvent(outState))
    }

    override fun onStop() {
        dispatchLifecycle(LifecycleEvent.StopEvent(this))
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dispatchLifecycle(LifecycleEvent.ViewCreateEvent(view, savedInstanceState))
    }
}
