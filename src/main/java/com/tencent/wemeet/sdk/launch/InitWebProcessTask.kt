/*
 * Asks module service 12, through call 25, whether the web process should be started, and starts
 * the remote process through RemoteManager only when the answer is true. It logs either outcome.
 * It then initializes WebCoreUtils and marks the manager initialized whatever the answer was.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.components.webcore.utils.WebCoreUtils
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo

internal fun WebProcessInitManager.initWebProcessTask() {
    // 结果写入 variant
    val variant = Variant.empty()
    // The call takes an empty argument and writes its answer into variant, which is then read as a
    // boolean.
    ModuleRuntime.app.getService(12).call(25, Variant.empty(), variant)
    val enableInitWebProcess = variant.asBoolean()

    if (enableInitWebProcess) {
        logInfo("bind web service")
        RemoteManager.instance.startRemoteProcess()
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "pre load web service: PreloadWebProcessService",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    } else {
        LoggerHolder.log(
            3,
            LogTag.DEFAULT.name,
            "no enable init web process",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    //init
    WebCoreUtils.init()
    LoggerHolder.log(6, LogTag.DEFAULT.name, "init web core", null, "unknown_file", "unknown_method", 0)
    setInitialized(true)
}
