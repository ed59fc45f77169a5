@file:JvmName("ModuleRouting")

package com.tencent.wemeet.module

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Opens a page by its link through the app module's router (whose routes span every module),
 * with the extras as the route's params and the default router flag.
 */
fun Context.routeTo(path: String, extras: Bundle = Bundle()) {
    ModuleRuntime.app.routerService.navigate(path, extras.toVariant(), Constant.RouterActionFlag.kRouterActionFlagDefault.value)
}
