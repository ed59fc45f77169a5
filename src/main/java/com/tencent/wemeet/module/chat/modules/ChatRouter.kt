package com.tencent.wemeet.module.chat.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Opens a chat page by its scheme through the chat runtime's router (routes in ChatRouterMapping).
 */
fun routeTo(context: Context, path: String, extras: Bundle = Bundle()) {
    ChatModuleRuntime.routerService.navigate(path, extras.toVariant(), Constant.RouterActionFlag.kRouterActionFlagDefault.value)
}
