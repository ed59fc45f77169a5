package com.tencent.wemeet.module.invite.modules

import android.app.Activity
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.activity.CloudRecordShareSheetActivity
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteActivity
import com.tencent.wemeet.module.invite.fragment.ChoosePstnCountryCodeDialog
import com.tencent.wemeet.module.invite.fragment.MeetingInfoDialog
import com.tencent.wemeet.module.invite.fragment.PstnListDialog
import com.tencent.wemeet.module.invite.fragment.PstnListRouteSubscriber
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import org.greenrobot.eventbus.EventBus

/**
 * The "invite" module that invite's views name in @WemeetModule. Its routes are the cloud-record
 * share sheet that the web page asks for ("wemeet://page/cloud_record_share_sheet") and the two
 * PSTN sheets that their pages show when the route is pushed on them, and the meeting-info sheet
 * over the meeting page (named by class, as member's table does); its one extension layout is
 * the toolbar's invite button.
 */
internal object InviteModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
            "wemeet://page/cloud_record_share_sheet" to RouterActivityTarget(CloudRecordShareSheetActivity::class.java),
            "wemeet://page/pstn_country_tele_list" to RouterFragmentTarget(MeetingDetailInfoActivity::class.java, PstnListDialog::class.java),
            "wemeet://page/pstn_choose_country_code" to RouterFragmentTarget(PSTNDialInviteActivity::class.java, ChoosePstnCountryCodeDialog::class.java),
            "wemeet://page/inmeeting/meetinginfo" to RouterFragmentTarget(
                @Suppress("UNCHECKED_CAST")
                (Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") as Class<Activity>),
                MeetingInfoDialog::class.java
            ),
        )
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {
        override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:invite") to R.layout.tmsdk_toolbar_invite_view,
        )
    }

    override val moduleName: String = "invite"
}

/** Listens, once initialized, for the PSTN list route that meeting pages push. */
internal object InviteModuleRuntime : ModuleRuntime(InviteModuleConfig) {
    override fun onInitialized() {
        EventBus.getDefault().register(PstnListRouteSubscriber)
    }
}
