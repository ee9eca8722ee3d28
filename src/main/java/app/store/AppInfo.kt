package app.store

/**
 * Both flags are fixed: release is always true, debug always false.
 */
class AppInfo {

    companion object

    fun isDebug(): Boolean {
        return false
    }

    fun isRelease(): Boolean {
        return true
    }
}
