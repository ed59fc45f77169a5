/*
 * Builds the SDK's initialization parameters at startup and passes them to
 * AppInitializer.addInitParams, then logs them. Debug switches, app id and domain come from the
 * app settings; data, storage, temp, string, color and resource paths come from ModuleDirectory;
 * and the language comes from LocaleManager.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class CopyStringResourceTask(name: String = "CopyStringResourceTask") : LaunchTask(name) {
    override fun run() {
        val params: MutableMap<String, Any> = HashMap()
        val context = AppContextHolder.getApplication()
        val preferences = context.getAppSettings()

        params["set_debug_mode"] = preferences.getBoolean("enable_debug_server", false)
        // A null string setting becomes "", so every value put into the map is non-null.
        params["set_appid"] = preferences.getString("server_appid", "") ?: ""
        params["data_realtime_report"] = preferences.getBoolean("data_realtime_report", false)
        params["mock_config"] = preferences.getBoolean("mock_config", false)
        params["data_directory"] = ModuleDirectory.getPath(context, 0)
        // Both the data_directory and wemeet_data_directory keys receive the same path, index 0.
        params["wemeet_data_directory"] = ModuleDirectory.getPath(context, 0)
        params["storage_directory"] = ModuleDirectory.getPath(context, 1)
        params["temp_directory"] = ModuleDirectory.getPath(context, 2)
        params["domain"] = preferences.getString("domain", "") ?: ""
        params["string_res_path"] = ModuleDirectory.getPath(context, 3)
        params["color_res_path"] = ModuleDirectory.getPath(context, 4)
        params["resource_directory"] = ModuleDirectory.getPath(context, 6)

        val lang = LocaleManager.getLanguage()
        // Falls back to "zh-cn" when LocaleManager has no language.
        params["language"] = lang ?: "zh-cn"

        AppInitializer.addInitParams(params)

        LoggerHolder.log(6, LogTag.DEFAULT.name, "params $params", null, "unknown_file", "unknown_method", 0)
    }
}
