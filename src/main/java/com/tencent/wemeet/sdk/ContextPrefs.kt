/*
 * Context extensions that open named SharedPreferences files. The first three use MODE_PRIVATE.
 * The last uses MODE_MULTI_PROCESS, so the platform reloads the file and sees writes from the
 * app's other processes.
 */
package com.tencent.wemeet.sdk

import android.content.Context
import android.content.SharedPreferences

internal fun Context.getAppSettings(): SharedPreferences = this.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

internal fun Context.getLaunchSettings(): SharedPreferences = this.getSharedPreferences("launch_settings", Context.MODE_PRIVATE)

/** Settings of the signed-in user. */
internal fun Context.getUserSettings(): SharedPreferences = this.getSharedPreferences("user_settings", Context.MODE_PRIVATE)

/**
 * @return 多进程使用的sp
 */
internal fun Context.getMultiProcessSettings(): SharedPreferences = getSharedPreferences("app_multi_process_setting", Context.MODE_MULTI_PROCESS)
