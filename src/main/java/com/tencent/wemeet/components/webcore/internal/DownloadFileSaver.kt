/*
 * Saves images and downloaded files to shared storage after asking for the storage permission. The
 * two request methods choose the permission and its rationale and settings texts by device SDK and
 * target SDK, then leave the actual save to a permission callback. saveShareFile is the copy step.
 * On Android Q and later it inserts a Downloads entry through MediaStore under Download/WeMeet,
 * and on earlier versions it copies the file into the same folder on external storage. Both paths
 * return the saved absolute path, or an empty string that callers treat as failure.
 */
package com.tencent.wemeet.components.webcore.internal

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.ref.WeakReference

internal object DownloadFileSaver {

    /**
     * Relative folder shared by both save paths, "Download/WeMeet". A non-empty childPath "docs"
     * makes it "Download/WeMeet/docs".
     */
    private val downloadDir: String = "Download" + File.separator + "WeMeet"

    fun saveImageToAlbum(activity: BaseActivity, path: String) {
        // READ_MEDIA_IMAGES is chosen only when the device runs Android 13 (TIRAMISU) or later and
        // the app also targets it. A newer device with an older target still asks for
        // WRITE_EXTERNAL_STORAGE. The same test picks the rationale and settings texts below, so
        // they always match the requested permission.
        val requestPermissionPermissionResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        // The rationale text embeds the app name from AppNameHelper.
        val storageRationale = AppNameHelper.getAppName(activity).let { appName ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                activity.getString(R.string.tmsdk_permission_read_images_rationale_toast, appName)
            } else {
                activity.getString(R.string.tmsdk_permission_storage_rationale, appName)
            }
        }
        val storageSettingsToast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            activity.getString(R.string.tmsdk_permission_read_images_settings_toast)
        } else {
            activity.getString(R.string.tmsdk_permission_storage_settings)
        }
        // The same activity serves as both save context and toast host. The saving itself happens
        // in AlbumPermissionCallback, not here.
        activity.requestPermissionWithRationale(
            permission = requestPermissionPermissionResult,
            rationale = storageRationale,
            settingTips = storageSettingsToast,
            callback = AlbumPermissionCallback(activity, path, activity)
        )
    }

    fun requestSaveFile(
        activity: WeakReference<BaseActivity>,
        path: String,
        childPath: String = "",
        callback: (() -> Unit)? = null
    ) {
        // The caller holds the activity weakly. If it has already been collected, nothing is
        // requested and the callback never runs.
        val activity = activity.get() ?: return
        val requestPermissionPermissionResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        val storageRationale = AppNameHelper.getAppName(activity).let { appName ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                activity.getString(R.string.tmsdk_permission_read_images_rationale_toast, appName)
            } else {
                activity.getString(R.string.tmsdk_permission_storage_rationale, appName)
            }
        }
        val storageSettingsToast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            activity.getString(R.string.tmsdk_permission_read_images_settings_toast)
        } else {
            activity.getString(R.string.tmsdk_permission_storage_settings)
        }
        // SaveFilePermissionCallback receives path, childPath and callback, so the save runs from
        // the permission flow rather than from this method.
        activity.requestPermissionWithRationale(
            permission = requestPermissionPermissionResult,
            rationale = storageRationale,
            settingTips = storageSettingsToast,
            callback = SaveFilePermissionCallback(activity, path, childPath, callback)
        )
    }

    fun saveShareFile(context: Context, shareFile: File, childPath: String): String {
        // Q added MediaStore.Downloads and relative paths, so Q and later write through the
        // content resolver, while older versions write the file directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToMediaStore(context, shareFile, childPath)
        } else {
            saveToLegacyStorage(shareFile, childPath)
        }
    }

    private fun saveToLegacyStorage(shareFile: File, childPath: String): String {
        var resultPath = ""
        // If there is no external storage directory, nothing is written and "" is returned.
        val parent = DeviceUtil.getExternalStorageDirectory() ?: return resultPath
        val pathSeparator = if (childPath.isNotEmpty()) downloadDir + File.separator + childPath else downloadDir
        val directory = File(parent.absolutePath, pathSeparator)
        // Creates all missing folders at once, e.g. both WeMeet and docs for Download/WeMeet/docs.
        if (!directory.exists()) { // ensure the save path is exist, if not, create it
            directory.mkdirs()
        }

        // The copy keeps the source file name, and FileOutputStream overwrites a file of the same
        // name in the folder.
        val realFile = File(directory, shareFile.name)
        // The path is set only if copyStream reports success; otherwise the result stays empty.
        if (PathValidator.copyStream(BufferedInputStream(FileInputStream(shareFile)), BufferedOutputStream(FileOutputStream(realFile)))) {
            resultPath = realFile.absolutePath
        }
        return resultPath
    }


    private fun saveToMediaStore(context: Context, shareFile: File, childPath: String): String {
        var resultPath = ""
        // External storage is still required here because the returned path and the rename check
        // are built as plain files under it.
        val parent = DeviceUtil.getExternalStorageDirectory() ?: return resultPath
        val pathSeparator = if (childPath.isNotEmpty()) downloadDir + File.separator + childPath else downloadDir
        val directory = File(parent.absolutePath, pathSeparator)
        val realFile = File(directory, shareFile.name)

        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, shareFile.name)
        // MediaStore takes a relative path under a standard folder, e.g. "Download/WeMeet/docs"
        // for childPath "docs".
        var saveDirName = Environment.DIRECTORY_DOWNLOADS + "/WeMeet"
        if (childPath.isNotEmpty()) {//if subdir is config, splice together
            saveDirName += File.separator + childPath
        }
        // A wildcard MIME type is stored for every file, whatever its content.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "*/*")
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, saveDirName)
        // If insert returns null, no stream is opened and "" is returned.
        val insertUri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        val outputStream: OutputStream? = insertUri?.let {
            context.contentResolver.openOutputStream(it)//这里获取到Output
        }
        if (outputStream != null) {//write into file
            if (PathValidator.copyStream(BufferedInputStream(FileInputStream(shareFile)), BufferedOutputStream(outputStream))) {
                // Looks for the source name with " (1)" appended, e.g. "report.pdf (1)". If such a
                // file exists, it is renamed back to "report.pdf" and the outcome is only logged.
                val filePath = File(directory, "${shareFile.name} (1)")
                ///处理文件名
                val documentFile = DocumentFile.fromFile(filePath)
                if (documentFile.exists()) {
                    val success = documentFile.renameTo(shareFile.name)
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "saveShareFileToSdCardAndroidQ: $success", null,
                        "unknown_file", "unknown_method", 0)
                }
                // The returned path is the intended Download/WeMeet location built from the file
                // name, not a path read back from the inserted Uri.
                resultPath = realFile.absolutePath
            }
        }

        return resultPath
    }

}
