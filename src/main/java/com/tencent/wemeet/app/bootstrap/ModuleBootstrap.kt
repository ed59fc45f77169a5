package com.tencent.wemeet.app.bootstrap

import android.content.Context
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Brings up the SDK's own module in every SDK process: its runtime installs the SDK state holder
 * and the invite menu on first access, and its config reads the locale the module runner gives.
 */
object ModuleBootstrap {
    fun init(context: Context) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "bootstrap ${context.packageName}: ${TmSdkModuleRuntime.getModuleConfig()}",
            null, "unknown_file", "unknown_method", 0
        )
    }
}
