package com.tencent.wemeet.sdk.util

import java.io.Closeable
import java.io.IOException

object IoUtils {
    /** Closes [closeable] when there is one, ignoring a failure to close. */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // nothing to do: the stream is being dropped
        }
    }
}
