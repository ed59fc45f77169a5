/*
 * Lets the user take or pick an avatar image, optionally crop it, and hand the final file path to
 * an AvatarPreviewView. AvatarPreviewRequestListener sets requestMethod and calls startCamera or
 * openGallery. Each of those builds a PictureSelector request that compresses into compressPath
 * and applies cropInfo. handleResult, also reachable through handleSelectedMedia, chooses one
 * usable path from the first LocalMedia. With cropping on, it launches CropActivity under request
 * code 1000, whose result onActivityResult posts to the preview, reports through toasts, or
 * answers by reopening the same source. requestMethod survives recreation through the saved state.
 */
package com.tencent.wemeet.sdk.avatarpreview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.components.webcore.CacheFilePathEngine
import com.tencent.wemeet.components.webcore.ImageEngineProvider
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.avatarpreview.imagepicker.ImagePickerHelper
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelector
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.SdkVersionUtils
import com.tencent.wemeet.sdk.privacy.PermissionNotifyCallback
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * Android needs to instantiate the activity.
 */
internal class AvatarPreviewActivity(
    private val layoutId: Int = R.layout.tmsdk_activity_avatar_preview
) : BaseActivity() {

    /**
     * Holds the crop settings, with equality over all four fields; two instances with the same
     * flags and sizes compare equal and hash the same.
     */
    class CropInfo(
        val isCropEnabled: Boolean,
        val isFreeRatio: Boolean,
        val width: Int,
        val height: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CropInfo) return false

            if (isCropEnabled != other.isCropEnabled) return false
            if (isFreeRatio != other.isFreeRatio) return false
            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        /**
         * Booleans count as 1 or 0, each step multiplies by 31, and overflow simply wraps. Example
         * for (true, true, 1, 1): 1, then 31*1+1=32, then 31*32+1=993, then 31*993+1=30784.
         */
        override fun hashCode(): Int {
            var result = if (isCropEnabled) 1 else 0
            result = 31 * result + (if (isFreeRatio) 1 else 0)
            result = 31 * result + width
            result = 31 * result + height
            return result
        }

        override fun toString(): String {
            return "CropInfo(enabled=$isCropEnabled, freeRatio=$isFreeRatio, width=$width, height=$height)"
        }
    }

    /**
     * BaseActivity asks for this id, so a subclass or caller can swap the layout without
     * overriding.
     */
    override fun getLayoutId(): Int = layoutId

    private var previewView: AvatarPreviewView? = null

    /**
     * Cropping is on, free-ratio cropping is allowed, and the starting aspect ratio is 1:1. The
     * value is a val, so every crop branch below is taken.
     */
    private val cropInfo = CropInfo(
        true,
        true,
        1,
        1
    )

    /**
     * Stays empty until onCreated sets it to filesDir/Temp/, and the path always ends with a
     * separator. startCamera and openGallery refuse to run while it is empty.
     */
    private var compressPath: String = ""

    override fun shouldSetStatusBarColor(): Boolean = false

    override fun shouldSetTransparentStatusBar(): Boolean = true

    override fun shouldInitWindow(): Boolean = true

    /**
     * Lazy, so the holder is first created by the init call in onCreated; onDestroy disposes it.
     */
    private val permissionHolder: PermissionNotifyCallback by lazy { PermissionNotifyCallback() }

    // 1：相机，2：相册
    internal var requestMethod = 1

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        permissionHolder.init()

        // 从保存的实例状态恢复请求方法
        savedInstanceState?.let {
            // Restores the source so that a crop cancelled after recreation reopens the right
            // picker. It falls back to 1 when the key is absent.
            requestMethod = it.getInt("last_request_method", 1)
        }

        previewView = findViewById(R.id.previewView)
        // The preview's requests come back into startCamera or openGallery through this listener,
        // which holds this activity. A new ImagePickerHelper listener is also added on every
        // onCreated, and onDestroy calls ImagePickerHelper.release.
        previewView?.setPreviewRequestCallback(AvatarPreviewRequestListener(this))

        // 设置图片选择监听器
        ImagePickerHelper.addListener(AvatarImagePickListener(this))

        // Set last in onCreated, so the picker methods only work after creation has finished.
        compressPath = filesDir.path + File.separator + "Temp" + File.separator
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存请求方法到实例状态
        outState.putInt("last_request_method", requestMethod)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 交给图片选择辅助类处理结果
        ImagePickerHelper.handleActivityResult(this, requestCode, resultCode, data)

        // ImagePickerHelper has already seen this result above. Request 1000 is the crop page
        // launched by AvatarImagePickListener, and its result codes are handled here whatever the
        // helper did.
        if (requestCode == 1000) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (data != null) {
                        val outputImagePath = data.getStringExtra("output_image_path")
                        if (outputImagePath != null) {
                            // Posting queues the delivery on the view's UI thread instead of
                            // calling sendFilePath inside onActivityResult. A null output path is
                            // dropped without a log.
                            previewView?.post {
                                previewView?.sendFilePath(outputImagePath)
                            }
                        }
                    } else {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "error data result", null,
                            "unknown_file", "unknown_method", 0)
                    }
                }
                // 加载图片失败
                101 -> {
                    showToast(R.string.tmsdk_load_image_failed_retry)
                }
                Activity.RESULT_CANCELED -> {
                    // Cancelling the crop reopens the source the user came from: 1 retries the
                    // camera, and any other value retries the gallery.
                    if (requestMethod == 1) {
                        ImagePickerHelper.retryCamera(this)
                    } else {
                        ImagePickerHelper.retryGallery(this)
                    }
                }
                // 保存图片失败
                100 -> {
                    showToast(R.string.tmsdk_save_image_failed_retry)
                }
                else -> {

                }
            }
        }
    }

    override fun onDestroy() {
        permissionHolder.dispose()
        // Clearing the callback drops AvatarPreviewRequestListener's reference to this activity
        // before it is destroyed.
        previewView?.clearPreviewRequestCallback()
        
        // 释放图片选择辅助类
        ImagePickerHelper.release()
        
        super.onDestroy()
    }

    internal fun startCamera() {
        // Both picker entry points share this guard. Without compressPath, the compressed output
        // would have no save location, so the call logs at level 3 and returns without opening
        // anything.
        if (compressPath.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "compressPath isEmpty", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        // Camera capture of images only, locked to portrait, with compression written into
        // compressPath.
        val pictureSelector = PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(ImageEngineProvider.getImageEngine())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isCompress(true)
            .compressSavePath(compressPath)

        // With the default cropInfo, this adds a 1:1 free-style crop with both frame and grid
        // shown.
        if (cropInfo.isCropEnabled) {
            pictureSelector.withAspectRatio(cropInfo.width, cropInfo.height)
                .freeStyleCropEnabled(cropInfo.isFreeRatio)
                .showCropFrame(true)
                .showCropGrid(true)
                .isEnableCrop(true)
        }

        // Camera results go to CameraResultListener, which is built around this activity.
        pictureSelector.forResult(CameraResultListener(this))
    }

    // 打开相册
    internal fun openGallery() {
        if (compressPath.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "compressPath isEmpty", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        // Gallery selection: images only, one item at most, four per row, compressed into
        // compressPath, and styled with the picker theme.
        val pictureSelectionModel = PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 选择图片
            .maxSelectNum(1)              // 最大选择数量
            .imageSpanCount(4)            // 每行显示4个图片
            .isCompress(true)            // 启用压缩
            .compressSavePath(compressPath)
            .theme(com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.R.style.TMSDKwemeet_picture_WeChat_style) // 设置主题

        // 华为 Android 10 设备使用缓存资源引擎加载图片
        if (DeviceUtil.isHuaWei() && Build.VERSION.SDK_INT == 29) {
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "add GlideCacheEngine in ${Build.BRAND}, SDK_VERSION:${Build.VERSION.SDK_INT}", null,
                "unknown_file", "unknown_method", 0)
            // On these devices, the selector loads gallery images through CacheFilePathEngine
            // instead of the default image engine.
            pictureSelectionModel.loadCacheResourcesCallback(CacheFilePathEngine())
        }

        if (cropInfo.isCropEnabled) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "cropInfo: $cropInfo", null,
                "unknown_file", "unknown_method", 0)
            // Same crop settings as the camera, but the gallery also turns off image preview
            // before the crop.
            pictureSelectionModel.withAspectRatio(cropInfo.width, cropInfo.height)
                .isPreviewImage(false)
                .freeStyleCropEnabled(cropInfo.isFreeRatio)
                .showCropFrame(true)
                .showCropGrid(true)
                .isEnableCrop(true)
        }

        // 10f is passed straight to the selector as its maximum file size query, and results go to
        // PhotoResultListener.
        pictureSelectionModel.queryMaxFileSize(10f)
            .forResult(PhotoResultListener(this))
    }

    internal fun handleResult(result: List<LocalMedia>) {
        // An empty list and a null first item are logged separately; either one ends the flow with
        // no toast and no change to the preview.
        if (result.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "picture-selector result is null", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        // Only the first item is used, which matches the gallery's maxSelectNum(1).
        val media = result.firstOrNull()
        if (media == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "picture-selector result first element is null", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        // Null when none of the candidate paths is non-empty.
        val path = resolveImagePath(media)
        if (path == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "picture-selector path is null", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "picture-selector path: $path", null,
            "unknown_file", "unknown_method", 0)
        // With cropping on, the picked file goes through the crop page first, whose result comes
        // back as request 1000 and is posted to the preview.
        if (cropInfo.isCropEnabled) {
            // A new AvatarImagePickListener is created here only to reuse its CropActivity launch.
            AvatarImagePickListener(this).onImageSelected(path)
            return
        }
        // Reached only with cropping off; the path goes straight to the preview, with no request
        // 1000 round trip.
        previewView?.sendFilePath(path)
    }

    private fun resolveImagePath(media: LocalMedia): String? {
        // Candidates are tried in this order: compressed, the Android Q path, cropped, and
        // original; the first non-empty one wins. Example: a compressed and cropped image returns
        // compressPath even though cutPath is also set.
        if (media.isCompressed && !media.compressPath.isNullOrEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "picture-selector resolveImagePath: compressPath", null,
                "unknown_file", "unknown_method", 0)
            return media.compressPath
        }
        // Used only when the compressed path did not qualify and SdkVersionUtils.checkedAndroid_Q
        // returns true.
        if (SdkVersionUtils.checkedAndroid_Q() && !media.androidQToPath.isNullOrEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "picture-selector resolveImagePath: androidQToPath", null,
                "unknown_file", "unknown_method", 0)
            return media.androidQToPath
        }
        // Used only when both the compressed path and the Android Q path did not qualify.
        if (media.isCut && !media.cutPath.isNullOrEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "picture-selector resolveImagePath: cutPath", null,
                "unknown_file", "unknown_method", 0)
            return media.cutPath
        }
        // The plain path is the last fallback.
        if (!media.path.isNullOrEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "picture-selector resolveImagePath: path", null,
                "unknown_file", "unknown_method", 0)
            return media.path
        }
        // Every candidate was null or empty, so handleResult logs and stops.
        return null
    }

    companion object {
        /**
         * Forwards straight to handleResult with no extra checks, so selector listeners only need
         * the activity reference.
         */
        internal fun handleSelectedMedia(activity: AvatarPreviewActivity, result: List<LocalMedia>) = activity.handleResult(result)
    }
}
