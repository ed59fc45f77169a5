/*
 * Handles the outcome of a video-capture permission request for a file chooser. On a result
 * callback, and whenever no capture app exists or an error is thrown, the chooser gets a null
 * result. On a skip, it creates a file, keeps its file: URI on the helper, grants access to a
 * provider URI and starts capture for a result. The helper's videoCapturePending and receivedValue
 * flags track a running capture and an answered chooser.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

/**
 * 权限回调处理
 */
class VideoCapturePermissionListener internal constructor(
    private val activity: BaseActivity,
    private val videoHelper: FileChooserHandler
) : BaseActivity.PermissionCallback {
    /**
     * Delivers a null result for any value of granted and marks the helper as answered.
     */
    override fun onPermissionResult(permission: String, granted: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "take video permission onDenied", null, "unknown_file", "unknown_method", 0)
        videoHelper.deliverResult(null)
        videoHelper.receivedValue = true
    }

    override fun onPermissionSkipped(permission: String) {
        runCatching {
            val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // API 33 and above use the ResolveInfoFlags overload; older versions pass int flags.
            val canRun = if (Build.VERSION.SDK_INT >= 33) {
                activity.packageManager.resolveActivity(
                    videoCaptureIntent,
                    PackageManager.ResolveInfoFlags.of(
                        PackageManager.MATCH_ALL.toLong()
                    )
                )
            } else activity.packageManager.resolveActivity(videoCaptureIntent, 0)

            // If a capture is already pending, nothing happens, so a repeat skip starts no second
            // recording.
            if (canRun != null && !videoHelper.videoCapturePending) {
                val videoFile: File = videoHelper.createVideoFile()
                // captureUri keeps the plain file path, while the capture app receives the
                // provider URI from getUriForFile.
                videoHelper.captureUri = Uri.parse("file:" + videoFile.absolutePath)
                val videoCaptureUri = WeMeetFileProvider.getUriForFile(activity, videoFile)
                videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoCaptureUri)
                videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
                // 1 = high quality, 0 = low quality
                videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                videoHelper.grantUriPermissions(videoCaptureIntent, videoCaptureUri)
                activity.startActivityForResult(videoCaptureIntent, 10002)
                videoHelper.videoCapturePending = true
            } else if (canRun == null) {
                videoHelper.deliverResult(null)
                videoHelper.receivedValue = true
            }
        }.onFailure { e ->
            LoggerHolder.log(3, LogTag.DEFAULT.name, Log.getStackTraceString(e), null, "unknown_file", "unknown_method", 0)
            videoHelper.deliverResult(null)
            videoHelper.receivedValue = true
        }
    }
}
