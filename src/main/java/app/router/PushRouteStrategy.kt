/*
 * Push strategy: each added fragment goes on top of its route's stack, creating the stack on first
 * use, so back navigation returns through fragments in reverse order.
 */
package app.router

import androidx.fragment.app.Fragment
import java.util.Stack

class PushRouteStrategy(private val route: Route) : RouteStrategy {

    override fun getRoute(): Route {
        return route
    }

    override fun addFragmentToCache(
        fragmentCache: MutableMap<Route, Stack<Fragment>>,
        fragment: Fragment
    ) {
        if (fragmentCache.containsKey(route)) {
            val featureRouteStack = fragmentCache[route]!!
            featureRouteStack.push(fragment)
        } else {
            val featureRouteStack = Stack<Fragment>()
            featureRouteStack.push(fragment)
            fragmentCache[route] = featureRouteStack
        }
    }

}
