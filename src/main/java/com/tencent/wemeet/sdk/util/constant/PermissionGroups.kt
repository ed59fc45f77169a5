/*
 * Expands an Android permission-group name into the concrete permissions to request, so one call
 * can cover a whole group. Names outside the eleven known groups come back wrapped as a
 * one-element array, which lets callers pass a single permission string through the same path. The
 * arrays are built once when the object is first used, and the storage set depends on the device
 * and target SDK at that moment.
 */
package com.tencent.wemeet.sdk.util.constant

import android.os.Build
import com.tencent.wemeet.sdk.app.AppContextHolder

object PermissionGroups {

    private val calendarPermissions =
        arrayOf(
            "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"
        )

    private val cameraPermissions =
        arrayOf("android.permission.CAMERA")

    private val contactsPermissions =
        arrayOf(
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS"
        )

    private val locationPermissions =
        arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )

    private val microphonePermissions =
        arrayOf("android.permission.RECORD_AUDIO")

    private val phonePermissions =
        arrayOf(
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_PHONE_NUMBERS",
            "android.permission.CALL_PHONE",
            "android.permission.ANSWER_PHONE_CALLS",
            "android.permission.READ_CALL_LOG",
            "android.permission.WRITE_CALL_LOG",
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            "android.permission.USE_SIP"
        )

    private val sensorsPermissions =
        arrayOf("android.permission.BODY_SENSORS")

    private val smsPermissions =
        arrayOf(
            "android.permission.SEND_SMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.READ_SMS",
            "android.permission.RECEIVE_WAP_PUSH",
            "android.permission.RECEIVE_MMS"
        )

    /**
     * Media read permissions are used only when the device runs API 33 and the app also targets 33
     * or higher; for example, a device on 33 with targetSdkVersion 31 still gets the external
     * storage read and write pair. AppContextHolder must already hold a context when this object
     * initializes.
     */
    private val storagePermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            AppContextHolder.instance
                .getAppContext()
                .applicationInfo.targetSdkVersion >=
            Build.VERSION_CODES.TIRAMISU
        ) {
            arrayOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_AUDIO"
            )
        } else {
            arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }

    /**
     * POST_NOTIFICATIONS and the Bluetooth pair are returned whatever the API level, since this
     * object does no version filtering for them.
     */
    private val notificationsPermissions =
        arrayOf("android.permission.POST_NOTIFICATIONS")

    private val nearbyDevicesPermissions =
        arrayOf(
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"
        )

    /**
     * Known groups return the shared private array itself, so callers must not modify it; for
     * example, "android.permission.CAMERA" matches no group and yields
     * arrayOf("android.permission.CAMERA").
     */
    fun getPermissionsForGroup(permission: String): Array<String> {
        return when (permission) {
            "android.permission-group.CONTACTS" -> contactsPermissions
            "android.permission-group.PHONE" -> phonePermissions
            "android.permission-group.CALENDAR" -> calendarPermissions
            "android.permission-group.CAMERA" -> cameraPermissions
            "android.permission-group.SENSORS" -> sensorsPermissions
            "android.permission-group.LOCATION" -> locationPermissions
            "android.permission-group.STORAGE" -> storagePermissions
            "android.permission-group.NOTIFICATIONS" -> notificationsPermissions
            "android.permission-group.MICROPHONE" -> microphonePermissions
            "android.permission-group.NEARBY_DEVICES" -> nearbyDevicesPermissions
            "android.permission-group.SMS" -> smsPermissions
            else -> arrayOf(permission)
        }
    }
}
