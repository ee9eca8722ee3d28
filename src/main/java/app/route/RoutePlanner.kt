package app.route

import java.io.IOException
import java.security.NoSuchAlgorithmException
import mf.a_2
import mf.v_2
import rb.h_2

/**
 * Plans the sequence of decisions to establish a connection to a destination.
 */
interface RoutePlanner {
    /** The address to attempt to connect to. */
    val address: a_2

    val plans: h_2<Plan>

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun plan(): Plan

    fun isCanceled(): Boolean

    /**
     * With no argument, this asks whether planning may continue after a failure unrelated to any
     * specific connection.
     */
    fun canRecover(failedConnection: RealConnection? = null): Boolean

    fun accepts(url: v_2): Boolean

    interface Plan {
        /** Establish a connection. */
        @Throws(NoSuchAlgorithmException::class)
        fun connect(): RealConnection

        fun cancel()

        fun isConnected(): Boolean

        fun tryConnect(): ConnectResult

        @Throws(NoSuchAlgorithmException::class)
        fun tryConnectNext(): ConnectResult

        fun next(): Plan?
    }

    data class ConnectResult(
        val plan: Plan,
        val nextPlan: Plan? = null,
        val throwable: Throwable? = null
    ) {

        /**
         * Success means neither a follow-up plan nor a failure was produced; a result with a
         * follow-up plan counts as unfinished even when no throwable is set.
         */
        val isSuccess: Boolean
            get() = nextPlan == null && throwable == null

    }
}
