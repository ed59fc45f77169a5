/*
 * Receives ModuleInstaller's callbacks and writes one log line per module, with its name and
 * version: level 6 with the path when found, level 3 when missing.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.module.ModuleInfo
import com.tencent.wemeet.sdk.module.ModuleInstaller
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** Logs where each listed module was found at launch, and each one missing. */
class ModuleInstallListener : ModuleInstaller.Listener {
    override fun onInstalled(module: ModuleInfo, path: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "module ${module.name} ${module.version} at $path", null, "unknown_file", "unknown_method", 0)
    }

    override fun onMissing(module: ModuleInfo) {
        // A missing module is only logged here; nothing is thrown or retried.
        LoggerHolder.log(3, LogTag.DEFAULT.name, "module ${module.name} ${module.version} missing", null, "unknown_file", "unknown_method", 0)
    }
}
