/*
 * Reacts to the outcome of the camera permission request that
 * FileChooserHandler.requestCameraForImage makes. It either ends the page's file request with no
 * file, or launches the system camera to write a photo into a fresh file. The camera result
 * returns to the activity under request code 10001, which FileChooserHandler.onActivityResult
 * treats as an image capture and answers with the captureUri set here.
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

class CameraPermissionCallback(private val activity: BaseActivity, private val owner:FileChooserHandler): BaseActivity.PermissionCallback {
    /**
     * Ends the request with no file and sets receivedValue, so a later onActivityResult for this
     * handler returns early.
     */
    override fun onPermissionResult(permission: String, granted: Boolean) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "take photo permission onDenied", null, "unknown_file", "unknown_method", 0)
        owner.deliverResult(null)
        owner.receivedValue = true
    }

    override fun onPermissionSkipped(permission: String) {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // API 33 added the ResolveInfoFlags overload, while older levels take plain int flags;
            // a null result means no app can take the picture.
            val resolve = if (Build.VERSION.SDK_INT >= 33) {
                activity.packageManager.resolveActivity(
                    takePictureIntent,
                    PackageManager.ResolveInfoFlags.of(
                        PackageManager.MATCH_ALL.toLong()
                    )
                )
            } else {
                activity.packageManager.resolveActivity(
                    takePictureIntent,
                    0
                )
            }

            if (resolve != null) {
                val file = owner.createImageFile()
                // The plain file: uri is what the page receives on success; the provider uri below
                // is only for the camera app to write into.
                owner.captureUri = Uri.parse("file:" + file.absolutePath)
                val uri = WeMeetFileProvider.getUriForFile(activity, file)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                owner.grantUriPermissions(takePictureIntent, uri)
                activity.startActivityForResult(takePictureIntent, 10001)
            } else {
                owner.deliverResult(null)
                owner.receivedValue = true
            }
        } catch (e: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, Log.getStackTraceString(e), null, "unknown_file", "unknown_method", 0)
            owner.deliverResult(null)
            owner.receivedValue = true
        }
    }
}
