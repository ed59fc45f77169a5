package com.tencent.wemeet.module.meetingdashboard.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "meeting_dashboard" module that the dashboard view names in @WemeetModule, on whose runtime
 * its view model is built. The tree names no routes or extension layouts for it (its page opens
 * by class name).
 */
internal object MeetingDashboardModuleRuntime : ModuleRuntime(object : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
    }
    override val viewMapping: ViewMapping = object : ViewMapping() {}
    override val moduleName: String = "meeting_dashboard"
})
