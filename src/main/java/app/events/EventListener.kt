package app.events

/** A plugin of a base activity, fragment or sheet: it is handed each lifecycle event of its host. */
interface EventListener {
    fun onLifecycleEvent(event: LifecycleEvent)
}
