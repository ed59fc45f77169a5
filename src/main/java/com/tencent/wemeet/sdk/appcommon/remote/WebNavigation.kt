@file:JvmName("WebNavigation")

package com.tencent.wemeet.sdk.appcommon.remote

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Opens a link from a web page through the app module's router, whose routes span every module
 * ("globally"), with the default router flag.
 */
fun Context.webNavigateGlobally(path: String, extras: Map<String, Any?>) {
    ModuleRuntime.app.routerService.navigate(path, Variant.ofMap(extras), Constant.RouterActionFlag.kRouterActionFlagDefault.value)
}
