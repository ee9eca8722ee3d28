/*
 * Turns each lifecycle callback of the bottom-sheet fragment into a LifecycleEvent and passes it,
 * in registration order, to the listeners list, whose default member is resultRegistry. Listeners
 * are registered in onCreate and dropped in onDestroy. Setup callbacks such as onStart, onResume,
 * onViewCreated and onSaveInstanceState dispatch after their super call. Teardown callbacks such
 * as onPause, onStop, onDestroyView and onDestroy dispatch before it, so listeners see the
 * fragment while it is still in that state.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import app.events.EventListener
import app.events.LifecycleEvent
import app.plugins.ActivityResultRegistry
import app.ui.bottomsheet.ViewPagerBottomSheetDialogFragment

abstract class EventFragment : ViewPagerBottomSheetDialogFragment() {

    /**
     * Receives every event from onCreate to onDestroy, including activity results, once
     * registerDefaultListener has run.
     */
    val resultRegistry = ActivityResultRegistry()

    private val listeners = mutableListOf<EventListener>()

    /**
     * Private, so subclasses cannot add listeners through it.
     */
    private fun addListener(listener: EventListener) {
        listeners.add(listener)
    }

    private fun dispatchEvent(event: LifecycleEvent) = listeners.forEach { it.onLifecycleEvent(event) }

    private fun clearListeners() = listeners.clear()

    /**
     * Listeners see the result before super.onActivityResult runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dispatchEvent(LifecycleEvent.ActivityResultEvent(requestCode, resultCode, data))

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Overrides must call super, or resultRegistry stops receiving events such as activity
     * results.
     */
    @CallSuper
    protected open fun registerDefaultListener() {
        addListener(resultRegistry)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        registerDefaultListener()

        // CreateEvent goes out before super.onCreate and RestoreEvent after it, so listeners see both
        // sides of that call.
        dispatchEvent(LifecycleEvent.CreateEvent(savedInstanceState))
        super.onCreate(savedInstanceState)
        dispatchEvent(LifecycleEvent.RestoreEvent(savedInstanceState))
    }

    override fun onDestroy() {
        dispatchEvent(LifecycleEvent.DestroyEvent)
        // Listeners get DestroyEvent and are then dropped, so the next onCreate registers them again
        // without duplicates.
        clearListeners()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        dispatchEvent(LifecycleEvent.StartEvent)
    }

    override fun onResume() {
        super.onResume()
        dispatchEvent(LifecycleEvent.ResumeEvent)
    }

    override fun onPause() {
        dispatchEvent(LifecycleEvent.PauseEvent)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Dispatched after super, so listeners write into outState after the fragment has saved
        // its own state.
        dispatchEvent(LifecycleEvent.SaveStateEvent(outState))
    }

    override fun onStop() {
        dispatchEvent(LifecycleEvent.StopEvent(this))
        super.onStop()
    }

    override fun onDestroyView() {
        dispatchEvent(LifecycleEvent.DetachEvent(this))
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dispatchEvent(LifecycleEvent.ViewCreateEvent(view, savedInstanceState))
    }
}
