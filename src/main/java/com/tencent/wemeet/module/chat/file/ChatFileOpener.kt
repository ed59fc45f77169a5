package com.tencent.wemeet.module.chat.file

import android.app.Activity
import android.content.Intent
import com.tencent.wemeet.module.chat.activity.ChatFilePreviewActivity
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import java.io.File
import java.lang.ref.WeakReference

/**
 * Opens a downloaded chat file. The activity is held weakly; a gone activity opens nothing.
 */
object ChatFileOpener {
    /** Through the file preview page, which shows images itself and hands other files on. */
    fun open(activityRef: WeakReference<Activity>, path: String) {
        val activity = activityRef.get() ?: return
        activity.startActivity(Intent(activity, ChatFilePreviewActivity::class.java).putExtra("im_file_path", path))
    }

    fun openImage(activityRef: WeakReference<Activity>, path: String) = open(activityRef, path)

    /** Lets the user pick another app for the file. */
    fun openWithOtherApp(activityRef: WeakReference<Activity>, path: String) {
        val activity = activityRef.get() ?: return
        val uri = WeMeetFileProvider.getUriForFile(activity, File(path))
        activity.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setDataAndType(uri, "*/*"),
                ""
            )
        )
    }
}
