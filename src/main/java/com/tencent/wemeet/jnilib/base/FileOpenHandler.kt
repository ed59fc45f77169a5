package com.tencent.wemeet.jnilib.base

import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import com.tencent.wemeet.jnilib.UriProviderProxy
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object FileOpenHandler {
    // 打开本地文件
    fun openFile(uri: Uri): Boolean {
        // uri.toFile() throws IllegalArgumentException for any scheme other than file, so such
        // uris end here and return false.
        try {
            val appContext = BaseSDKContext.appContext
            val intent = Intent(Intent.ACTION_VIEW, uri)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            // Expose the local file through the registered provider instead of a raw file:// uri
            val contentUri = UriProviderProxy.getUriForFile(BaseSDKContext.appContext, uri.toFile())
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            // With no provider delegate set, contentUri is null and the intent carries only a type
            // and no data.
            ContextCompat.startActivity(
                appContext,
                intent.setDataAndType(contentUri, mimeType ?: "*/*"),
                null
            )
            return true
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return false
    }
}
