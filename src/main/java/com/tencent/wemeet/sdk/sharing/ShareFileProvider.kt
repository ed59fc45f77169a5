/*
 * FileProvider that also acts as the ContentUriProvider behind UriProviderProxy, turning files
 * into content URIs under the package name plus ".tmsdk.fileprovider".
 */
package com.tencent.wemeet.sdk.sharing

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.tencent.wemeet.jnilib.ContentUriProvider
import com.tencent.wemeet.jnilib.UriProviderProxy
import java.io.File

class ShareFileProvider: FileProvider(), ContentUriProvider {
    init {
        // Each new instance replaces the proxy's delegate, so the latest provider wins.
        UriProviderProxy.delegate = this
    }

    companion object {
        private val authoritySuffix = ".tmsdk.fileprovider"

        fun getContentUri(context: Context, file: File): Uri {
            return getUriForFile(context, context.packageName + authoritySuffix, file)
        }
    }

    override fun getUriForFile(context: Context, file: File): Uri? {
        return getUriForFile(context, context.packageName + authoritySuffix, file)
    }
}
