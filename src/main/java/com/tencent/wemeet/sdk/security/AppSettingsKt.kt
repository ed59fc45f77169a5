/*
 * Context extensions that open the private "app_settings" preferences and read the
 * "enable_start_service" string set from them, null when absent.
 */
package com.tencent.wemeet.sdk.security

import android.content.Context
import android.content.SharedPreferences

fun Context.getAppSettings(): SharedPreferences = getSharedPreferences("app_settings", Context.MODE_PRIVATE)

fun Context.getStartServiceSet(): Set<String>? {
    return getAppSettings().getStringSet("enable_start_service", null)
}
