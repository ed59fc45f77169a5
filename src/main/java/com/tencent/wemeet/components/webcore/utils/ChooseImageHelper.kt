/*
 * Drives image picking through an action sheet built from a Variant map, which offers camera,
 * gallery, cancel or a path entry. Camera and gallery buttons go through a permission request
 * before the picker opens. A launch returns either through a request code, read back with
 * obtainMultipleResult, or through listener objects; CameraResultListener, for example, feeds
 * handleCameraResult. The handle methods copy each picked file into the temp directory under a
 * timestamp name on the IO dispatcher, then hand the timestamps to resultCallback on the main
 * thread. Callbacks, request codes and crop settings are stored state, so set them before the
 * sheet or picker is opened.
 */
package com.tencent.wemeet.components.webcore.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import com.tencent.wemeet.components.webcore.CacheFilePathEngine
import com.tencent.wemeet.components.webcore.ImageEngineProvider
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelectionModel
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelector
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.CompressUtils
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.SdkVersionUtils
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.constant.StoragePaths
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.util.ArrayDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 选择图片Helper类
 */
class ChooseImageHelper(
    internal val context: Context,
    internal var compressPath: String?,
) {

    /** 处理选择图片的结果 */
    private var resultCallback: ((List<String>) -> Unit)? = null

    /** 处理选择图片错误 */
    internal var errorCallback: ((Int) -> Unit)? = null
    /**
     * Receives the text of an action-3 button when it is tapped; while unset, that tap triggers
     * nothing here.
     */
    private var cameraPathCallback: ((String) -> Unit)? = null

    /**
     * A value of 0 means unset: startCamera and openGallery then deliver results through listener
     * objects instead of forResultWithExtraConfig, so 0 cannot serve as a real request code.
     */
    private var cameraRequestCode: Int = 0
    private var galleryRequestCode: Int = 0

    /**
     * Created once from the context and reused for the compression started in handleGalleryResult.
     */
    private val compressUtils: CompressUtils = CompressUtils(context)
    /**
     * Error code 1, sent by both permission listeners through errorCallback.
     */
    internal val permissionDeniedCode = 1
    /**
     * Error code 2, sent by the action sheet's cancel listener rather than by any storage check in
     * this class.
     */
    private val storageDeniedCode = 2

    /**
     * 裁剪信息
     */
    private val cropInfo: CropInfo = CropInfo(false, false, 0, 0)

    /**
     * 设置选择图片结果回调
     */
    fun setResultCallback(cb: (List<String>) -> Unit) {
        this.resultCallback = cb
    }

    /**
     * 设置结果错误处理回调
     */
    fun setErrorCallback(cb: (Int) -> Unit) {
        this.errorCallback = cb
    }

    /**
     * 设置图片路径回调
     */
    fun setCameraPathCallback(cb: (String) -> Unit) {
        this.cameraPathCallback = cb
    }

    /**
     * 配置裁剪信息
     */
    fun applyCropConfig(config: Variant.Map?) {
        // A null config leaves the crop settings untouched.
        config ?: return
        // Fields are written only when crop_enable is present and true; otherwise earlier values,
        // including enabled, stay as they were.
        if (config.has("crop_enable") && config.getBoolean("crop_enable")) {
            this.cropInfo.freeRatio = config.getBoolean("free_ratio")
            this.cropInfo.enabled = true
            this.cropInfo.width = config.getInt("crop_width")
            this.cropInfo.height = config.getInt("crop_height")
        }
    }

    /**
     * 设置相机请求码
     *
     * 设置后结果通过 forResultWithExtraConfig 返回；不设置时，结果由 [handleCameraResult] 处理后
     * 通过 [setResultCallback] 回调
     */
    fun setCameraRequestCode(requestCode: Int) {
        this.cameraRequestCode = requestCode
    }

    /**
     * 设置相册请求码
     *
     * 设置后结果通过 forResultWithExtraConfig 返回；不设置时，结果由 [handleGalleryResult] 处理后
     * 通过 [setResultCallback] 回调
     */
    fun setGalleryRequestCode(requestCode: Int) {
        this.galleryRequestCode = requestCode
    }

    /**
     * 显示相关操作菜单
     */
    fun showActionSheet(activity: Activity, actionData: Variant.Map?, requestTime: Long) {
        // Nothing is shown if the factory returns null for this activity.
        val actionSheet: ActionSheetInterface =
            ActionSheetFactory.create(activity) ?: return
        LoggerHolder.log(6, LogTag.DEFAULT.name, "actionData: $actionData", null,
            "unknown_file", "unknown_method", 0)
        // Each action_list entry is a map with an int action and a string text; when the list is
        // missing, only the titles are applied before the sheet is shown.
        val actionDataList = actionData?.get("action_list")?.asList()
        actionData?.let {
            if (it.getString("title").isNotEmpty()) {
                actionSheet.setMainTitle(it.getString("title"))
            }
            if (it.getString("subtitle").isNotEmpty()) {
                actionSheet.setSecondaryTitle(it.getString("subtitle"))
            }
            actionSheet.setTitleGravity(ActionSheetInterface.ActionSheetTextGravity.CENTER)

        }
        actionDataList?.forEach {
            val action = it.asMap().getInt("action")
            val text = it.asMap().getString("text")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "action = $action text = $text", null,
                "unknown_file", "unknown_method", 0)
            // Action codes: 0 is camera, 1 is gallery, 2 is the cancel button, and 3 forwards the
            // button text to cameraPathCallback; any other code adds no button.
            when (action) {
                0 -> {
                    actionSheet.addButton(
                        text, 0, 0, 0,
                        listener = { _, _, _ ->
                            (context.asActivity() as? BaseActivity)?.let { baseActivity ->
                                val appName = AppNameHelper.getAppName(baseActivity)
                                // The camera permission is requested only when the context
                                // resolves to a BaseActivity; CameraPermissionListener then opens
                                // the camera or reports the denial.
                                baseActivity.requestPermissionWithRationale(
                                    Manifest.permission.CAMERA,
                                    baseActivity.getString(R.string.tmsdk_permission_camera_rationale, appName),
                                    baseActivity.getString(R.string.tmsdk_permission_camera_settings),
                                    CameraPermissionListener(this),
                                )
                            }
                        }
                    )
                }
                1 -> {
                    // requestTime is truncated to Int and used as the gallery's maximum selection
                    // count once storage access is settled.
                    actionSheet.addButton(
                        text, 0, 0, 0,
                        listener = { _, _, _ ->
                            requestStoragePermission { openGallery(requestTime.toInt()) }
                        }
                    )
                }
                2 -> {
                    actionSheet.addCancelButton(text)
                }
                3 -> {
                    actionSheet.addButton(
                        text, 0, 0, 0,
                        listener = { _, _, _ ->
                            cameraPathCallback?.invoke(text)
                        }
                    )
                }
            }
            // These settings sit inside the loop, so they are re-applied for each entry and never
            // applied when the list is empty or missing.
            actionSheet.setButtonGravity(ActionSheetInterface.ActionSheetTextGravity.CENTER)
            actionSheet.setOnButtonClickListener { _, _, _ -> actionSheet.dismiss() }
            // Cancelling the sheet reports storageDeniedCode (2) through errorCallback.
            actionSheet.setOnCancelClickListener { errorCallback?.invoke(storageDeniedCode) }
        }
        actionSheet.showAnimated()
    }

    /**
     * 检查存储权限
     */
    internal fun requestStoragePermission(function: () -> Unit) {
        (context.asActivity() as? BaseActivity)?.let { activity ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ChooseImage select photo", null,
                "unknown_file", "unknown_method", 0)
            // READ_MEDIA_IMAGES is requested only when both the device and the app's target SDK
            // are at API 33 (Tiramisu) or above; otherwise WRITE_EXTERNAL_STORAGE is used. If the
            // context is not a BaseActivity, nothing is requested and function never runs.
            val permission = if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
            ) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            val appName = AppNameHelper.getAppName(activity)
            // Repeats the same SDK test so the rationale text matches the permission chosen above;
            // the settings text below does the same.
            val rationale =
                if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
                ) {
                    activity.getString(R.string.tmsdk_permission_read_images_rationale_toast, appName)
                } else {
                    activity.getString(R.string.tmsdk_permission_storage_rationale, appName)
                }
            val settings =
                if (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
                ) {
                    activity.getString(R.string.tmsdk_permission_read_images_settings_toast)
                } else {
                    activity.getString(R.string.tmsdk_permission_storage_settings)
                }
            // GalleryPermissionListener runs function when the step is skipped and reports
            // permissionDeniedCode on a result.
            activity.requestPermissionWithRationale(
                permission,
                rationale,
                settings,
                GalleryPermissionListener(function, this),
            )
        }
    }

    /** 打开相册 */
    internal fun openGallery(maxSelectNum: Int) {
        // The cast throws if the context does not resolve to a BaseActivity, whereas
        // requestStoragePermission does nothing in that case.
        val activity = context.asActivity() as BaseActivity
        // Shows images only, up to maxSelectNum, in a four-column grid, with compressed output
        // written to compressPath.
        var model = PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(maxSelectNum)
            .imageSpanCount(4)
            .isCompress(true)
            .compressSavePath(compressPath)
            .theme(com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.R.style.TMSDKwemeet_picture_WeChat_style)
        // On Huawei devices running Android 10 (API 29), the picker gets a CacheFilePathEngine for
        // loading cached resources.
        if (DeviceUtil.isHuaWei() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "add GlideCacheEngine in ${Build.BRAND}, SDK_VERSION:${Build.VERSION.SDK_INT}", null,
                "unknown_file", "unknown_method", 0)
            model.loadCacheResourcesCallback(CacheFilePathEngine())
        }

        // When cropping is on, image preview is also turned off here, which startCamera does not
        // do.
        if (cropInfo.enabled) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "cropInfo: $cropInfo", null,
                "unknown_file", "unknown_method", 0)

            model.withAspectRatio(cropInfo.width, cropInfo.height)
                .isPreviewImage(false)
                .freeStyleCropEnabled(cropInfo.freeRatio)
                .showCropFrame(true)
                .showCropGrid(true)
                .isEnableCrop(true)
        }
        model = model.queryMaxFileSize(10f)

        // A non-zero galleryRequestCode hands the launch to forResultWithExtraConfig, whose Intent
        // obtainMultipleResult can decode; otherwise SendPhotoResultListener receives the
        // selection.
        if (this.galleryRequestCode != 0) {
            model.forResultWithExtraConfig(this.galleryRequestCode)
        } else {
            model.forResult(SendPhotoResultListener(this))
        }
    }

    fun handleGalleryResult(list: List<LocalMedia>) {
        // The deque lets compressNext take the head, so only the first item is compressed here,
        // while the copy loop below still walks the full list.
        val paths = ArrayDeque<LocalMedia>()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "picture list = $list", null,
            "unknown_file", "unknown_method", 0)
        paths.addAll(list)
        compressNext(paths, compressUtils, compressPath)
        val res = arrayListOf<String>()
        // Seconds since the epoch, and each copied file takes the next second: three media
        // starting at 1000 give choose_image_1000.jpg, choose_image_1001.png and
        // choose_image_1002.jpg, with res ["1000", "1001", "1002"].
        var timeStamp = System.currentTimeMillis() / 1000
        // A fresh MainScope runs the work: copying happens on Dispatchers.IO, then logging and
        // resultCallback run on the main thread after every copy has finished.
        MainScope().launch {
        withContext(Dispatchers.IO) {
        for (media in list) {
            val path = getMediaPath(media)
            // Media with no usable path are skipped without using up a timestamp, so res can be
            // shorter than list.
            if (path != null) {
                // The suffix runs from the last dot to the end, so /a/b.photo.jpg gives .jpg and a
                // path with no dot gives an empty suffix.
                val suffix = path.substring(path.lastIndexOf(".").takeIf { it >= 0 } ?: path.length, path.length)
                val sendFileName = "choose_image_$timeStamp$suffix"
                val tempDir = StoragePaths.getTempDirectory(context)
                tempDir.mkdirs()
                val desFile = File(tempDir, sendFileName)
                LoggerHolder.log(6, LogTag.DEFAULT.name,
                    "[choose_info]: " +
                        " [src]=$path , " +
                        " [src_exist]=${File(path).exists()},  " +
                        " [dest]=${desFile.absolutePath}, " +
                        " [dest_exist]=${desFile.exists()}",
                    null, "unknown_file", "unknown_method", 0)
                copyFile(
                    path,
                    desFile.absolutePath,
                )
                // res carries only the timestamp, not the destination path or its suffix.
                res.add(timeStamp.toString())
                timeStamp++
            }
        }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "image data = $res", null,
            "unknown_file", "unknown_method", 0)
        // The callback receives an empty list when no media had a path.
        resultCallback?.invoke(res)
        }
    }

    /**
     * 压缩队列中的第一张图片
     *
     * @param list 待压缩的图片队列
     */
    private fun compressNext(
        list: ArrayDeque<LocalMedia>,
        compressUtils: CompressUtils,
        compressPath: String?
    ) {
        // pollFirst returns null on an empty deque, so an empty selection compresses nothing.
        val media = list.pollFirst()
        if (media != null) {
            compressUtils.compressImage(media, compressPath)
        }
    }

    /** 启动相机 */
    internal fun startCamera() {
        // The cast throws if the context does not resolve to a BaseActivity.
        val activity = context.asActivity() as BaseActivity

        // The camera is locked to portrait and compresses its capture.
        val compress = PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(ImageEngineProvider.getImageEngine())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isCompress(true)

        // The crop options are set on the same builder, so compress carries them into model.
        if (cropInfo.enabled) {
            compress
                .withAspectRatio(cropInfo.width, cropInfo.height)
                .freeStyleCropEnabled(cropInfo.freeRatio)
                .showCropFrame(true)
                .showCropGrid(true)
                .isEnableCrop(true)
        }
        val model: PictureSelectionModel = compress.compressSavePath(compressPath)
        // Same routing as openGallery: a non-zero cameraRequestCode goes to
        // forResultWithExtraConfig; otherwise CameraResultListener passes the result to
        // handleCameraResult.
        if (this.cameraRequestCode != 0) {
            model.forResultWithExtraConfig(this.cameraRequestCode)
        } else {
            model.forResult(CameraResultListener(this))
        }
    }

    fun handleCameraResult(result: List<LocalMedia>) {
        // Unlike handleGalleryResult, nothing is compressed here; each file is named, copied and
        // reported exactly as in that method, including the one-second step per file.
        val res = ArrayList<String>()
        var timeStamp = System.currentTimeMillis() / 1000
        MainScope().launch {
        withContext(Dispatchers.IO) {
        for (media in result) {
            val path = getMediaPath(media)
            if (path != null) {
                val suffix: String = path.substring(path.lastIndexOf(".").takeIf { it >= 0 } ?: path.length, path.length)
                val sendFileName = "choose_image_$timeStamp$suffix"
                val tempDir = StoragePaths.getTempDirectory(context)
                tempDir.mkdirs()
                val desFile = File(tempDir, sendFileName)
                LoggerHolder.log(6, LogTag.DEFAULT.name,
                    "[choose_info]: " +
                        " [src]=$path , " +
                        " [src_exist]=${File(path).exists()},  " +
                        " [dest]=${desFile.absolutePath}, " +
                        " [dest_exist]=${desFile.exists()}",
                    null, "unknown_file", "unknown_method", 0)
                copyFile(
                    path,
                    desFile.absolutePath,
                )
                res.add(timeStamp.toString())
                timeStamp++
            }
        }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "image data = $res", null,
            "unknown_file", "unknown_method", 0)
        resultCallback?.invoke(res)
        }
    }

    /**
     * 复制文件
     */
    private fun copyFile(srcFile: String, desFile: String) {
        // The copy runs on the calling thread, which callers keep on the IO dispatcher. An
        // existing destination is overwritten, and any exception from the copy is caught and
        // dropped.
        runCatching {
            File(srcFile).copyTo(File(desFile), overwrite = true)
        }
    }

    private fun getMediaPath(media: LocalMedia): String? {
        // Tries candidates in order: a non-empty compressed path when isCompressed is set, the
        // Android Q path when that SDK check passes, the crop path when isCut is set, then the
        // original path. Returns null when every candidate is empty.
        val isCompressed = media.isCompressed
        if (isCompressed && !media.compressPath.isNullOrEmpty()) {
            return media.compressPath
        }
        if (SdkVersionUtils.checkedAndroid_Q() && !media.androidQToPath.isNullOrEmpty()) {
            return media.androidQToPath
        }
        if (media.isCut && !media.cutPath.isNullOrEmpty()) {
            return media.cutPath
        }
        return if (media.path.isNullOrEmpty()) null else media.path
    }

    /**
     * Mutable crop settings: width and height go to withAspectRatio, and freeRatio toggles
     * free-style cropping.
     */
    data class CropInfo(
        var enabled: Boolean,
        var freeRatio: Boolean,
        var width: Int,
        var height: Int
    )

    companion object {
        /**
         * Reads LocalMedia back from the Intent returned after a request-code launch, ready for
         * handleGalleryResult or handleCameraResult.
         */
        fun obtainMultipleResult(bundle: Intent?): List<LocalMedia> {
            return PictureSelector.obtainMultipleResult(bundle)
        }
    }
}
