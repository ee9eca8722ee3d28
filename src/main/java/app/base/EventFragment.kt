package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import app.events.EventListener
import app.events.LifecycleEvent
import app.ui.bottomsheet.j_2
import results.ResultRegistry

abstract class EventFragment : j_2() {

    val resultRegistry = ResultRegistry()

    private val listeners = mutableListOf<EventListener>()

    private fun addListener(listener: EventListener) {
        listeners.add(listener)
    }

    private fun dispatchEvent(event: LifecycleEvent) = listeners.forEach { it.onEvent(event) }

    private fun clearListeners() = listeners.clear()

    /**
     * Listeners see the result before super.S6 runs.
     */
    override fun S6(requestCode: Int, resultCode: Int, data: Intent?) {
        dispatchEvent(LifecycleEvent.ActivityResultEvent(requestCode, resultCode, data))

        super.S6(requestCode, resultCode, data)
    }

    @CallSuper
    protected open fun registerDefaultListener() {
        addListener(resultRegistry)
    }

    override fun X6(savedInstanceState: Bundle?) {
        // Registered before the first dispatch so resultRegistry receives CreateEvent.
        registerDefaultListener()

        // CreateEvent goes out before super.X6 and RestoreEvent after it, so listeners see both
        // sides of that call.
        dispatchEvent(LifecycleEvent.CreateEvent(savedInstanceState))
        super.X6(savedInstanceState)
        dispatchEvent(LifecycleEvent.RestoreEvent(savedInstanceState))
    }

    override fun c7() {
        dispatchEvent(LifecycleEvent.DestroyEvent)
        // Listeners get DestroyEvent and are then dropped, so the next X6 registers them again
        // without duplicates.
        clearListeners()
        super.c7()
    }

    override fun u7() {
        super.u7()
        dispatchEvent(LifecycleEvent.StartEvent)
    }

    override fun s7() {
        super.s7()
        dispatchEvent(LifecycleEvent.ResumeEvent)
    }

    override fun n7() {
        dispatchEvent(LifecycleEvent.PauseEvent)
        super.n7()
    }

    override fun t7(outState: Bundle) {
        super.t7(outState)
        dispatchEvent(LifecycleEvent.SaveStateEvent(outState))
    }

    override fun v7() {
        dispatchEvent(LifecycleEvent.StopEvent(this))
        super.v7()
    }

    override fun e7() {
        dispatchEvent(LifecycleEvent.DetachEvent(this))
        super.e7()
    }

    override fun w7(view: View, savedInstanceState: Bundle?) {
        super.w7(view, savedInstanceState)
        dispatchEvent(LifecycleEvent.ViewCreateEvent(view, savedInstanceState))
    }
}
