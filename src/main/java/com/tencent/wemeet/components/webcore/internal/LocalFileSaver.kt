package com.tencent.wemeet.components.webcore.internal

import com.tencent.wemeet.sdk.base.BaseActivity
import java.lang.ref.WeakReference

/**
 * Saves a local file into the download folder's [childPath] for a page that may be gone: nothing
 * is saved once the activity is collected; [onFailed] runs when the copy fails.
 */
object LocalFileSaver {
    fun save(activityRef: WeakReference<BaseActivity>, path: String, childPath: String, onFailed: () -> Unit) {
        val activity = activityRef.get() ?: return
        saveFileToSdcardDownloadWeMeet(activity, path, childPath, onFailed)
    }
}
