@file:JvmName("ScheduleMeetingRouting")

package com.tencent.wemeet.module.schedulemeeting.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Opens a page by its link through the schedule_meeting runtime's router, with the bundle as the
 * route's params and the default router flag.
 */
fun Context.openScheme(path: String, extras: Bundle) {
    openScheme(path, extras.toVariant())
}

fun Context.openScheme(path: String, params: Variant.Map) {
    ScheduleMeetingModuleRuntime.routerService.navigate(
        path, params, Constant.RouterActionFlag.kRouterActionFlagDefault.value
    )
}
