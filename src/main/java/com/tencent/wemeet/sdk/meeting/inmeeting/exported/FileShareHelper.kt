/*
 * Both methods turn the path into a content uri from the app's file provider and grant read
 * permission on the intent, so the receiving app can read the file through that uri. The mime type
 * comes from the lowercased extension; for example, "Notes.PDF" is looked up as "pdf". Each intent
 * goes through a chooser titled with the file name.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.util.ActivityLauncher
import java.io.File

/**
 * Hands a local file to the apps that can show it.
 */
object FileShareHelper {
    fun openFile(context: Activity, path: String) {
        val file = File(path)
        // An extension that MimeTypeMap does not know, or no extension at all, falls back to the
        // wildcard type.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(WeMeetFileProvider.getFileUri(context, file), mime)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ActivityLauncher.launch(context, Intent.createChooser(intent, file.name))
    }

    /**
     * Hands a local file to the apps that can send it on.
     */
    fun shareFile(context: Activity, path: String) {
        val file = File(path)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mime)
            .putExtra(Intent.EXTRA_STREAM, WeMeetFileProvider.getFileUri(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ActivityLauncher.launch(context, Intent.createChooser(intent, file.name))
    }
}
