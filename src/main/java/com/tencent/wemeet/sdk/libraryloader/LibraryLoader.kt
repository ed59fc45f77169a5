package com.tencent.wemeet.sdk.libraryloader

/**
 * 加载本地 native 库接口，可以对 native 库的加载行为进行自定义
 */
interface LibraryLoader {
    /**
     * 加载指定 [library]。
     */
    fun loadLibrary(library: String)

    /**
     * 安装指定的 [library]，并返回该库所在路径
     *
     * @param library [String] 所需安装的 library
     * @return 该 library 所在的[本地路径][String]，默认实现返回 null
     */
    fun installLibrary(library: String): String? = null

    companion object {
        val defaultLoader: LibraryLoader = SystemLibraryLoader()

        /**
         * Volatile so that a loader set on one thread is seen by library loads running on any
         * other thread.
         */
        @Volatile
        var loader: LibraryLoader = defaultLoader

        /** The loader in use now. */
        val instance: LibraryLoader get() = loader
    }
}
