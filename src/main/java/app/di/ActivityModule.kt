/*
 * Hands out the wrapped Activity, typed only as a Context.
 */
package app.di

import android.app.Activity
import android.content.Context

class ActivityModule (private val activity: Activity) {
    fun getActivity(): Context {
        return activity
    }
}
