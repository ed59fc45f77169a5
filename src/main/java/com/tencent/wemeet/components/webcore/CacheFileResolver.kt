package com.tencent.wemeet.components.webcore

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.ExecutionException

/** Finds the file Glide (4.x) keeps in its disk cache for a url. */
object CacheFileResolver {
    /** Null when the url is not in the cache; blocks, so call it off the main thread. */
    fun getCacheFileTo4x(context: Context, url: String): File? {
        val future = Glide.with(context).downloadOnly().load(url).onlyRetrieveFromCache(true).submit()
        return try {
            future.get()
        } catch (e: ExecutionException) {
            null
        }
    }
}
