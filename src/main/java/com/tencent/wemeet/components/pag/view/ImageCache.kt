/*
 * Caches PAG images by path under a byte budget, estimating each one at width × height × 4 bytes
 * and evicting the least recently accessed entry once the running total passes maxBytes.
 */
package com.tencent.wemeet.components.pag.view

import org.libpag.PAGImage

class ImageCache(private val maxBytes: Long) {
    private var usedBytes = 0L

    private class PAGImageCacheMap(private val cache: ImageCache) : LinkedHashMap<String, PAGImage?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, PAGImage?>?): Boolean {
            return when {
                // This runs after usedBytes already includes the new image, and at most one entry
                // goes per insert; in an empty map, an image larger than maxBytes is its own
                // eldest entry and is evicted at once.
                cache.usedBytes > cache.maxBytes -> {
                    cache.usedBytes -= with(cache) { eldest?.value.estimateBytes() }
                    true
                }
                else -> false
            }
        }
    }

    private val images = PAGImageCacheMap(this)

    @Synchronized
    fun getOrLoadImage(path: String, creator: () -> PAGImage?): PAGImage? {
        return images[path] ?: creator().also {
            usedBytes += it.estimateBytes()
            images[path] = it
        }
    }

    private fun PAGImage?.estimateBytes(): Long {
        if (this == null) {
            return 0L
        }
        return (width().toLong() * height() * 4L)
    }
}
