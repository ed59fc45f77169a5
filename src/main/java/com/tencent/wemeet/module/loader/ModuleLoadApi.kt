/*
 * Module entry points by name: load picks the dynamic loader if its module map has the name as a
 * key, else the internal loader; init calls a module's bridge init by reflection; getRuntime
 * forwards to ModuleRuntimeRegistry.
 */
package com.tencent.wemeet.module.loader

import com.tencent.wemeet.sdk.module.ModuleLoaderManager
import com.tencent.wemeet.sdk.module.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ModuleLoadApi {

    fun load(name:String, path:String) {
        if (isDynamicModule(name)) {
            ModuleLoaderManager.dynamicLoader().load(name, path)
        } else {
            ModuleLoaderManager.internalLoader().load(name, path)
        }
    }

    fun init(name: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "init module name = $name", null, "unknown_file", "unknown_method", 0)
        try {
            // The package segment is the name without underscores, e.g. "media_process" becomes
            // "mediaprocess", giving
            // com.tencent.wemeet.module.mediaprocess.modules.ModuleInitBridge.
            val pkgName = name.replace("_", "")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "init module pkgName = $pkgName", null, "unknown_file", "unknown_method", 0)
            val clazz = Class.forName("com.tencent.wemeet.module.$pkgName.modules.ModuleInitBridge")
            val field = clazz.getField("INSTANCE")
            field.isAccessible = true
            val init = clazz.getDeclaredMethod("init")
            // INSTANCE is read as a static field (null receiver) and init is invoked on it; a
            // missing class, field or method, or an exception thrown by init, is caught and
            // logged, so callers never see it.
            init.invoke(field.get(null))
        } catch (e:Exception) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "init module exception name = $name, e = ${e.message}", null, "unknown_file", "unknown_method", 0)
            e.printStackTrace()
        }
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun getRuntime(name: String, className: String): Any? {
        return ModuleRuntimeRegistry.getRuntime(name, className)
    }

    private fun isDynamicModule(moduleName: String): Boolean {
        return ModuleLoaderManager.dynamicLoader().moduleMap().containsKey(moduleName)
    }
}
