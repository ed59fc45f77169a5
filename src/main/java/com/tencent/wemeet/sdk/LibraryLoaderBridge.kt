package com.tencent.wemeet.sdk

import com.tencent.tmboard.sdk.util.LibraryLoader
import com.tencent.wemeet.sdk.libraryloader.WeMeetLibraryLoader

internal class LibraryLoaderBridge internal constructor() : LibraryLoader {
  override fun loadLibrary(libraryName: String?) {
    // A null name is ignored: nothing loads and nothing throws.
    if (libraryName != null) {
      WeMeetLibraryLoader.global.loadLibrary(libraryName)
    }
  }
}
