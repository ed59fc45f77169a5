package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

/// Module schedule_meeting
object ScheduleMeetingRouterMapping : RouterMapping() {
    /** The tree names no links of this module; its pages open by class name. */
    override val SCHEME_MAP: Map<String, RouterTarget> = emptyMap()
}
