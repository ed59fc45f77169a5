/*
 * Handles device-related messages sent from the web page and answers them through
 * handleExternalAction under the "DevicePlugin" name. handleMessage routes each known message id
 * to a private handler. Permission checks, orientation reads and contact picks send a reply back
 * to the page; update checks, settings, screen capture toggles and SMS act without replying.
 * Contact selection works in two steps: the picker result arrives later through onActivityResult
 * and is handed to a listener registered with ContactPickerLauncher. Several handlers cast
 * activity to BaseActivity, so the plugin needs that activity type for those messages.
 */
package com.tencent.wemeet.components.webcore.plugin

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.define.resource.common.webview.ViewModelDefine
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.ContactPickerLauncher
import com.tencent.wemeet.sdk.util.ScreenCaptureHelper
import com.tencent.wemeet.sdk.util.SmsHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

class DeviceWebPlugin(browserView: BaseBrowserView) : WebPlugin(browserView) {
    /**
     * Codes sent back to the page per permission: 1 granted, 2 denied, 0 when the platform result
     * is neither.
     */
    private enum class PermissionJSResult(val result: Int) {
        PermissionGranted(1),
        PermissionDenied(2),
        PermissionNotSure(0)
    }

    /**
     * Returns true for every id listed here; any other id is passed to the parent plugin, whose
     * answer is returned as is.
     */
    override fun handleMessage(messageId: Int, value: Variant.Map): Boolean {
        when (messageId) {
            452 -> startUpdateCheck()
            453 -> checkPermissions(value)
            // Despite the handler's name, id 454 opens the app's settings screen.
            454 -> finishActivity()

            // Only asks for the permission here; what follows is left to
            // ContactPermissionCallback.
            455 -> requestContactsPermission()

            456 -> setOrientation(value)
            458 -> getOrientation(value)
            459 -> disableScreenCapture()
            460 -> enableScreenCapture()
            461 -> sendSms(value)
            else -> return super.handleMessage(messageId, value)
        }
        return true
    }

    /**
     * Request codes not listed here are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10005 -> onSelectContactResult(
                resultCode,
                data
            )
            // Code 2020 only tells the page that the authorization step ended; resultCode and data
            // are not read and no payload is sent.
            2020 -> handleExternalAction("DevicePlugin", ViewModelDefine.WebviewExternalCall_kRequestDeviceAuthorizationRsp)
        }
    }

    private fun startUpdateCheck() {
        activity.startActivity(
            BaseModuleConfig.versionCheckIntentBuilder(activity)
                .apply {
                    // Marks the launched version-check screen as an explicit update check.
                    putExtra("check_update", true)
                }
        )
    }

    private fun requestContactsPermission() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "handleOpenAddressBook from js", null, "unknown_file", "unknown_method", 0)
        // The cast throws ClassCastException if the hosting activity is not a BaseActivity.
        val baseActivity = activity as BaseActivity
        val appName = AppNameHelper.getAppName(baseActivity)
        val rationale =
            baseActivity.getString(R.string.tmsdk_permission_read_contacts_rationale, appName)
        val openAppInfo = baseActivity.getString(R.string.tmsdk_permission_read_contacts_settings)
        baseActivity.requestPermissionWithRationale(
            Manifest.permission.READ_CONTACTS,
            rationale,
            openAppInfo,
            ContactPermissionCallback(baseActivity, this)
        )
    }

    /**
     * Registers a one-off listener that turns the picker result into a reply: a found contact
     * yields phoneNumber and name, and no contact yields bizCode 0.
     */
    private fun onSelectContactResult(resultCode: Int, data: Intent?) {
        val baseActivity = activity as BaseActivity
        val listener = ContactPickerLauncher.OnReceiveContactResultListener(
            baseActivity.lifecycleScope,
            baseActivity,
            resultCode,
            data,
            true
        ) { contact: ContactPickerLauncher.Contact? ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "SelectContactResult name = ${contact?.nickname} phone = ${contact?.phoneNumber}", null, "unknown_file", "unknown_method", 0)
            if (contact != null) {
                handleExternalAction(
                    "DevicePlugin",
                    ViewModelDefine.WebviewExternalCall_kOpenAddressBookResp,
                    Variant.ofMap("phoneNumber" to contact.phoneNumber, "name" to contact.nickname)
                )
            } else {
                handleExternalAction(
                    "DevicePlugin",
                    ViewModelDefine.WebviewExternalCall_kOpenAddressBookResp,
                    Variant.ofMap("bizCode" to 0)
                )
            }
        }
        ContactPickerLauncher.addOnActivityResultListener(listener)
    }

    private fun checkPermissions(value: Variant.Map) {
        // The param entry must be a list of permission names; each name becomes a key in the
        // reply. For example ["contacts","phone"] with contacts granted and phone denied gives
        // {contacts: 1, phone: 2}.
        val permissions = value["param"].asList()
        val data = Variant.ofMap()
        permissions.forEach {
            it as Variant
            // A repeated name writes the same key again, so the reply holds one entry per distinct
            // name.
            data[it.asString()] =
                toPermissionJsResult(
                    ContextCompat.checkSelfPermission(
                        activity,
                        toAndroidPermission(it.asString())
                    )
                )
        }
        handleExternalAction("DevicePlugin", ViewModelDefine.WebviewExternalCall_kGetDeviceAuthorizationInfoRsp, data)
    }

    /**
     * Maps a page-side permission name to an Android permission string, choosing by platform
     * level. near_device gets BLUETOOTH_SCAN only from Android S on, location is coarse up to P
     * and fine after, and photo uses READ_MEDIA_IMAGES only when both the device and the app's
     * target SDK are at TIRAMISU or above. Unknown names give an empty string.
     */
    private fun toAndroidPermission(permission: String): String {
        return when (permission) {
            "phone" -> Manifest.permission.CALL_PHONE
            "near_device" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN else ""
            "location" -> if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) Manifest.permission.ACCESS_COARSE_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION
            "contacts" -> Manifest.permission.READ_CONTACTS
            "photo" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
            "calendar" -> Manifest.permission.WRITE_CALENDAR
            else -> ""
        }
    }

    /**
     * Any value other than granted or denied is logged and reported as 0.
     */
    private fun toPermissionJsResult(permissionResult: Int): Int {
        return when (permissionResult) {
            PackageManager.PERMISSION_GRANTED -> PermissionJSResult.PermissionGranted.result
            PackageManager.PERMISSION_DENIED -> PermissionJSResult.PermissionDenied.result
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown PERMISSION_RESULT $permissionResult", null, "unknown_file", "unknown_method", 0)
                PermissionJSResult.PermissionNotSure.result
            }
        }
    }

    private fun finishActivity() {
        (activity as BaseActivity).openAppSettings()
    }

    private fun getOrientation(value: Variant.Map) {
        // Every orientation other than portrait, including undefined or square, is reported as 2.
        val orientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2
        handleExternalAction(
            "DevicePlugin",
            ViewModelDefine.WebviewExternalCall_kGetScreenOrientationResp,
            Variant.ofMap(
                "orientation" to orientation,
                "jsCallNativeData" to value["param"].asMap().copy()
            )
        )
    }

    private fun setOrientation(value: Variant.Map) {
        val param = value["param"].asMap().copy()
        val orientation = param.getInt("orientation")
        // The param is read first, but on an expanded screen the requested orientation is left
        // unchanged.
        if (SplitWindowManager.isExpandedScreen()) {
            return
        }
        // Only 1 selects portrait; any other value selects landscape.
        activity.requestedOrientation =
            if (orientation == 1) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun disableScreenCapture() {
        ScreenCaptureHelper.disableScreenCapture()
    }

    private fun enableScreenCapture() {
        ScreenCaptureHelper.enableScreenCapture()
    }

    private fun sendSms(value: Variant.Map) {
        val param = value["param"].asMap().copy()
        // A missing message becomes an empty string.
        val message = if (param.has("message")) param.getString("message") else ""
        // Each list element becomes one recipient. Without recipients, null is passed.
        val recipients = if (param.has("recipients")) {
            // Builds the array by index, so recipient order matches the list order.
            param["recipients"].asList().let { list -> Array(list.size) { list[it].asString() } }
        } else null
        sendSmsMessage(message, recipients)
    }

    /**
     * Looks up the apps that can send SMS, takes the first one, and launches it with the message
     * and recipients. It stops without sending when no app is found or the first entry has no
     * package or class name.
     */
    private fun sendSmsMessage(message: String, recipients: Array<String>?) {
        //获取用于发送短信的app集合
        val infocollection =
            SmsHelper.impl.getSendSmsApps(AppContextHolder.requireContext())
        //判空
        if (infocollection.isEmpty()) {
            // Whether or not this log line is written, the method returns here.
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "sendMsg no available sms app were found", null, "unknown_file", "unknown_method", 0)
            }
            return
        }
        //取首个可用app
        val bestInfo = infocollection[0]
        val bestPackageName = bestInfo.activityInfo?.packageName
        val bestClsName = bestInfo.activityInfo?.name
        // An entry without activityInfo has neither name, so it also ends the call here.
        if (bestPackageName == null || bestClsName == null) return
        //调用系统合适app发送短信
        SmsHelper.impl.sendSmsWithActivity(
            activity,
            message,
            bestPackageName,
            bestClsName,
            recipients
        )
    }

    companion object {
    }

}
