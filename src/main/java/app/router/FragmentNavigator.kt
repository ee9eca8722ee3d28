/*
 * Keeps a stack of fragments per route and shows them in one container through a FragmentManager,
 * giving each route its own back history. The LinkedHashMap's insertion order records recency:
 * moveRouteToTop re-inserts a route at the end, so the last key is the route whose top fragment
 * goBack pops first. showFragment and switchTo push or reveal fragments and move their route to
 * the end; goBack pops the top fragment and reveals the next one from the same or the previous
 * route.
 */
package app.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.LinkedHashMap
import java.util.Stack

class FragmentNavigator(
    private val layoutId: Int,
    private val fragmentManager: FragmentManager?
) {
    /**
     * Key order is recency order; each stack's top is the fragment revealed when its route is
     * shown.
     */
    private val routeStacks = LinkedHashMap<Route, Stack<Fragment>>()
    private var currentRoute: Route? = null

    /**
     * Only drops the route's stack; fragments already in the container and currentRoute are left
     * untouched.
     */
    fun removeRoute(route: Route) {
        dropRouteStack(route)
    }

    fun dropMoreRoute() {
        removeMoreRoute()
    }

    private fun popBackStack() {
        // Pops every entry of the FragmentManager's back stack, used when the navigator has
        // nothing left to go back to.
        fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun goBack(): Boolean {
        return navigateBack()
    }

    init {
        // Both checks fail at construction, so the null-safe calls on the val fragmentManager
        // later always find it set.
        if (fragmentManager == null) throw NullPointerException("FragmentManager is null")
        if (layoutId == 0) throw NullPointerException("Layout id can't be equal to 0")
    }


    private fun removeMoreRoute() {
        routeStacks.remove(Route.MORE)
    }

    private fun dropRouteStack(route: Route) {
        routeStacks.remove(route)
    }

    private fun totalFragmentCount(): Int {
        // Counts fragments across all routes, e.g. MAIN [A] and CART [B, C] give 3.
        return routeStacks.map { it.value }.map { it.size }.sum()
    }

    private fun lastRouteKey(): Route? {
        return try {
            // last() throws on an empty key set, which is mapped to null.
            routeStacks.keys.last()
        } catch (e: Exception) {
            null
        }
    }

    private fun peekFragment(route: Route): Fragment? {
        return try {
            // Stack.peek throws EmptyStackException on an empty stack; that case yields null.
            routeStacks[route]?.peek()
        } catch (e: Exception) {
            null
        }
    }

    private fun hasFragments(route: Route): Boolean {
        return (routeStacks[route]?.size ?: 0) != 0
    }

    fun showFragment(
        fragmentToShowNext: Fragment,
        addStrategy: RouteStrategy,
        clearTop: Boolean = false
    ) {
        addFragment(fragmentToShowNext, addStrategy, clearTop)
    }

    /** Shows the top fragment of the route's stack and makes the route the current one. */
    fun switchTo(route: Route) {
        // If the route has no stack, nothing is replaced and moveRouteToTop does nothing, yet the
        // route still becomes current.
        showRouteFragment(route)
        moveRouteToTop(route)
        currentRoute = route
    }

    private fun hasSingleRoute(): Boolean {
        // True when at most one fragment is held in total, whatever the number of routes.
        return totalFragmentCount() <= 1
    }

    private fun navigateBack(): Boolean /* Did smt navigate back? */ {
        // With one fragment or none left, the whole back stack is popped and false tells the
        // caller nothing was navigated.
        if (hasSingleRoute()) {
            popBackStack()
            return false
        }

        val topRoute = lastRouteKey()
        topRoute ?: return false
        val topFragment = peekFragment(topRoute)
        topFragment ?: return false

        // Trace: MAIN [A], CART [B, C] with CART last: back removes C and shows B; next back
        // removes B, drops the empty CART stack and shows A from MAIN; the next back hits the
        // single-fragment case.
        removeFragment(topRoute, topFragment)

        if (hasFragments(topRoute)) {
            val nextFragmentToShow = peekFragment(topRoute)
            replaceFragment(nextFragmentToShow)
            currentRoute = topRoute
            onFragmentShown(topRoute, nextFragmentToShow)
        } else {
            // removeFragment has already dropped the empty stack, so the last key is now the
            // previous route.
            val anotherRoute = lastRouteKey()
            if (anotherRoute == null) {
                popBackStack()
                return false
            }
            val fragment = peekFragment(anotherRoute)
            fragment ?: return false
            currentRoute = anotherRoute
            replaceFragment(fragment)
            onFragmentShown(anotherRoute, fragment)
        }
        return true
    }

    private fun removeFragment(topRoute: Route, topFragment: Fragment) {
        if (routeStacks.containsKey(topRoute)) {
            val collection = routeStacks[topRoute]!!
            if (collection.contains(topFragment)) {
                collection.remove(topFragment)

                // Removal is committed immediately, ignoring saved state, so the fragment is gone
                // before the next one is put in the container.
                fragmentManager?.beginTransaction()?.remove(topFragment)?.commitNowAllowingStateLoss()
            }
            if (collection.isEmpty()) {
                // Dropping the empty stack lets lastRouteKey move on to the previous route.
                routeStacks.remove(topRoute)
            }
        }
    }

    private fun replaceFragment(
        topFragment: Fragment?,
        fragmentOptions: FragmentOptions? = null
    ): Boolean {

        topFragment ?: return false

        val transaction = fragmentManager?.beginTransaction()
            ?: return false

        val existingFragment = fragmentManager?.findFragmentById(layoutId)

        // If the container already holds a fragment of the same class, nothing is replaced and
        // false is returned; showNewFragment then does not push the fragment.
        if (existingFragment?.javaClass?.name == topFragment.javaClass.name) {
            return false
        }

        return try {
            transaction.replace(
                layoutId, topFragment, topFragment.javaClass.simpleName
                        + System.currentTimeMillis()
            )
            // commit is asynchronous; an exception such as committing after state is saved is
            // caught and reported as false.
            transaction.commit()
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun onFragmentShown(topRoute: Route, showingFragment: Fragment?) {

    }

    private fun showNewFragment(
        fragmentFromRoute: Fragment,
        addStrategy: RouteStrategy,
        fragmentOptions: FragmentOptions? = null
    ) {
        if (replaceFragment(fragmentFromRoute, fragmentOptions)) {
            // Only a fragment that was actually placed is pushed onto its route's stack.
            cacheFragment(fragmentFromRoute, addStrategy)
            onFragmentShown(addStrategy.getRoute(), fragmentFromRoute)
        }
    }

    private fun showRouteFragment(route: Route, fragmentOptions: FragmentOptions? = null) {
        val showingFragment = peekFragment(route)
        replaceFragment(showingFragment, fragmentOptions)
        onFragmentShown(route, showingFragment)
    }

    private fun cacheFragment(
        fragment: Fragment,
        addStrategy: RouteStrategy
    ) {
        addStrategy.addFragmentToCache(routeStacks, fragment)
    }

    private fun addFragment(
        fragmentFromRoute: Fragment,
        addStrategy: RouteStrategy,
        clearTop: Boolean,
        fragmentOptions: FragmentOptions? = null
    ) {
        val route = addStrategy.getRoute()
        // clearTop discards the route's stack only when it holds more than one fragment; a
        // single-fragment stack is kept.
        if (clearTop && routeStacks.containsKey(route)) {
            val collection = routeStacks[route]
            if ((collection?.size ?: 0) > 1) {
                routeStacks.remove(route)
            }
        }

        if (currentRoute != null) {
            // Switching to another route that already has fragments reveals its top fragment and
            // ignores fragmentFromRoute; e.g. from MAIN, showing a CART fragment while CART holds
            // [B] shows B again. Otherwise the new fragment is shown and pushed.
            if (currentRoute != route && hasFragments(route)) {
                showRouteFragment(route, fragmentOptions)
            } else {
                showNewFragment(fragmentFromRoute, addStrategy, fragmentOptions)
            }
            // Moving the route to the end makes it the one goBack pops from first.
            moveRouteToTop(route)
            currentRoute = route
        } else {
            // First call: no route is current yet, so the new fragment is shown and the strategy
            // creates its route's stack.
            currentRoute = route
            showNewFragment(fragmentFromRoute, addStrategy, fragmentOptions)
        }
    }

    private fun moveRouteToTop(route: Route) {
        // Remove then re-insert, since LinkedHashMap keeps insertion order and putting an existing
        // key again would not move it.
        val stack = routeStacks[route];
        if (stack != null) {
            routeStacks.remove(route)
            routeStacks[route] = stack
        }
    }
}
