/*
 * Maps in-meeting page scheme strings to router targets. A fragment target names a host activity
 * plus the fragment to show in it, and an activity target names a single activity to start. The
 * table is built once when the object is initialized and is handed out unchanged through
 * SCHEME_MAP, so a lookup only matches a scheme spelled exactly as written here.
 */
package com.tencent.wemeet.module.member.modules

import android.app.Activity
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.member.activity.HostKeyInputActivity
import com.tencent.wemeet.module.member.activity.InMeetingMoreSettingsActivity
import com.tencent.wemeet.module.member.activity.InMeetingMoreSubSettingsActivity
import com.tencent.wemeet.module.member.activity.InMeetingSafetySettingsActivity
import com.tencent.wemeet.module.member.activity.InteractiveEmojiGuideActivity
import com.tencent.wemeet.module.member.activity.InteractiveEmojiUpgradeActivity
import com.tencent.wemeet.module.member.activity.SelectMembersActivity
import com.tencent.wemeet.module.member.activity.SelectedMembersActivity
import com.tencent.wemeet.module.member.view.MeetingUsersDialogFragment
import com.tencent.wemeet.module.member.view.SpecifiedHostFragment
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersFragment
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object MemberRouterMapping : RouterMapping() {
    /**
     * Three entries load their host activity by name with Class.forName. If that class cannot be
     * loaded, initializing this object throws, and then no scheme in the table resolves. The cast
     * to Class<Activity> is unchecked, so it does not itself verify the class type. The
     * member_list and invite_list schemes lead to the same host and fragment. Because mapOf keeps
     * only the last value for a repeated key, every scheme string must stay distinct.
     */
    private val schemeMap: Map<String, RouterTarget> = mapOf(
        "wemeet://page/inmeeting/member_list" to RouterFragmentTarget(
            Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") as Class<Activity>,
            MeetingUsersDialogFragment::class.java
        ),
        "wemeet://page/inmeeting/invite_list" to RouterFragmentTarget(
            Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") as Class<Activity>,
            MeetingUsersDialogFragment::class.java
        ),
        "wemeet://page/inmeeting/webinar_members" to RouterFragmentTarget(
            BaseModuleConfig.getInMeetingActivityClass(),
            WebinarMembersFragment::class.java
        ),
        "wemeet://page/inmeeting/member/select_members" to RouterActivityTarget(
            SelectMembersActivity::class.java
        ),
        "wemeet://page/inmeeting/member/expand_selected_members" to RouterActivityTarget(
            SelectedMembersActivity::class.java
        ),
        "wemeet://page/inmeeting/member/host_key" to RouterActivityTarget(HostKeyInputActivity::class.java),
        "wemeet://page/inmeeting/member/specified_host_list" to RouterFragmentTarget(
            Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") as Class<Activity>,
            SpecifiedHostFragment::class.java
        ),
        "wemeet://page/inmeeting/interact_emoji_pay_guide" to RouterActivityTarget(
            InteractiveEmojiUpgradeActivity::class.java
        ),
        "wemeet://page/inmeeting/safety/settings" to RouterActivityTarget(
            InMeetingSafetySettingsActivity::class.java
        ),
        "wemeet://page/inmeeting/interact_emoji_guide" to RouterActivityTarget(
            InteractiveEmojiGuideActivity::class.java
        ),
        "wemeet://page/inmeeting/more/settings" to RouterActivityTarget(
            InMeetingMoreSettingsActivity::class.java
        ),
        "wemeet://page/inmeeting/more/sub/settings" to RouterActivityTarget(
            InMeetingMoreSubSettingsActivity::class.java
        )
    )

    /**
     * Returns the same prebuilt map instance on every call rather than building a new one.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> get() {
        return schemeMap
    }
}
