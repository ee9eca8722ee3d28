/*
 * Contract for choosing a fragment's route and storing it in per-route stacks.
 */
package app.router

import androidx.fragment.app.Fragment
import java.util.Stack

interface RouteStrategy {
    fun getRoute(): Route

    fun addFragmentToCache(
        fragmentCache: MutableMap<Route, Stack<Fragment>>,
        fragment: Fragment
    )
}
