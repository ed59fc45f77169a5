/*
 * Permission callback for saving the image at path to the album. When the permission is reported
 * as skipped, it saves through AlbumSaver using the first activity and shows the saved-to-album
 * toast on the second. A permission result only writes a log line.
 */
package com.tencent.wemeet.components.webcore.internal

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.AlbumSaver
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class AlbumPermissionCallback(
    private val activity: BaseActivity,
    private val path: String,
    private val toastActivity: BaseActivity
) : BaseActivity.PermissionCallback {
    override fun onPermissionSkipped(permission: String) {
        AlbumSaver().save(activity, path)
        toastActivity.showToast(R.string.tmsdk_image_save_to_album)
    }

    override fun onPermissionResult(permission: String, granted: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "save album permission onDenied", null,
            "unknown_file", "unknown_method", 0)
    }
}
