/*
 * A startup task that reads the bundled module metadata JSON from assets and builds internal and
 * dynamic ModuleInfo lists from its name and version entries. It stores those lists in
 * ModuleRegistry and passes module directory settings to AppInitializer as init parameters. The
 * ModuleInstaller listener is set before any of this reading happens.
 */
package com.tencent.wemeet.sdk.launch

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.module.ModuleDirectory
import com.tencent.wemeet.sdk.module.ModuleInfo
import com.tencent.wemeet.sdk.module.ModuleInstaller
import com.tencent.wemeet.sdk.module.ModuleRegistry
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask
import java.io.InputStreamReader

class ModuleInstallTask : LaunchTask("ModuleInstall", false) {

    companion object {
        private const val METADATA_JSON = "wemeet_module_metadata.json"
    }

    override fun run() {
        ModuleInstaller.setListener(ModuleInstallListener())
        val jsonStream = AppContextHolder.application.assets.open(METADATA_JSON)
        // use closes the reader and the underlying asset stream. A missing asset throws
        // IOException, and a root that is not a JSON object makes asJsonObject throw.
        val assets: JsonObject = InputStreamReader(jsonStream).use { JsonParser().parse(it) }.asJsonObject

        val internalModules: MutableList<ModuleInfo> = mutableListOf()
        val dynamicModules: MutableList<ModuleInfo> = mutableListOf()

        // A missing "internal" or "dynamic" key leaves that list empty. Each entry must carry
        // string name and version fields, or asString fails; for example,
        // {"name":"a","version":"1.0"} becomes ModuleInfo("a", "1.0").
        assets.get("internal")?.asJsonArray?.forEach {
            val obj = it.asJsonObject
            val name = obj.get("name").asString
            val version = obj.get("version").asString
            internalModules.add(ModuleInfo(name, version))
        }

        assets.get("dynamic")?.asJsonArray?.forEach {
            val obj = it.asJsonObject
            val name = obj.get("name").asString
            val version = obj.get("version").asString
            dynamicModules.add(ModuleInfo(name, version))
        }

        // Both lists are handed over even when empty.
        ModuleRegistry.internalModules.setModules(internalModules)
        ModuleRegistry.dynamicModules.setModules(dynamicModules)

        val dynamicModulesDir =
            ModuleDirectory.getPath(AppContextHolder.application, 8)
        // modules_directory is the fixed relative name "modules", while the dynamic directory is
        // resolved per application through ModuleDirectory.
        val params = mapOf(
            "modules_directory" to "modules",
            "dynamic_modules_directory" to dynamicModulesDir
        )
        AppInitializer.addInitParams(params)
    }
}
