package com.tencent.wemeet.module.joinmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "join_meeting" module that the join screen's and the waiting room's views name in
 * @WemeetModule; the core builds their view models on it. The tree gives it no routes (the join
 * screen opens by class name) and no extension layouts.
 */
internal object JoinMeetingModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {}

    override val moduleName: String = "join_meeting"
}

internal object JoinMeetingModuleRuntime : ModuleRuntime(JoinMeetingModuleConfig)
