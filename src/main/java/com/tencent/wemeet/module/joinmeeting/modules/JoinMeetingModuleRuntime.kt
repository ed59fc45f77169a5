package com.tencent.wemeet.module.joinmeeting.modules

import android.app.Activity
import com.tencent.wemeet.module.joinmeeting.activity.ChangeWaitingNicknameDialog
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "join_meeting" module that the join screen's and the waiting room's views name in
 * @WemeetModule; the core builds their view models on it. Its one route is the waiting room's
 * nickname sheet, which the meeting page shows for its link (the join screen opens by class name);
 * it has no extension layouts.
 */
internal object JoinMeetingModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
            "wemeet://page/user_change_nickname" to RouterFragmentTarget(
                Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") as Class<Activity>,
                ChangeWaitingNicknameDialog::class.java
            )
        )
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {}

    override val moduleName: String = "join_meeting"
}

internal object JoinMeetingModuleRuntime : ModuleRuntime(JoinMeetingModuleConfig)
