/*
 * Keeps one process-wide LibraryLoader, null until setLoader is called.
 */
package com.tencent.tmboard.sdk.util

/**
 * Library loader holder.
 */
object LoaderHolder {

    private var loader: LibraryLoader? = null

    fun getLoader(): LibraryLoader? = loader

    fun setLoader(loader: LibraryLoader) {
        this.loader = loader
    }

}
