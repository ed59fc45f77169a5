package com.tencent.wemeet.sdk.module

import com.tencent.wemeet.module.loader.ModuleLibraryLoader
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import java.io.File

/**
 * The loaders of modules' native libraries: a module built into the app loads "<name>_module"
 * through the app's library loader; a separately installed one (ModuleManager's) loads the library
 * file at the path the core gives.
 */
object ModuleLoaderManager {
    private val internal = InternalModuleLoader()
    private val dynamic = DynamicModuleLoader()

    fun internalLoader(): InternalModuleLoader = internal

    fun dynamicLoader(): DynamicModuleLoader = dynamic

    class InternalModuleLoader {
        private val libraryLoader = ModuleLibraryLoader { LibraryLoader.instance }

        fun load(name: String, path: String) {
            libraryLoader.loadLibrary2(name, path)
        }
    }

    class DynamicModuleLoader {
        fun load(name: String, path: String) {
            System.load(path)
        }

        /** The installed modules by name; none before ModuleManager is initialized. */
        fun moduleMap(): Map<String, File> =
            if (ModuleManager.isInitialized) ModuleManager.getInstance().getLoadedModules() else emptyMap()
    }
}
