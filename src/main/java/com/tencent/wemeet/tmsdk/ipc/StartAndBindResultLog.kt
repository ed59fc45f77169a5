/*
 * Builds a log message from the shared start-and-bind result flag, which is read when this runs.
 */
package com.tencent.wemeet.tmsdk.ipc

import kotlin.jvm.internal.Ref

internal class StartAndBindResultLog(private val passed: Ref.BooleanRef) : () -> String {

    override fun invoke(): String {
        return "start and bind service result ${passed.element}"
    }
}
