/*
 * Logs start params as JSON when invoked; null params give "start with params: null".
 */
package com.tencent.wemeet.tmsdk.ipc

import com.tencent.wemeet.tmsdk.data.InitParams

internal class StartParamsLog(
    val params: InitParams?,
) : () -> String {
    override fun invoke(): String {
        return "WeMeetBinder start with params: ${params?.toJSON()}"
    }
}
