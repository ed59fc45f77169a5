/*
 * Opens a local file in another app. The path from the sharing params becomes a content URI from
 * the share file provider. A view intent carrying that URI is wrapped in a system chooser titled
 * with the file name, and the chooser is started. The activity is then finished. The install check
 * always returns true, because no particular target app is required.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.sharing.ShareFileProvider
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import java.io.File
import java.lang.ref.WeakReference

/**
 * file share implementation
 */
internal class FileShareSender(private val params: SharingParams) : WebpageSharing() {

    override fun isAppInstalled(context: Context) = true

    override fun launch(activity: Activity) {
        try {
            val weakReferenceActivity = WeakReference(activity)
            val shareActivity = weakReferenceActivity.get()

            shareActivity?.let { shareActivityRef ->

                val file = File(params.filePath)

                val contentUri = ShareFileProvider.getContentUri(shareActivityRef, file)

                try {
                    val chooser = Intent.createChooser(
                        Intent(Intent.ACTION_VIEW)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            .putExtra(Intent.EXTRA_STREAM, contentUri)
                            .setDataAndType(contentUri, "*/*"),

                        file.name
                    )
                    shareActivityRef.startActivity(chooser)
                } catch (e: Exception) {
                    logError(e, "try to open file: \$ with Intent ACTION_VIEW failed!")
                }

                // This runs even when the chooser fails to start, because the inner catch swallows
                // every exception.
                shareActivityRef.finish()
            }
        } catch (e: ActivityNotFoundException) {
            // Failures from starting the chooser are caught inside, so this only sees the
            // exception raised by the URI lookup or by finish.
            LoggerHolder.log(3, LogTag.DEFAULT.name, "file share to apps error: ${e.message}",
                null, "unknown_file", "unknown_method", 0)
        }
    }

}
