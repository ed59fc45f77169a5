/*
 * Checks BLE support, adapter state and runtime permissions, returning 0 when a check passes and a
 * distinct non-zero code for the first failure. Which permission counts depends on the API level:
 * BLUETOOTH and BLUETOOTH_ADMIN from M on, location or BLUETOOTH_SCAN for scanning, and
 * BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE only from S on. checkBleState and checkBlePermissions
 * chain the single checks in a fixed order and stop at the first failure, so a caller sees only
 * one code even when several checks fail. The methods only read grant state and log; they request
 * nothing.
 */
package com.tencent.wemeet.sdk.appcommon.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.util.log.logInfo

internal class CheckBluetoothPermissions {
    /**
     * Order is feature, adapter state, BLUETOOTH/ADMIN, scan, then connect. For example, on an S
     * device with Bluetooth off and BLUETOOTH_SCAN denied, this returns 10019 and never reaches
     * the scan check.
     */
    fun checkBleState(context: Context): Int {

        // Check if Bluetooth is supported
        if (!checkSupportBle(context)) {
            // checkBluetoothState also returns 10009 when the adapter lookup throws, so one code
            // covers both a missing feature and that exception.
            return 10009
        }

        // Check if Bluetooth is enabled or disabled
        val resultCode1 = checkBluetoothState()
        if (resultCode1 != 0) {
            return resultCode1
        }

        // Make sure the bluetooth permission has been granted
        val resultCode2 = checkBluetoothPermission(context)
        if (resultCode2 != 0) {
            return resultCode2
        }

        // Make sure the bluetooth scan permission has been granted
        val resultCode3 = checkScanPermission(context)
        if (resultCode3 != 0) {
            return resultCode3
        }

        // Make sure the bluetooth connect permission has been granted
        val resultCode4 = checkConnectPermission(context)
        if (resultCode4 != 0) {
            return resultCode4
        }

        return 0
    }

    fun checkSupportBle(context: Context): Boolean {
        val pm = context.packageManager
        return pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    /**
     * Same permission chain as checkBleState without the feature and adapter-state checks, so it
     * can pass while Bluetooth is switched off.
     */
    fun checkBlePermissions(context: Context): Int {

        // Make sure the bluetooth permission has been granted
        val resultCode2 = checkBluetoothPermission(context)
        if (resultCode2 != 0) {
            return resultCode2
        }

        // Make sure the bluetooth scan permission has been granted
        val resultCode3 = checkScanPermission(context)
        if (resultCode3 != 0) {
            return resultCode3
        }

        // Make sure the bluetooth connect permission has been granted
        val resultCode4 = checkConnectPermission(context)
        if (resultCode4 != 0) {
            return resultCode4
        }

        return 0
    }

    /**
     * Needs no Context. A null default adapter and a disabled one both give 10019, and any
     * exception thrown by the lookup or by isEnabled gives 10009.
     */
    fun checkBluetoothState(): Int {
        try {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter == null || !adapter.isEnabled) {
                LoggerHolder.log(
                    Log.ERROR,
                    LogTag.DEFAULT.name,
                    "[screen_share_rooms_ble] device Bluetooth disable",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                return 10019
            }
        } catch (e: Exception) {
            return 10009
        }
        return 0
    }

    fun checkBluetoothPermission(context: Context): Int {
        // Below M no runtime check happens and the method falls through to success. BLUETOOTH is
        // tested before BLUETOOTH_ADMIN, so with both denied the result is 10020.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if Bluetooth permission has been granted
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                logError(
                    Throwable("PERMISSION_BLUETOOTH_DENIED"),
                    "checkBluetoothPermission, permission BLUETOOTH is denied"
                )
                return 10020
            }

            // Check if Bluetooth admin permission has been granted
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                logError(
                    Throwable("PERMISSION_BLUETOOTH_ADMIN_DENIED"),
                    "checkBluetoothPermission, permission BLUETOOTH_ADMIN is denied"
                )
                return 10021
            }
        }
        // Logged on every successful path, including below M where nothing was tested.
        logInfo("checkBluetoothPermission, all permission granted")
        return 0
    }

    fun checkScanPermission(context: Context): Int {
        // The branches are disjoint and cover every level. This empty one lets pre-M devices fall
        // through to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On versions before Android 6.0, there are no permissions to check
        } else if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.Q) {
            // Check if Coarse location permission has been granted
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                logError(
                    Throwable("PERMISSION_ACCESS_COARSE_LOCATION_DENIED"),
                    "checkScanPermission, permission ACCESS_COARSE_LOCATION is denied"
                )
                return 10022
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        ) {
            // Check if Fine location permission has been granted
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // From Q up to S only ACCESS_FINE_LOCATION counts, so on API 29 a grant of coarse
                // location alone still returns 10023.
                logError(
                    Throwable("PERMISSION_ACCESS_FINE_LOCATION_DENIED"),
                    "checkScanPermission, permission ACCESS_FINE_LOCATION is denied"
                )
                return 10023
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Check if Bluetooth scan permission has been granted
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                // From S on, the location permissions are not checked here, and only
                // BLUETOOTH_SCAN decides the result.
                logError(
                    Throwable("PERMISSION_BLUETOOTH_SCAN_DENIED"),
                    "checkScanPermission, permission BLUETOOTH_SCAN is denied"
                )
                return 10024
            }
        }
        logInfo("checkScanPermission, all permission granted")
        return 0
    }

    fun checkConnectPermission(context: Context): Int {
        // Below S nothing is checked and the result is always 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Check if Bluetooth connect permission has been granted
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                logError(
                    Throwable("PERMISSION_BLUETOOTH_CONNECT_DENIED"),
                    "checkConnectPermission, permission BLUETOOTH_CONNECT is denied"
                )
                return 10025
            }
        }
        logInfo("checkConnectPermission, all permission granted")
        return 0
    }

    /**
     * BleServer uses this before advertising. On API 26 only BLUETOOTH must be granted. On API 31
     * both BLUETOOTH and BLUETOOTH_ADVERTISE must be granted, checked in that order, so missing
     * both returns 10020.
     */
    fun checkBluetoothAdvertisePermission(context: Context): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if Bluetooth permission has been granted
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                logError(
                    Throwable("PERMISSION_BLUETOOTH_DENIED"),
                    "checkBluetoothPermission, permission BLUETOOTH is denied"
                )
                return 10020
            } else {
                logInfo("[Bluetooth permission]check Bluetooth Permission, granted")
            }

            // Check if Bluetooth advertise permission has been granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                    logError(
                        Throwable("PERMISSION_BLUETOOTH_SCAN_DENIED"),
                        "checkScanPermission, permission BLUETOOTH_ADVERTISE is denied"
                    )
                    return 10026
                } else {
                    logInfo("[Bluetooth permission]check AdvertisePermission, granted")
                }
            }
        }

        // Reached below M without any check, and on M and above only after every applicable grant
        // was confirmed.
        logInfo("[Bluetooth permission] check bluetooth broadcast permission, all granted")
        return 0
    }
}
