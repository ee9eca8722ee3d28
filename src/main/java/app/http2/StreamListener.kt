package app.http2

import zf.e_2

/**
 * Callbacks for the headers, data and resets received on a stream.
 */
interface StreamListener {
    /**
     * Called when this stream receives a new set of request headers.
     *
     * @param streamId The stream identifier the headers arrived on.
     * @param requestHeaders The headers received on the stream.
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Called when this stream receives a new set of response headers.
     *
     * @param streamId The stream identifier the headers arrived on.
     * @param responseHeaders The headers received on the stream.
     * @param last Whether these headers are the last frame of the stream.
     */
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    /**
     * Called when this stream receives a new data frame.
     *
     * @param streamId The stream identifier the data arrived on.
     * @param source The body source of this data frame.
     * @param byteCount The number of bytes sent in this data frame.
     * @param last Whether this data frame is the last frame of the stream.
     */
    fun onData(streamId: Int, source: e_2, byteCount: Int, last: Boolean): Boolean

    /**
     * Called when this stream receives a reset frame.
     *
     * @param streamId The stream identifier of the stream to reset.
     * @param errorCode The error code specifying the reason for the reset.
     */
    fun onRstStream(streamId: Int, errorCode: ApiError)

    companion object {
        /** Accepts all headers and skips the bytes of every data frame. */
        @JvmField
        val NONE: StreamListener = NoOpStreamListener()

        // It holds no state, so the single NONE instance can serve every stream.
        private class NoOpStreamListener : StreamListener {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean = true
            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean
            ): Boolean = true

            // The body is still consumed: skipping byteCount bytes moves source past this frame's
            // data even though the data is discarded.
            override fun onData(streamId: Int, source: e_2, byteCount: Int, last: Boolean): Boolean {
                source.skip(byteCount.toLong())
                return true
            }

            // Resets are ignored because nothing is kept per stream that would need releasing.
            override fun onRstStream(streamId: Int, errorCode: ApiError) = Unit

        }
    }
}
