/*
 * Supplies a fixed log message; it holds no state, so its shared instance can be reused.
 */
package com.tencent.wemeet.tmsdk.ipc

internal class AlreadyInitializedLog : () -> String {
    companion object {
        val instance = AlreadyInitializedLog()
    }

    override fun invoke(): String {
        return "already initialized"
    }
}
