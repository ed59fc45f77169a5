/*
 * Lets any Context open a route through this module's runtime. navigate2 gets
 * QuickMeetingModuleRuntime through the companion extension and passes the path, extras and action
 * flag to its routerService.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

fun ModuleRuntime.Companion.getModuleRuntime(): ModuleRuntime {
    return QuickMeetingModuleRuntime
}

/**
 * When the caller gives no extras, Variant.NULLPTR.asMap() is used, and the action defaults to
 * kRouterActionFlagDefault.
 */
inline fun Context.navigate2(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), action: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.value) {
    ModuleRuntime.getModuleRuntime().routerService.navigate(path, extras, action)
}
