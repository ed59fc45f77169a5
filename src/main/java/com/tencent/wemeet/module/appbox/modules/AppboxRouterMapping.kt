package com.tencent.wemeet.module.appbox.modules

import com.tencent.wemeet.module.appbox.activity.AIHelperInMeetingSettingActivity
import com.tencent.wemeet.module.appbox.activity.AIHelperSettingActivity
import com.tencent.wemeet.module.appbox.activity.AfterMeetingAppActivity
import com.tencent.wemeet.module.appbox.activity.AiHelperBrowserActivity
import com.tencent.wemeet.module.appbox.activity.MeetingIdeaActivity
import com.tencent.wemeet.module.appbox.activity.OpenAppPermissionSettingDetailActivity
import com.tencent.wemeet.module.appbox.activity.OpenAppPreferenceSettingActivity
import com.tencent.wemeet.module.appbox.activity.ToolBoxBrowserActivity
import com.tencent.wemeet.module.appbox.activity.VoteBrowserActivity
import com.tencent.wemeet.module.appbox.view.AiHelperPermissionInfoSheet
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

/**
 * RouterMapping subclass whose only content is the scheme table below.
 */
object AppboxRouterMapping : RouterMapping() {
    /**
     * Keys are full URI strings and are looked up as whole keys. If a literal appeared twice,
     * mapOf would keep only the later target. "web_open_app_set_permission" opens
     * OpenAppPreferenceSettingActivity, and "open_app_permission_setting_detail" opens the
     * separate detail activity.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/web_open_app_set_permission" to
            RouterActivityTarget(OpenAppPreferenceSettingActivity::class.java),
        "wemeet://page/open_app_permission_setting_detail" to
            RouterActivityTarget(OpenAppPermissionSettingDetailActivity::class.java),
        "wemeet://page/web_app" to RouterActivityTarget(ToolBoxBrowserActivity::class.java),
        "wemeet://page/after_meeting_app" to
            RouterActivityTarget(AfterMeetingAppActivity::class.java),
        "wemeet://page/meeting_idea" to RouterActivityTarget(MeetingIdeaActivity::class.java),
        "wemeet://page/vote_list" to RouterActivityTarget(VoteBrowserActivity::class.java),
        "wemeet://page/ai_helper" to RouterActivityTarget(AiHelperBrowserActivity::class.java),
        "wemeet://page/ai_helper_setting" to RouterActivityTarget(AIHelperSettingActivity::class.java),
        "wemeet://page/ai_helper_setting_scope_dialog" to
            RouterFragmentTarget(AIHelperSettingActivity::class.java,
                AiHelperPermissionInfoSheet::class.java),
        "wemeet://page/assistant_setting_in_meeting_setting" to
            RouterActivityTarget(AIHelperInMeetingSettingActivity::class.java),
    )
}
