package com.tencent.wemeet.sdk.avatarpreview.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Asks the camera or the gallery once more for a picture (after the crop screen was left without
 * one) and hands the picture's file to its listeners, or tells them it couldn't be had.
 */
object ImagePickerHelper {

    interface ImagePickerListener {
        fun onImageSelected(filePath: String)
        fun onLoadFailed()
    }

    private const val REQUEST_CAMERA = 1001
    private const val REQUEST_GALLERY = 1002

    private val listeners = CopyOnWriteArrayList<ImagePickerListener>()

    /** The camera's picture and the gallery's copy live here until the preview shows the new avatar. */
    private var pickedFile: File? = null

    fun addListener(listener: ImagePickerListener) {
        listeners.add(listener)
    }

    fun retryCamera(activity: Activity) {
        val file = newFile(activity)
        val uri = WeMeetFileProvider.getUriForFile(activity, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun retryGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        activity.startActivityForResult(intent, REQUEST_GALLERY)
    }

    /** Results of other requests are left to the activity. */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return
        if (resultCode != Activity.RESULT_OK) return
        val file = if (requestCode == REQUEST_CAMERA) pickedFile else copyPicked(activity, data)
        if (file == null || !file.exists() || file.length() == 0L) {
            listeners.forEach { it.onLoadFailed() }
            return
        }
        listeners.forEach { it.onImageSelected(file.absolutePath) }
    }

    /** The core has the new avatar, so the picked file is no longer needed. */
    fun onPreviewImageUpdated() {
        pickedFile?.delete()
        pickedFile = null
    }

    fun release() {
        listeners.clear()
    }

    private fun newFile(activity: Activity): File {
        val dir = File(activity.filesDir, "Temp")
        dir.mkdirs()
        val file = File(dir, "avatar_${System.currentTimeMillis()}.jpg")
        pickedFile = file
        return file
    }

    private fun copyPicked(activity: Activity, data: Intent?): File? {
        val uri = data?.data ?: return null
        val input = activity.contentResolver.openInputStream(uri) ?: return null
        val file = newFile(activity)
        input.use { src -> file.outputStream().use { src.copyTo(it) } }
        return file
    }
}
