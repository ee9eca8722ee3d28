package app.plugins

import app.events.EventListener
import app.events.LifecycleEvent

/** The plugin every base activity, fragment and sheet registers first; it takes no action on an event. */
class ActivityResultRegistry : EventListener {
    override fun onLifecycleEvent(event: LifecycleEvent) = Unit
}
