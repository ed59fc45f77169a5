/*
 * Adapts the shared native library loader to another library's LibraryLoader interface; a null
 * name is dropped without a call.
 */
package com.tencent.wemeet.sdk

import com.tencent.tmboard.sdk.util.LibraryLoader
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader as WeMeetLibraryLoader

internal class LibraryLoaderBridge internal constructor() : LibraryLoader {
  override fun loadLibrary(libraryName: String?) {
    if (libraryName != null) {
      WeMeetLibraryLoader.loader.loadLibrary(libraryName)
    }
  }
}
