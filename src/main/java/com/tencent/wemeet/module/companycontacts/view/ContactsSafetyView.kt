/*
 * Draws a watermark background and runs a screenshot detector while the image-read permission is
 * granted. The host's onStart and onStop, the view-model detach, and the enable switch all route
 * through startScreenshotDetect and stopScreenshotDetect. These two share detectStatus: a start
 * happens only when forced or after an earlier stop, and a stop happens only while running. A
 * permission-dialog request from the view model either forces a start at once or leaves
 * pendingData behind, which the next start call consumes. Touches are not dispatched to this
 * layout or its children.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.Manifest
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.WatermarkDrawable
import com.tencent.wemeet.sdk.util.ScreenshotDetector
import com.tencent.wemeet.sdk.util.TextLayoutUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "company_contacts")
class ContactsSafetyView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(483609222)

    private val screenshotDetector: ScreenshotDetector

    private var screenshotDetectEnable: Boolean = false

    private var detectStatus = 0 // 阶段0 未开启截图检测， 1 已开启截图检测， 2 已主动终止截图检测

    // 存储权限未授予时暂存的请求数据
    private var pendingData: Variant.Map? = null

    companion object {}

    init {
        // The detector is given the application context, not the view's context, together with a
        // callback object that holds this view.
        screenshotDetector = ScreenshotDetector(context.applicationContext, ContactsSafetyCallback(this))
        // Detection is allowed by default, but nothing starts until a forced start or pendingData
        // triggers one.
        screenshotDetectEnable = true
    }

    /**
     * Disabling stops a running detector. Enabling only calls an unforced start, which does
     * nothing while detectStatus is still 0.
     */
    fun setScreenshotDetectEnable(enable: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enable = $enable", null, "unknown_file", "unknown_method", 0)
        screenshotDetectEnable = enable
        if (enable) {
            startScreenshotDetect(false)
        } else {
            stopScreenshotDetect()
        }
    }

    /**
     * Returning false without calling super means neither this layout nor its children handle
     * touches, so the parent offers each event to the views beneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        stopScreenshotDetect()
    }

    fun onStart() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Unforced: on first start (status 0) this does nothing unless pendingData exists. After
        // an onStop (status 2) it restarts the detector.
        startScreenshotDetect(false)
    }

    fun onStop() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        stopScreenshotDetect()
    }

    @VMProperty(name = 1080355)
    fun onWaterMaskChanged(data: Variant.Map) {
        if (BaseSDKContext.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onWaterMaskChanged WaterMark ", null, "unknown_file", "unknown_method", 0)
        }
        val stringText = data.getString("SafetyWatermarkInfoFields_kStringText")
        // The double is narrowed to Float and applied as the alpha of the whole view, so it also
        // affects any children.
        val doubleTransparency = data.getDouble("SafetyWatermarkInfoFields_kDoubleTransparency").toFloat()
        val lst = TextLayoutUtil.splitToLines(stringText, context)
        background = WatermarkDrawable(context, lst, 13, 3)
        alpha = doubleTransparency
    }

    @VMProperty(name = 1024062)
    fun onReadStoragePermissionDialogRequest(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // READ_MEDIA_IMAGES is used only when both the device API and the app's target SDK are 33
        // or higher. Otherwise READ_EXTERNAL_STORAGE is used.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // needRequest is true when the permission is already granted.
        val needRequest = context.isPermissionGranted(permission)
        if (needRequest) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "READ_EXTERNAL_STORAGE Permission is already granted", null, "unknown_file", "unknown_method", 0)
            startScreenshotDetect(true)
        } else {
            // Only the presence of pendingData is checked later; its contents are never read here.
            pendingData = data.copy()
        }
    }

    private fun startScreenshotDetect(force: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isScreenshotDetectEnable = $screenshotDetectEnable, detectStatus = $detectStatus, force = $force", null, "unknown_file", "unknown_method", 0)
        // Returns before checking the permission, so pendingData stays set while disabled and is
        // used once detection is enabled again.
        if (!screenshotDetectEnable) {
            return
        }
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        val needRequest = context.isPermissionGranted(permission)
        if (!needRequest) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "READ_EXTERNAL_STORAGE Permission is not granted", null, "unknown_file", "unknown_method", 0)
        } else {
            if (pendingData != null) {
                pendingData = null
                // The recursive call finds pendingData null and force true, so it sets status 1
                // and starts. Trace: a request arrives without permission, the permission is
                // granted later, onStart runs, and the detector starts.
                startScreenshotDetect(true)
                return
            }
            // Example: status 0 with force false does nothing. A forced call then sets status 1,
            // onStop sets status 2, and the next unforced onStart restarts the detector.
            if (detectStatus == 2 || force) {
                detectStatus = 1
                screenshotDetector.start()
            }
        }
    }

    private fun stopScreenshotDetect() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "detectStatus = $detectStatus", null, "unknown_file", "unknown_method", 0)
        // A stop before any start, or a repeated stop, is a no-op. Only a running detector is
        // stopped, and status 2 marks that a restart is allowed.
        if (detectStatus == 1) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            detectStatus = 2
            screenshotDetector.stop()
        }
    }
}
