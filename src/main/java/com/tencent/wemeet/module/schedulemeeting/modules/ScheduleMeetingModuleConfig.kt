/*
 * Describes the schedule_meeting module to its runtime: its name plus the router and view
 * mappings, each getter returning the same singleton object on every read.
 */
package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/// Module schedule_meeting
object ScheduleMeetingModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String
        get() = "schedule_meeting"

    override val routerMapping: RouterMapping
        get() = ScheduleMeetingRouterMapping

    override val viewMapping: ViewMapping
        get() = ScheduleMeetingViewMapping

}
