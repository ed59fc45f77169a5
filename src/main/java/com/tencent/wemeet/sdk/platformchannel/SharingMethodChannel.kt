/*
 * Provides the "sharing" channel, whose "send" method opens the system share chooser for the URI
 * passed in the call arguments.
 */
package com.tencent.wemeet.sdk.platformchannel

import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.platformchannel.PlatformChannelService.MethodChannel
import com.tencent.wemeet.sdk.platformchannel.PlatformChannelService.MethodChannel.MethodHandler
import java.io.File

object SharingMethodChannel : MethodChannel("sharing") {
    override val methods = mapOf<String, MethodHandler>(
        "send" to VoidMethod { scope, arg ->
            val context = scope.viewContext?.view?.context ?: AppContextHolder.application
            val uri = arg.asMap().getString("uri")
            var intentUri = Uri.parse(uri)
            val fileExt = MimeTypeMap.getFileExtensionFromUrl(uri)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt) ?: "*/*"
            if (intentUri.scheme == "file") {
                // File URIs become file-provider URIs, so the receiving app can read them under
                // the granted read permission.
                intentUri = WeMeetFileProvider.getUriForFile(context, File(intentUri.path ?: ""))
            }
            val builder = Intent(Intent.ACTION_SEND)
                .setDataAndType(intentUri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, intentUri)
            val chooser = Intent.createChooser(builder, context.getString(R.string.tmsdk_share_to))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        },
    )
}
