/*
 * Navigation contract: show a fragment under a push strategy, optionally clearing top, and select
 * or switch tabs.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.router.PushRouteStrategy
import app.router.Route

interface FragmentRouter {
    fun showFragment(fragmentToShowNext: Fragment, addStrategy: PushRouteStrategy, clearTop: Boolean = false)
    fun selectTab(route: Route)
    fun switchTab(route: Route)
}
