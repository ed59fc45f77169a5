package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureSelectionConfig
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.CompressUtils
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.SdkVersionUtils
import java.io.File
import java.net.URLConnection

/**
 * The picker screen: opens the system gallery or camera as [PictureSelectionConfig.current] asks,
 * turns what comes back into [LocalMedia] (size limit, sandbox copy, compression) and hands the
 * list to the pick's listener, or back to the caller as this activity's result.
 */
class PictureSelectorActivity : Activity() {

    private var config: PictureSelectionConfig? = null
    private var cameraUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = PictureSelectionConfig.current ?: run {
            finish()
            return
        }
        this.config = config
        if (config.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            requestedOrientation = config.requestedOrientation
        }
        cameraUri = savedInstanceState?.getString(KEY_CAMERA_URI)?.let(Uri::parse)
        if (savedInstanceState == null) {
            if (config.camera) openCamera(config) else openGallery(config)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraUri?.let { outState.putString(KEY_CAMERA_URI, it.toString()) }
    }

    private fun openGallery(config: PictureSelectionConfig) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(PictureMimeType.intentType(config.chooseMode))
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode != PictureSelectionConfig.SINGLE && config.maxSelectNum > 1)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    private fun openCamera(config: PictureSelectionConfig) {
        val video = config.chooseMode == PictureMimeType.VIDEO
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}")
            put(MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/jpeg")
        }
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = contentResolver.insert(collection, values)
        cameraUri = uri
        val intent = Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val config = config ?: return finish()
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) cameraUri?.let { contentResolver.delete(it, null, null) }
            cancel(config)
            return
        }
        val uris = if (requestCode == REQUEST_CAMERA) listOfNotNull(cameraUri) else pickedUris(data)
        val limit = if (config.selectionMode == PictureSelectionConfig.SINGLE) 1 else config.maxSelectNum
        Thread {
            val medias = uris.take(limit).mapIndexedNotNull { index, uri -> toLocalMedia(config, uri, index) }
            runOnUiThread {
                if (config.isCompress) compressAll(config, ArrayDeque(medias), medias) else deliver(config, medias)
            }
        }.start()
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        val clip = data?.clipData
        if (clip != null) {
            return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        }
        return listOfNotNull(data?.data)
    }

    /**
     * Null for an item over the size limit. The item is copied into the sandbox (or taken from
     * the cache engine's file): from Android Q on that copy is androidQToPath and path keeps the
     * uri, before it the copy is the path.
     */
    internal fun toLocalMedia(config: PictureSelectionConfig, uri: Uri, index: Int): LocalMedia? {
        val size = querySize(uri)
        if (config.queryMaxFileSizeMb > 0f && size > config.queryMaxFileSizeMb * 1024 * 1024) {
            return null
        }
        val mimeType = contentResolver.getType(uri) ?: URLConnection.guessContentTypeFromName(uri.lastPathSegment)
        val cached = config.cacheResourcesEngine?.onCachePath(this, uri.toString()).orEmpty()
        val local = cached.ifEmpty { copyToSandbox(uri, mimeType, index) ?: return null }
        return if (SdkVersionUtils.checkedAndroid_Q()) {
            LocalMedia(uri.toString(), mimeType, size).apply { androidQToPath = local }
        } else {
            LocalMedia(local, mimeType, size)
        }
    }

    private fun querySize(uri: Uri): Long {
        if (uri.scheme == "file") return File(uri.path.orEmpty()).length()
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return 0L
    }

    private fun copyToSandbox(uri: Uri, mimeType: String?, index: Int): String? {
        val dir = File(cacheDir, "picture_selector").apply { mkdirs() }
        val suffix = when {
            mimeType == null -> ""
            mimeType.startsWith("video") -> ".mp4"
            mimeType.endsWith("png") -> ".png"
            mimeType.endsWith("gif") -> ".gif"
            else -> ".jpg"
        }
        val out = File(dir, "${System.currentTimeMillis()}_$index$suffix")
        val input = contentResolver.openInputStream(uri) ?: return null
        input.use { stream -> out.outputStream().use { stream.copyTo(it) } }
        return out.absolutePath
    }

    // One image at a time, in the order picked; the list is delivered when the queue is empty.
    private fun compressAll(config: PictureSelectionConfig, queue: ArrayDeque<LocalMedia>, medias: List<LocalMedia>) {
        val next = queue.removeFirstOrNull() ?: return deliver(config, medias)
        val compressUtils = CompressUtils(this)
        compressUtils.setListener { compressAll(config, queue, medias) }
        compressUtils.compressImage(next, config.compressSavePath, config.minimumCompressSize)
    }

    private fun deliver(config: PictureSelectionConfig, medias: List<LocalMedia>) {
        val listener = config.listener
        if (listener != null) {
            listener.onResult(medias)
        } else {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, ArrayList(medias)))
        }
        done()
    }

    private fun cancel(config: PictureSelectionConfig) {
        config.listener?.onCancel()
        setResult(RESULT_CANCELED)
        done()
    }

    private fun done() {
        PictureSelectionConfig.current = null
        finish()
    }

    companion object {
        private const val REQUEST_GALLERY = 188
        private const val REQUEST_CAMERA = 909
        private const val KEY_CAMERA_URI = "camera_uri"
    }
}
