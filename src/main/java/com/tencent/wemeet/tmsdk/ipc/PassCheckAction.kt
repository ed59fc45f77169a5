/*
 * Copies the daemon service handler's bound state into a flag shared with the caller, then logs
 * that result.
 */
package com.tencent.wemeet.tmsdk.ipc

import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import kotlin.jvm.internal.Ref

internal class PassCheckAction(private val passed: Ref.BooleanRef, private val controller: ServiceDaemon): () -> Unit {

    override fun invoke() {
        passed.element = controller.serviceHandler.isBound
        SdkLogUtils.info(StartAndBindResultLog(passed))
    }
}
