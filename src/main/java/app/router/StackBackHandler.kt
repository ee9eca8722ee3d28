package app.router

/** A fragment that handles the back press itself, in place of the router. */
interface StackBackHandler {
    fun onBack()
}
