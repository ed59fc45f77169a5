package com.tencent.wemeet.sdk.crash

import android.content.Context
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import java.io.File

/**
 * Hands a loader to the crash guard and the app: loads through it, and names the file in the
 * app's library directory when the loader installs nothing itself.
 */
class LibraryLoaderAdapter(private val context: Context, private val loader: LibraryLoader) : LibraryLoader {

    override fun loadLibrary(library: String) {
        loader.loadLibrary(library)
    }

    override fun installLibrary(library: String): String =
        loader.installLibrary(library) ?: File(context.applicationInfo.nativeLibraryDir, System.mapLibraryName(library)).path
}
