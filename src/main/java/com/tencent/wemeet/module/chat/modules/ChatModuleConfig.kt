/*
 * Describes the chat module to the module runtime: its name, "chat", and the router and view
 * mapping objects, which the getters return on every read.
 */
package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "chat" module that the chat views name in @WemeetModule.
 */
internal object ChatModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping
        get() = ChatRouterMapping

    override val viewMapping: ViewMapping
        get() = ChatViewMapping

    override val moduleName: String = "chat"
}
