/*
 * Supplies a service in the main process only, and copies its gray-release flag into the app
 * settings. createService returns null in other processes; in the main process it fetches the
 * service from ModuleRuntime and subscribes onGrayConfigChanged. That handler stores the map's
 * enable value under key_start_up_enable_gray.
 */
package com.tencent.wemeet.sdk

import androidx.core.content.edit
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 页面灰度服务提供者
 */
object PageGrayServiceProvider : () -> Service? {

    override fun invoke(): Service? {
        return createService()
    }

    private fun onGrayConfigChanged(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, params.toString(), null, "unknown_file", "unknown_method", 0)
        // The edit extension applies the change asynchronously once the block ends, because commit
        // defaults to false.
        AppContextHolder.application.getAppSettings().edit {
            putBoolean("key_start_up_enable_gray", params.getBoolean("enable"))
        }
    }

    fun createService(): Service? {
        // Other processes get null and never subscribe, so only the main process writes this
        // setting.
        if (!ProcessUtils.isMainProcess(AppContextHolder.application)) {
            return null
        }
        return ModuleRuntime.app.getService(32).also {
            it.subscribe(0, ::onGrayConfigChanged)
        }
    }

}
