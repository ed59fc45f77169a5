/*
 * Module configuration for "after_meeting", tying that name to AfterMeetingRouterMapping and
 * AfterMeetingViewMapping; each property returns the same constant through its getter.
 */
package com.tencent.wemeet.module.aftermeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AfterMeetingModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String
        get() = "after_meeting"
    override val routerMapping: RouterMapping
        get() = AfterMeetingRouterMapping
    override val viewMapping: ViewMapping
        get() = AfterMeetingViewMapping
}
