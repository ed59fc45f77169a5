package com.tencent.wemeet.sdk.module

import android.content.Context
import java.io.File

/**
 * Knows the separately installed modules: each package file under the dynamic modules directory
 * (ModuleDirectory 8) is a loaded module, named by its file name.
 */
class ModuleManager private constructor(private val context: Context) {

    fun getLoadedModules(): Map<String, File> {
        val files = ModuleDirectory.getDirectory(context, 8).listFiles { file ->
            file.isFile && file.name.endsWith(".apk")
        } ?: return emptyMap()
        return files.associateBy { it.nameWithoutExtension }
    }

    companion object {
        @Volatile
        private var instance: ModuleManager? = null

        val isInitialized: Boolean get() = instance != null

        fun init(context: Context) {
            if (instance == null) {
                instance = ModuleManager(context.applicationContext)
            }
        }

        /** Throws IllegalStateException before init. */
        fun getInstance(): ModuleManager = checkNotNull(instance) { "ModuleManager is not initialized" }
    }
}
