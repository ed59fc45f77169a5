package com.tencent.wemeet.module.caption.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Opens a caption page by its scheme through the caption runtime's router (routes in CaptionRouterMapping).
 */
fun routeTo(context: Context, path: String, extras: Bundle = Bundle()) {
    CaptionModuleRuntime.routerService.navigate(path, extras.toVariant(), Constant.RouterActionFlag.kRouterActionFlagDefault.value)
}
