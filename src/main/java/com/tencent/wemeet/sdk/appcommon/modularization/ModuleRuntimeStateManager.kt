/*
 * Saves the names of loaded modules into an Android Bundle and, on restore, hands the registered
 * names that match the saved ones to native code through nativeInitModuleRuntime. Both entry
 * points run through runOnMainProcess, so they do nothing outside the main process. Each also logs
 * and returns early when app common is not loaded. Saving additionally requires the app module
 * runtime to be set, because the app module's own name is removed before the list is stored.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.os.Bundle

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.collection.match
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ModuleRuntimeStateManager {
    /**
     * Bundle key written by onSaveInstanceState and read by onRestoreInstanceState.
     */
    private const val MODULE_NAME_LIST = "module_name_list"

    @JvmStatic
    private external fun nativeInitModuleRuntime(moduleNames: Array<String>)

    fun onSaveInstanceState(outState: Bundle) = runOnMainProcess {
        val moduleNames = ModuleRuntimeRegistry.moduleNames.toMutableList()
        // The app runtime must be set before the next step reads ModuleRuntime.app, so an unready
        // state is logged and nothing is written to outState.
        if (!AppCommonLoader.appCommonLoaded || !ModuleRuntime.isAppModuleRuntimeSet()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "error state: ${ModuleRuntime.isAppModuleRuntimeSet()}, ${AppCommonLoader.appCommonLoaded}",
                null, "unknown_file", "unknown_method", 0
            )
            return@runOnMainProcess
        }
        // The saved array holds only the modules other than app, and remove drops just the first
        // matching entry.
        moduleNames.remove(ModuleRuntime.app.moduleName)
        LoggerHolder.log(6, LogTag.DEFAULT.name, moduleNames.toString(), null, "unknown_file", "unknown_method", 0)
        outState.putStringArray(MODULE_NAME_LIST, moduleNames.toTypedArray())
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) = runOnMainProcess {
        if (savedInstanceState == null || !AppCommonLoader.appCommonLoaded) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "$savedInstanceState, ${AppCommonLoader.appCommonLoaded}",
                null, "unknown_file", "unknown_method", 0
            )
            return@runOnMainProcess
        }
        // A bundle without the key, for example one where saving returned early, ends the restore
        // silently.
        val moduleNames = savedInstanceState.getStringArray(MODULE_NAME_LIST) ?: return@runOnMainProcess
        LoggerHolder.log(6, LogTag.DEFAULT.name, moduleNames.contentToString(), null, "unknown_file", "unknown_method", 0)
        // Only the matched part of the comparison between registered and saved names reaches
        // native code.
        val match = ModuleRuntimeRegistry.moduleNames.match(moduleNames.asList())
        LoggerHolder.log(6, LogTag.DEFAULT.name, match.toString(), null, "unknown_file", "unknown_method", 0)
        nativeInitModuleRuntime(match.matched().toTypedArray())
    }

    /**
     * Being inline, the early return below exits this helper, so the caller's block never runs
     * outside the main process.
     */
    private inline fun runOnMainProcess(function: () -> Unit) {
        if (!ProcessUtils.isMainProcess(AppContextHolder.appContext)) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "not main process, ignore", null, "unknown_file", "unknown_method", 0)
            return
        }
        function()
    }
}
