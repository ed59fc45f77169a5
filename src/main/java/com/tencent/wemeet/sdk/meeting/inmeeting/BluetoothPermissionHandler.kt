/*
 * Answers the permission framework's questions for the bluetooth request: the nearby-devices
 * group, a custom rationale that is always shown, and the texts for dialog slots 3 and 4. Most
 * callbacks only log. A denial, whether through onDenied or onPermissionDenied, stores its time in
 * shared preferences. A denial whose dialog type is the click type also sets an ignore flag in the
 * same edit.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.SharedPreferencesProvider
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.permissionutils.ICustomPermissionHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The nearby-devices (bluetooth) request of the meeting screen, with the screen's own rationale
 * dialog of [dialogType]. A denial is timed so that joining asks again only after the interval;
 * a denial from a tap also stops the tap from asking again until the next join.
 */
class BluetoothPermissionHandler(
    private val settingMessage: String,
    private val rationale: String,
    private val dialogType: ICustomPermissionHandler.Companion.RationaleDialogType
) : ICustomPermissionHandler {

    override fun permissionName(): String = "android.permission-group.NEARBY_DEVICES"

    override fun allowedUserRepeat(): Boolean = false

    override fun forceShowRationale(): Boolean = true

    /**
     * Slot 3 gets the settings message, slot 4 the rationale, and every other index gets null.
     */
    override fun getPermissionDialogText(index: Int): String? = when (index) {
        3 -> settingMessage
        4 -> rationale
        else -> null
    }

    override fun setShowRationale(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bluetooth rationale accepted=$show", null, "unknown_file", "unknown_method", 0)
    }

    override fun onPermissionResult(result: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bluetooth permission settings result=$result", null, "unknown_file", "unknown_method", 0)
    }

    override fun onGranted(permission: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bluetooth permission granted: $permission", null, "unknown_file", "unknown_method", 0)
    }

    override fun onDenied(permission: String, shouldGuide: Boolean) {
        // Routes to onPermissionDenied so both denial callbacks store the same record; shouldGuide
        // is not read.
        onPermissionDenied(permission)
    }

    override fun onPermissionRequested(permission: String, showRationale: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bluetooth permission requested: $permission, rationale=$showRationale", null, "unknown_file", "unknown_method", 0)
    }

    override fun onPermissionDenied(permission: String) {
        // The time is wall-clock milliseconds, so changing the device clock shifts the interval.
        val editor = SharedPreferencesProvider.get(AppContextHolder.getAppContext()).edit()
            .putLong("wemeet_bluetooth_permission_time", System.currentTimeMillis())
        if (dialogType == ICustomPermissionHandler.Companion.RationaleDialogType.BLUETOOTH_PERMISSION_GUIDE_TYPE_CLICK) {
            // Only the click type sets this flag; other types leave any earlier value as it is.
            editor.putBoolean("wemeet_ignore_check_bluetooth_permission", true)
        }
        // apply writes asynchronously and saves both keys together in one edit.
        editor.apply()
    }

    override fun hasCustomRationale(): Boolean = true

    override fun customRationale(): ICustomPermissionHandler.Companion.RationaleDialogType = dialogType
}
