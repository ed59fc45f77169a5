/*
 * Hosts the virtual background picker view, forwards lifecycle and back events to it, and opens a
 * one-item gallery for custom media. The view gets this activity through setVbgPicSettingListener,
 * so its VbgPicSettingCallback calls land here. onReset requests media-read permission, and
 * onChanged opens PictureSelector with request code 1024. That result arrives in onActivityResult,
 * which hands the chosen path to the view with type 4 for an image and 5 for a video.
 * needResumeCamera is shared by onPause, onStop and onResume to decide whether resuming calls
 * onPageShown.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Debug
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.view.VbgPayGuideDialog
import com.tencent.wemeet.module.mediaprocess.view.utils.FileCachePathEngine
import com.tencent.wemeet.module.mediaprocess.view.utils.GlideImageEngine
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelector
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.R as PickerR
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.SdkVersionUtils
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.ScopedStorageUtil
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.SensorOrientationController
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo

/**
 * 背景设置 Activity
 */
class UserSettingVirtualbackground(private val layoutId: Int = R.layout.tmsdk_wm_media_process_activity_user_setting_virtual_background) : BaseActivity(),
    VbgPicSettingCallback, BaseBottomSheetFragment.BottomSheetHost {

    // Set in onPause and cleared in onStop: the camera is resumed only after a pause that did not stop the activity
    private var needResumeCamera = false
    // When set, the next onResume returns early
    private var skipNextResume = false
    /**
     * Set in onCreated and null before that; every use goes through ?. so earlier callbacks do
     * nothing to the view.
     */
    internal var picSettingView: VbgPicSettingView? = null
    /**
     * Created in onCreated and unsubscribed in onDestroy.
     */
    private var subscriptions: SensorOrientationController? = null

    override fun castActivity(): UserSettingVirtualbackground {
        return this
    }

    override fun getLayoutId(): Int = layoutId

    override fun onPreCreate(savedInstanceState: Bundle?) {
        // Fixed before the base pre-create step runs; the matching releaseFixOrientation call is
        // in onDestroy.
        ScreenUtil.fixOrientation(this)
        super.onPreCreate(savedInstanceState)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setStatusBarColor(android.R.color.transparent)
        StatusBarUtil.darkMode(this, isWhiteBg = true)
        picSettingView = findViewById(R.id.activityUserFaceBeauty)
        // Makes this activity the receiver of onReset and onChanged; onDestroy detaches it again.
        picSettingView?.setVbgPicSettingListener(this)
        subscriptions = SensorOrientationController(this, false)
    }

    override fun initData() {
        super.initData()
        StatusBarUtil.lightMode(this, false)
    }

    override fun onResume() {
        super.onResume()
        // Debug builds only: logs whether a debugger is attached.
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "debug=${Debug.isDebuggerConnected()}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // Runs on every resume that is not skipped, before the camera check.
        picSettingView?.flushPendingItems()
        // A failure in onPageShown is logged at level 3 and does not escape onResume.
        try {
            logInfo("mNeedResumeCamera = $needResumeCamera")
            // Pause then resume without stop leaves this true, so the page is shown again; pause,
            // stop, resume clears it first and skips the call.
            if (needResumeCamera) {
                picSettingView?.onPageShown()
            }
        } catch (ex: Exception) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "resumeCamera error = $ex",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    override fun onDestroy() {
        // Detached before teardown so the view no longer calls back into a destroyed activity.
        picSettingView?.setVbgPicSettingListener(null)
        ScreenUtil.releaseFixOrientation(this)
        subscriptions?.unsubscribeAll()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        needResumeCamera = true
        // Pending items are flushed on every pause, not only when the activity stops.
        picSettingView?.flushAllPending()
    }

    override fun onStop() {
        super.onStop()
        needResumeCamera = false
    }

    override fun onBackPressed() {
        // The base handler is not called, so back handling is left entirely to the view.
        picSettingView?.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-lays out the view for the new configuration, such as a rotation.
        picSettingView?.updateLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "isScopedStorageMode:${ScopedStorageUtil.isScopedStorageMode()} isScopedStorageMode:${ScopedStorageUtil.isBeforeAndroidQ()}",
            null, "unknown_file", "unknown_method", 0
        )
        // 1024 matches forResult(1024) in onChanged; other codes and cancelled picks are only
        // logged.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            try {
                val selectorList: List<LocalMedia> =
                    PictureSelector.obtainMultipleResult(data)
                // An empty selection is logged and nothing is added.
                if (selectorList.isEmpty()) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "virtual background choose img fail, result is null",
                        null, "unknown_file", "unknown_method", 0
                    )
                    return
                }
                // Only the first selected item is used.
                val media: LocalMedia = selectorList[0]
                // On Android Q and later a non-empty androidQToPath wins; otherwise a non-empty
                // path is used. Example: Q device, empty androidQToPath, path "/a.jpg" gives
                // "/a.jpg". If both are empty the result is null.
                val selectedPath =
                    if (SdkVersionUtils.checkedAndroid_Q() && !media.androidQToPath.isNullOrEmpty()) {
                        media.androidQToPath
                    } else if (!media.path.isNullOrEmpty()) {
                        media.path
                    } else {
                        null
                    }
                val mimeType = media.mimeType
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "virtual background choose img successfully!! path = $selectedPath, mimeType = $mimeType",
                    null, "unknown_file", "unknown_method", 0
                )
                // With no usable path nothing is added.
                if (selectedPath != null) {
                    if (PictureMimeType.isHasImage(mimeType)) {
                        picSettingView?.addCustomBkg(4, selectedPath)
                    }

                    // Independent of the image check rather than an else branch.
                    if (PictureMimeType.isHasVideo(mimeType)) {
                        picSettingView?.addCustomBkg(5, selectedPath)
                    }
                }

            } catch (ex: Exception) {
                // Any exception from reading the picker result is logged at level 3 and not
                // rethrown.
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "virtual background choose img failed!! exception = $ex",
                    null, "unknown_file", "unknown_method", 0
                )
            }

        }
    }

    override fun onReset() {
        // READ_MEDIA_IMAGES is chosen only when both the device and the app target are at API 33
        // (TIRAMISU) or above. Example: device on 34 with target 31 gets READ_EXTERNAL_STORAGE.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU)
                Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        val name = AppNameHelper.getAppName(this)
        // Same condition as the permission, so the rationale text matches the permission being
        // asked for.
        val rationale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU)
                resources.getString(
                    BaseR.string.tmsdk_permission_read_images_rationale_toast,
                    name
                ) else resources.getString(
                BaseR.string.tmsdk_permission_storage_rationale, name
            )
        // Settings text chosen under the same condition as the permission and rationale.
        val settings =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU)
                resources.getString(BaseR.string.tmsdk_permission_read_images_settings_toast) else
                resources.getString(BaseR.string.tmsdk_permission_storage_settings)

        // The listener is given this activity to act on the grant outcome.
        requestPermissionWithRationale(
            permission,
            rationale,
            settings,
            VirtualBackgroundPermissionListener(
                this
            )
        )
    }

    override fun onChanged(isPic: Boolean, isVideo: Boolean) {
        // Neither pictures nor videos allowed: no gallery is opened.
        if (!(isPic || isVideo)) return
        // Both allowed gives ofAll, only pictures gives ofImage, only videos gives ofVideo.
        val chooseMediaType = if (isPic && isVideo) {
            PictureMimeType.ofAll()
        } else if (isPic) {
            PictureMimeType.ofImage()
        } else {
            PictureMimeType.ofVideo()
        }
        PictureSelector.create(this)
            .openGallery(chooseMediaType)
            .imageEngine(GlideImageEngine.getInstance())
            .theme(PickerR.style.TMSDKwemeet_picture_WeChat_style)
            .selectionMode(1)
            .isPageStrategy(false)
            .isSingleDirectReturn(true).apply {
                // Only Huawei devices on exactly API 29 (Q) get FileCachePathEngine as the cache
                // callback.
                if (DeviceUtil.isHuaWei() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name,
                        "add GlideCacheEngine in ${Build.BRAND}, SDK_VERSION:${Build.VERSION.SDK_INT}",
                        null, "unknown_file", "unknown_method", 0
                    )
                    loadCacheResourcesCallback(FileCachePathEngine())
                }
            }.queryMaxFileSize(10f)
            .forResult(1024)
    }

    override fun pushFragmentRoute(params: FragmentRoute) {
        // The base route handling runs first; the dialog below is extra.
        super.pushFragmentRoute(params)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "push ===> ${params.scheme}",
            null, "unknown_file", "unknown_method", 0
        )
        // Only this exact scheme opens the pay guide dialog; other schemes get just the base
        // handling.
        if (params.scheme == "wemeet://page/inmeeting/setting/vbg/vbg_pay_guide") {
            VbgPayGuideDialog.show(this, null)
        }
    }

    companion object {}

    /**
     * Orientation is managed here through ScreenUtil instead of the base default.
     */
    override fun shouldSetDefaultOrientation(): Boolean {
        return false
    }

    override fun clearHostState() {
    }

    /**
     * Base status bar coloring is off because onCreated sets a transparent color itself.
     */
    override fun shouldSetStatusBarColor(): Boolean {
        return false
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

    fun supportsBottomSheet(): Boolean {
        return true
    }

}
