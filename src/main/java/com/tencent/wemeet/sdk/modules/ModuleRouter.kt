/*
 * Gives Context extension and plain functions that open a path through the app module's router
 * service, reached through ModuleRuntime.appRuntime, which is the AppModuleRuntime singleton. The
 * forms differ in how extras travel: either as an Android Bundle with a request code, or as a
 * Variant.Map with a router flag.
 */
package com.tencent.wemeet.sdk.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.appRuntime: ModuleRuntime get() = AppModuleRuntime

/**
 * Passes the default router flag first, then the path, the Bundle and the request code. When
 * omitted, a new empty Bundle and request code 0 are used.
 */
inline fun Context.navigate(
    path: String, extras: Bundle = Bundle(),
    requestCode: Int = 0
) {
    ModuleRuntime.appRuntime.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.value, path, extras, requestCode
    )
}

/**
 * Here the flag is the last argument; omitted extras become Variant.NULLPTR.asMap().
 */
fun Context.navigate(
    path: String, extras: Variant.Map = Variant.NULLPTR.asMap(),
    flag: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.value
) {
    ModuleRuntime.appRuntime.routerService.navigate(path, extras, flag)
}

/*
 * The plain-function forms that WeMeet and the home page call; the fourth Bundle argument is the
 * intent flags the page is started with.
 */
fun navigateWithBundle(context: Context, path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    context.navigate(path, extras, intentFlags)
}

fun navigateWithParams(context: Context, path: String, extras: Variant.Map) {
    context.navigate(path, extras)
}

/**
 * Opens the path with an empty Bundle and 0 by going through navigateWithBundle.
 */
fun Context.navigateTo(path: String) {
    navigateWithBundle(this, path)
}
