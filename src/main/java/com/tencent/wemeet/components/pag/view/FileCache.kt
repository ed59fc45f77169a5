/*
 * Caches loaded PAG files by path in an access-ordered map, dropping the least recently used entry
 * when an insert pushes the count past maxFiles.
 */
package com.tencent.wemeet.components.pag.view

import org.libpag.PAGFile

class FileCache(private val maxFiles: Int) {
    private class PAGFileCacheMap(private val cache: FileCache) : LinkedHashMap<String, PAGFile?>(cache.maxFiles, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, PAGFile?>?): Boolean {
            return when {
                size > cache.maxFiles -> true
                else -> false
            }
        }
    }

    private val files = PAGFileCacheMap(this)

    @Synchronized
    fun getOrLoadFile(path: String, creator: () -> PAGFile?): PAGFile? {
        // A stored null reads back as a miss, so creator runs again for that path on the next
        // call.
        return files[path] ?: creator().also {
            files[path] = it
        }
    }
}
