/*
 * Context extensions: a runtime-permission check, the privacy-agreement flag from default
 * preferences (false when never stored), and a private preferences file for device information.
 */
package com.tencent.wemeet.sdk.base.a

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.preference.PreferenceManager

/**
 * 判断是否拥有权限
 */
fun Context.isPermissionGranted(permission: String) =
    ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * 是否已同意用户协议
 */
fun Context.isPrivacyAgreementGranted() =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_PRIVACY_AGREEMENT", false)

/**
 * MODE_PRIVATE keeps this file to the app's own uid.
 */
fun Context.getDeviceInfoPrefs(): SharedPreferences = getSharedPreferences("device_info", Context.MODE_PRIVATE)
