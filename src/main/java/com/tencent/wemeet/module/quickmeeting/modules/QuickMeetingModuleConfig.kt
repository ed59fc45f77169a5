/*
 * Describes the quick_meeting module to ModuleRuntime by giving its name and its router and view
 * mapping objects; QuickMeetingModuleRuntime is built from this config.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/// Module quick_meeting
object QuickMeetingModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String
        get() = "quick_meeting"

    override val routerMapping: RouterMapping
        get() = QuickMeetingRouterMapping

    override val viewMapping: ViewMapping
        get() = QuickMeetingViewMapping

}
