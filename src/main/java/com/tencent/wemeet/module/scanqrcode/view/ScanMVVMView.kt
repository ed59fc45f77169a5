/*
 * Drives the QR scanning screen by trading numeric-id events with a view model. Methods tagged
 * VMProperty react to pushed values by showing tips, showing a loading dialog or restarting the
 * scan. Scan results, torch, flash, UI reset and destroy are sent outward through handle calls. On
 * attach it reports whether the camera is permitted and asks for it if not, and the album path
 * does the same for image access. The two permission callback classes return outcomes through
 * reportMediaAccessible. Most outbound calls first check isViewModelAttached. onScanRequest and
 * reportMediaAccessible assume the view model is already attached.
 */
package com.tencent.wemeet.module.scanqrcode.view

import android.Manifest
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.tencent.scanlib.ui.ScanCodeDetectView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.module.scanqrcode.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "scan_qrcode")
class ScanMVVMView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScanCodeDetectView(context, attrs, defStyleAttr), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(949804727)

    /**
     * The context is resolved and cast only on first use of activity, not during construction. The
     * cast throws if the resolved activity is not a BaseActivity.
     */
    private val activityLazy = lazy { context.asActivity() as BaseActivity }

    @VMProperty(name = 1072039)
    fun onCancelOpenUrl(newValue: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue = ${newValue}", null, "unknown_file", "unknown_method", 0)
        // Cancelling the URL open returns the screen to scanning through the inherited rescan
        // path.
        onRescanClicked()
    }

    @VMProperty(name = 501348)
    fun onVerifyQrcodeFailed(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue = ${map}", null, "unknown_file", "unknown_method", 0)
        showTips(map.getString("ScanQrcodeVerifyQrcodeFailedFields_kStringMessage"))
    }

    @VMProperty(name = 852369)
    fun onLoadingUIUpdate(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newValue = ${map}", null, "unknown_file", "unknown_method", 0)
        // A true show flag opens a dialog with the pushed title and message. A false flag clears
        // it with resetAccessory.
        if (map.getBoolean("ScanQrcodeLoadingUIUpdateFields_kBooleanShow")) {
            showDialog(
                map.getString("ScanQrcodeLoadingUIUpdateFields_kStringTitle"),
                map.getString("ScanQrcodeLoadingUIUpdateFields_kStringMessage"),
            )
        } else {
            resetAccessory()
        }
    }

    val activity: BaseActivity by activityLazy

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMStatefulView>.onViewModelAttached(vm)
        // The grant state is sent as 1 or 0 before any prompt, so it reflects the state on
        // entering the page.
        val isAuthorized = context.isPermissionGranted(android.Manifest.permission.CAMERA)
        getViewModel().handle(756496, Variant.newMap().apply {
            set("ScanQrcodeReportEnterPageFields_kIntegerIsAuthorize", if (isAuthorized) 1 else 0)
        })
        // The permission is read again here rather than reusing isAuthorized. The request runs
        // only when the camera is not yet granted.
        if (!context.isPermissionGranted(android.Manifest.permission.CAMERA)) {
            requestCameraPermission()
        }
    }

    private fun requestCameraPermission() {
        val appName = AppNameHelper.getAppName(activity)
        // The request passes the CAMERA permission group, a rationale that includes the app name,
        // and settings text. It uses a new callback object for each request.
        activity.requestPermissionWithRationale(
            android.Manifest.permission_group.CAMERA, this@ScanMVVMView.activity.getString(
                R.string.tmsdk_wm_scan_qrcode_use_camera_permission_setting_rationale, appName
            ), this@ScanMVVMView.activity.getString(R.string.tmsdk_wm_scan_qrcode_use_camera_permission_setting),
            CameraPermissionCallback(this)
        )
    }

    /**
     * The view model is told first because super.onDestroy may tear down state the handle call
     * needs. When already detached, it only logs.
     */
    override fun onDestroy() {
        if (isViewModelAttached) {
            getViewModel().handle(718656)
        } else {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "viewmodel already detached", null, "unknown_file", "unknown_method", 0)
        }
        super.onDestroy()
    }

    /**
     * Sends the decoded text together with its source code. When the view model is detached, the
     * result is dropped and only a log line is written.
     */
    fun reportVerifyResult(result: String, from: Int) {
        if (isViewModelAttached) {
            getViewModel().handle(855157, Variant.newMap().apply {
                set("ScanQrcodeVerifyQrcodeFields_kStringText", result)
                set("ScanQrcodeVerifyQrcodeFields_kIntegerFrom", from)
            })
        } else {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "viewmodel already detached", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Only the view model hears about the new flash state, as 1 or 0. Nothing is sent when it is
     * detached.
     */
    override fun setFlashEnabled(enabled: Boolean) {
        if (isViewModelAttached) {
            getViewModel().handle(
                818601, Variant.ofInt(if (enabled) 1 else 0)
            )
        }
    }

    override fun onTorchShown() {
        super.onTorchShown()
        if (isViewModelAttached) {
            getViewModel().handle(1092206)
        }
    }

    override fun resetScanUi() {
        super.resetScanUi()
        if (isViewModelAttached) {
            getViewModel().handle(111762)
        }
    }

    override fun onScanRequest() {
        // Android 13及以上且targetSdk>=33时检查READ_MEDIA_IMAGES权限，否则检查READ_EXTERNAL_STORAGE权限
        val isNeedPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        val permission = if (isNeedPermission) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        val isAuthorized = context.isPermissionGranted(permission)
        getViewModel().handle(936325, Variant.newMap().apply {
            set("ScanQrcodeReportClickAlbumFields_kIntegerIsAuthorize", if (isAuthorized) 1 else 0)
        })
        // 请求权限
        val readImagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

        val appName = AppNameHelper.getAppName(activity)
        // The rationale and settings strings follow isNeedPermission, so the wording matches the
        // permission being requested.
        val rationale = if (isNeedPermission) {
            activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_permission_read_images_rationale_toast, appName)
        } else {
            activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_permission_storage_rationale, appName)
        }
        val settingRationale = if (isNeedPermission) {
            activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_permission_read_images_settings_toast)
        } else {
            activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_permission_storage_settings)
        }
        activity.requestPermissionWithRationale(
            readImagePermission, rationale, settingRationale, GalleryPermissionCallback(this@ScanMVVMView)
        )
    }

    /**
     * Maps the flags to the integer codes the view model expects. For example, a gallery grant
     * after a shown dialog sends popups 1, authorized type 2 and operate 1.
     */
    fun reportMediaAccessible(type: PermissionType, isFirstPop: Boolean, isGranted: Boolean) {
        val popupsType = if (isFirstPop) {
            PopupsType.FirstPop
        } else {
            PopupsType.SecondPop
        }.value
        val operateType = if (isGranted) {
            OperateType.Granted
        } else {
            OperateType.Denied
        }.value
        getViewModel().handle(872129, Variant.newMap().apply {
            set("ScanQrcodeReportMediaAccessibleFields_kIntegerPopupsType", popupsType)
            set("ScanQrcodeReportMediaAccessibleFields_kIntegerAuthorizedType", type.value)
            set("ScanQrcodeReportMediaAccessibleFields_kIntegerOperateType", operateType)
        })
    }

    /**
     * The value fields are the integers sent to the view model, so changing them changes the
     * reported data.
     */
    enum class PopupsType(val value: Int) {
        FirstPop(1), SecondPop(2)
    }

    enum class OperateType(val value: Int) {
        Denied(0), Granted(1)
    }

    enum class PermissionType(val value: Int) {
        Camera(1), Gallery(2)
    }
}
