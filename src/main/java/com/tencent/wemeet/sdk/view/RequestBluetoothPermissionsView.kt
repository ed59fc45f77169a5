/*
 * Checks the Bluetooth and location runtime permissions and, when one is missing, hands the
 * request to the hosting BaseActivity's permission APIs, with rationale text built from string
 * resources and the app name. The Bluetooth path first filters out disabled adapters and API
 * levels below 31, then wraps the caller's result lambda and this view in a
 * BluetoothPermissionCallback for requestPermissionFlow. The location path picks the permission by
 * API level and uses requestPermissionWithRationale. showCustomRationaleDialog records the user's
 * choice on a PermissionCallback. If the context does not resolve to a BaseActivity, no request is
 * made.
 */
package com.tencent.wemeet.sdk.view

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionCallback
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class RequestBluetoothPermissionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 请求蓝牙权限
     * @param isBluetop 为true时先检查设备蓝牙是否开启，未开启则直接返回
     * @param isShowDialog 仅写入日志
     */
    fun requestBluetoothPermissions(
        isBluetop: Boolean, isShowDialog: Boolean, permissionResult: (Boolean) -> Unit,
    ) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "showCustomDialog:${isShowDialog}",
            null, "unknown_file", "unknown_method", 0
        )
        // getDefaultAdapter returns null on devices without Bluetooth, so a null adapter is
        // treated the same as a switched-off one.
        if (isBluetop) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] device Bluetooth disable",
                    null, "unknown_file", "unknown_method", 0
                )
                // Returns before the API-level and grant checks, and permissionResult is not
                // called on this path.
                return
            }
        }
        //目前只针对android12上做了处理
        if (Build.VERSION.SDK_INT < 31) return
        // Reached only on API 31 or higher. Both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be
        // granted; if either is missing, the request branch below runs.
        val requestPermission = context.run {
            isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN) &&
                    isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (requestPermission) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] device permissionGrant",
                null, "unknown_file", "unknown_method", 0
            )
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] , request NEARBY_DEVICES",
                null, "unknown_file", "unknown_method", 0
            )
            // The app name fills a placeholder in the rationale string, while the guide content is
            // passed as is. Both go into the callback, and the request runs only if asActivity
            // yields a BaseActivity.
            val appName = AppNameHelper.getAppName(context)
            val rationale = context.getString(R.string.tmsdk_permission_blue_connect_rationale, appName)
            val guideContent =
                context.getString(R.string.tmsdk_ble_cast_rooms_user_request_bluetooth_permission_guide_content)
            (context.asActivity() as? BaseActivity)?.requestPermissionFlow(
                BluetoothPermissionCallback(
                    guideContent,
                    rationale,
                    this,
                    permissionResult
                )
            )
        }
    }

    /**
     * 请求位置权限
     */
    fun requestLocationPermission(permissionResult: (Boolean) -> Unit) {
        // Example: API 28 (P) checks ACCESS_COARSE_LOCATION, while API 29 and later check
        // ACCESS_FINE_LOCATION.
        val locationPermission =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) Manifest.permission.ACCESS_COARSE_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION
        val requestPermission = context.run {
            // On API 31 (S) or higher this is always true whatever the grant state, so a request
            // can only happen on API 30 or lower.
            isPermissionGranted(locationPermission) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        }
        // android>=12时不检查位置权限
        if (!requestPermission) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "[screen_share_rooms_ble] , request LOCATION permission=$locationPermission",
                null, "unknown_file", "unknown_method", 0
            )
            // The rationale and the settings text are both built here, and the caller's lambda is
            // wrapped in LocationPermissionCallback for the activity's rationale flow.
            val appName = AppNameHelper.getAppName(context)
            val rationale = context.getString(R.string.tmsdk_permission_location_rationale, appName)
            val settings = context.getString(R.string.tmsdk_permission_location_settings)
            (context.asActivity() as? BaseActivity)?.requestPermissionWithRationale(
                locationPermission,
                rationale,
                settings,
                LocationPermissionCallback(permissionResult),
            )
        }
    }

    //自定义弹窗
    fun showCustomRationaleDialog(
        permissionHandler: PermissionCallback, userPermitPermission: () -> Unit,
    ) {
        // The dialog reuses the Bluetooth guide strings, so it belongs with the Bluetooth flow
        // rather than the location one.
        WmDialog(context).show {
            title(context.getString(R.string.tmsdk_ble_cast_rooms_user_request_bluetooth_permission_guide_title))
            content(context.getString(R.string.tmsdk_ble_cast_rooms_user_request_bluetooth_permission_guide_content))
            // The dialog can't be dismissed by back or an outside tap, so one of the two buttons
            // must decide the handler's state.
            setCancelable(false)
            // The flag is set to true before userPermitPermission runs, so the handler already
            // carries the choice when the continuation starts.
            this.positiveBtn(context.getString(R.string.tmsdk_ble_cast_rooms_user_request_bluetooth_permission_guide_positive_btn)) { _, _ ->
                permissionHandler.setShowRationale(true)
                userPermitPermission()
            }
            // On refusal the flag is set to false and the handler is registered with the activity
            // instead of continuing the request.
            this.negativeBtn(context.getString(R.string.tmsdk_ble_cast_rooms_user_request_bluetooth_permission_guide_negative_btn)) { _, _ ->
                permissionHandler.setShowRationale(false)
                (context.asActivity() as? BaseActivity)?.addPermissionHandler(permissionHandler)
            }
        }
    }
}
