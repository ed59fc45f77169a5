package com.tencent.wemeet.sdk.base.permission

import android.content.Context
import com.tencent.wemeet.sdk.base.a.isPermissionGranted as isGranted

/** Whether context holds permission; the plain-function form of Context.isPermissionGranted. */
fun isPermissionGranted(context: Context, permission: String): Boolean = context.isGranted(permission)
