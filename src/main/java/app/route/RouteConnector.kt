/*
 * Takes plans from the RoutePlanner until one yields a connection, the planner is canceled, or a
 * failure cannot be recovered. A plan that is not yet connected runs tryConnect and, if that
 * succeeds, tryConnectNext. A follow-up plan goes to routePlanner.plans.i and the loop restarts.
 * IOExceptions collect into the first one, which is rethrown once canRecover returns false.
 */
package app.route

import java.io.IOException

class RouteConnector constructor(
    override val routePlanner: RoutePlanner,
) : ConnectionFinder {

    override fun connect(): RealConnection {

        var firstException: IOException? = null

        while (!routePlanner.isCanceled()) {
            try {
                val plan = routePlanner.plan()

                if (!plan.isConnected()) {
                    var connectResult = plan.tryConnect()

                    // isSuccess means there is no next plan and no error, and only then does the
                    // second step run.
                    if (connectResult.isSuccess) {
                        connectResult = plan.tryConnectNext()
                    }

                    val (_, nextPlan, failure) = connectResult
                    // A failure that is not an IOException is not caught below and escapes
                    // connect.
                    if (failure != null) {
                        throw failure
                    }
                    // Defer the follow-up plan and try again.
                    if (nextPlan != null) {
                        routePlanner.plans.i(nextPlan)
                        continue
                    }
                }
                return plan.connect()
            } catch (e: IOException) {
                // Keep the first failure and attach later ones as suppressed.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }

                if (!routePlanner.canRecover()) {
                    throw firstException
                }
            }
        }
        // The loop ends only through cancellation, since every other path returns or throws.
        throw IOException("Canceled")
    }
}
