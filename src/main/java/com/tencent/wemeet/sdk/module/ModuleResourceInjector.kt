package com.tencent.wemeet.sdk.module

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import java.util.WeakHashMap

/**
 * Adds the loaded modules' package files to a screen's resources, so their layouts and strings
 * resolve there. Each path is added once per asset manager.
 */
object ModuleResourceInjector {
    private val injected = WeakHashMap<AssetManager, MutableSet<String>>()

    private val addAssetPath by lazy {
        AssetManager::class.java.getDeclaredMethod("addAssetPath", String::class.java).apply { isAccessible = true }
    }

    fun inject(resources: Resources, context: Context) {
        val assets = resources.assets
        val paths = synchronized(injected) { injected.getOrPut(assets) { mutableSetOf() } }
        ModuleManager.getInstance().getLoadedModules().values.forEach { file ->
            if (paths.add(file.absolutePath)) {
                addAssetPath.invoke(assets, file.absolutePath)
            }
        }
    }
}
