package app.store

import ru.teldevia.BuildConfig

/**
 * Both flags follow the build type that BuildConfig reports.
 */
class AppInfo {

    companion object

    fun isDebug(): Boolean {
        return BuildConfig.DEBUG
    }

    fun isRelease(): Boolean {
        return BuildConfig.BUILD_TYPE == "release"
    }
}
