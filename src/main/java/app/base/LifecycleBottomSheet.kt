/*
 * Bottom-sheet dialog fragment that passes its lifecycle callbacks as LifecycleEvent objects to a
 * list of EventListener plugins, the same pattern as BaseActivity with added view, save-state and
 * stop events. registerPlugins fills the list at the start of onCreate, and clearPlugins empties
 * it in onDestroy after DestroyEvent. Pause, stop, destroy-view, destroy and activity-result
 * events go out before the superclass call. Start, resume, view-created and save-state events go
 * out after it, and create and restore come on either side of super.onCreate.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.events.EventListener
import app.events.LifecycleEvent
import app.plugins.ActivityResultRegistry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

abstract class LifecycleBottomSheet : BottomSheetDialogFragment() {

	/**
	 * Public, and added to plugins by the default registerPlugins, so it is dropped if an override
	 * skips super.
	 */
	val lifecyclePlugin = ActivityResultRegistry()

	private val plugins = mutableListOf<EventListener>()

	private fun addPlugin(plugin: EventListener) {
		plugins.add(plugin)
	}

	// Logs the event and forwards it to every registered plugin
	private fun dispatchLifecycle(event: LifecycleEvent) {
		Timber.tag("LifeCircle").d("${javaClass.name}(${javaClass.simpleName}.kt:1) $event")
		plugins.forEach { it.onLifecycleEvent(event) }
	}

	private fun clearPlugins() {
		plugins.clear()
	}

	protected open fun registerPlugins() {
		addPlugin(lifecyclePlugin)
	}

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
