package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.components.professional.activity.ProfessionalWebViewActivity
import com.tencent.wemeet.components.webcore.activity.BackAwareWebViewActivity
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.activity.PayBrowserActivity
import com.tencent.wemeet.ktextensions.classForNameOrNull
import com.tencent.wemeet.nxui.app.NXUIRouterTarget
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.account.NXDevicePayGuideActivity
import com.tencent.wemeet.sdk.account.external_auth.ExternalAuthActivity
import com.tencent.wemeet.sdk.activity.SingleSelectActivity
import com.tencent.wemeet.sdk.activity.SingleSelectActivity2
import com.tencent.wemeet.sdk.activityguide.ExternalLinkBrowserActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.avatarpreview.AvatarPreviewActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingAwardActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingFeedbackMeetingExperienceActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingPictureActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingSummaryActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingThreeItemActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingWebinarSummaryActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.FinishGuideActivity
import com.tencent.wemeet.sdk.meeting.call.SendInvitationActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.LiveRecordActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.PlayRecordBrowserActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.NXMultiDeviceManageActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.TogetherModelSettingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview.ImagePreviewActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.GuestGuideActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeOperateAlertActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.push.PushMsgDialogActivity
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.MeetingSubjectDetailActivity
import com.tencent.wemeet.sdk.meeting.qrcode.MeetingQRCodeActivity
import com.tencent.wemeet.sdk.push.PushDialogActivity
import com.tencent.wemeet.sdk.push.PushRemindActivity
import com.tencent.wemeet.sdk.upgrade.UpgradeInfoDialog

object AppRouterMapping : RouterMapping() {
    override fun getRouterTarget(path: String): RouterTarget? {
        // The debug route is tried only when BuildFeatures.isPatchAllowed() returns true. When it
        // returns false nothing is removed, so an entry added on an earlier call stays.
        if (BuildFeatures.isPatchAllowed()) {
            registerOptionalActivity("wemeet://page/debug", "com.tencent.wemeet.module.debugassistant.activity.DebugActivity")
        }
        // Written before the lookup so a request for this very path is answered in the same call;
        // it replaces any entry under that key.
        SCHEME_TARGETS["wemeet://page/nxui/host"] = NXUIRouterTarget
        return SCHEME_TARGETS[path]
    }

    /**
     * Returns the same map object as SCHEME_TARGETS, not a copy. Writes through SCHEME_MAP,
     * including those made by registerOptionalActivity, therefore change what getRouterTarget
     * finds.
     */
    override val SCHEME_MAP: MutableMap<String, RouterTarget>
        get() = SCHEME_TARGETS

    /**
     * Registers an activity route only when its class can be loaded.
     */
    private fun registerOptionalActivity(scheme: String, className: String) {
        // When the class cannot be loaded nothing is written, and any entry already under scheme
        // is left as it is. When the class loads, a fresh RouterActivityTarget replaces the old
        // entry.
        classForNameOrNull(className)?.let {
            SCHEME_MAP[scheme] = RouterActivityTarget(it)
        }
    }

    /**
     * Routes known at build time, in insertion order. Several paths share a target class: three
     * open GestureBrowserActivity and two open GuestGuideActivity. Keys must stay unique, because
     * a repeated key in mutableMapOf keeps only the last pair. The upgrade-info route is the one
     * entry built with RouterFragmentTarget, taking HomeActivity and UpgradeInfoDialog instead of
     * a single activity class.
     */
    private val SCHEME_TARGETS: MutableMap<String, RouterTarget> = mutableMapOf(
        "wemeet://page/inmeeting" to RouterActivityTarget(InMeetingActivity::class.java),
        "wemeet://page/home" to RouterActivityTarget(HomeActivity::class.java),
        "wemeet://page/pay/webview" to RouterActivityTarget(PayBrowserActivity::class.java),
        "wemeet://page/webview" to RouterActivityTarget(GestureBrowserActivity::class.java),
        "wemeet://page/webcore/browser" to RouterActivityTarget(GestureBrowserActivity::class.java),
        "wemeet://page/home_mask_webview" to RouterActivityTarget(GestureBrowserActivity::class.java),
        "wemeet://page/webview/back_aware" to RouterActivityTarget(BackAwareWebViewActivity::class.java),
        "wemeet://page/professional/webview" to RouterActivityTarget(ProfessionalWebViewActivity::class.java),
        "wemeet://page/premeeting/join_from_notification" to RouterActivityTarget(PushRemindActivity::class.java),
        "wemeet://page/live_record_list" to RouterActivityTarget(LiveRecordActivity::class.java),
        "wemeet://page/live_record_play" to RouterActivityTarget(PlayRecordBrowserActivity::class.java),
        "wemeet://page/native_activity_guide" to RouterActivityTarget(FinishGuideActivity::class.java),
        "wemeet://page/after_meeting_award" to RouterActivityTarget(AfterMeetingAwardActivity::class.java),
        "wemeet://page/feedback_meeting_experience" to RouterActivityTarget(
            AfterMeetingFeedbackMeetingExperienceActivity::class.java
        ),
        "wemeet://page/external_link" to RouterActivityTarget(ExternalLinkBrowserActivity::class.java),
        "wemeet://page/inmeeting/share_qrcode" to RouterActivityTarget(MeetingQRCodeActivity::class.java),
        "wemeet://page/select" to RouterActivityTarget(SingleSelectActivity::class.java),
        "wemeet://page/popup_select" to RouterActivityTarget(SingleSelectActivity2::class.java),
        "wemeet://page/after_meeting_summary" to RouterActivityTarget(AfterMeetingSummaryActivity::class.java),
        "wemeet://page/post_meeting_summary" to RouterActivityTarget(AfterMeetingWebinarSummaryActivity::class.java),
        "wemeet://mini_program_face_recognition" to RouterActivityTarget(PushMsgDialogActivity::class.java),
        "wemeet://page/after_meeting_picture" to RouterActivityTarget(AfterMeetingPictureActivity::class.java),
        "wemeet://page/after_meeting_three_item" to RouterActivityTarget(AfterMeetingThreeItemActivity::class.java),
        "wemeet://page/external_auth_v2" to RouterActivityTarget(ExternalAuthActivity::class.java),
        "wemeet://page/calling" to RouterActivityTarget(SendInvitationActivity::class.java),
        "wemeet://auth/sso" to RouterActivityTarget(GuestGuideActivity::class.java),
        "wemeet://page/guide" to RouterActivityTarget(GuestGuideActivity::class.java),
        "wemeet://page/meeting_subject_detail" to RouterActivityTarget(MeetingSubjectDetailActivity::class.java),
        "wemeet://page/preview_image" to RouterActivityTarget(ImagePreviewActivity::class.java),
        "wemeet://page/avatar/preview" to RouterActivityTarget(AvatarPreviewActivity::class.java),
        "wemeet://page/together_mode_setting" to RouterActivityTarget(TogetherModelSettingActivity::class.java),
        "wemeet://page/home/operate_alert" to RouterActivityTarget(HomeOperateAlertActivity::class.java),
        "wemeet://page/upgrade_info_dispaly" to RouterFragmentTarget(HomeActivity::class.java, UpgradeInfoDialog::class.java),
        "wemeet://page/premeeting/push_dialog" to RouterActivityTarget(PushDialogActivity::class.java),
        "wemeet://page/multi_pay_guide" to RouterActivityTarget(NXDevicePayGuideActivity::class.java),
        "wemeet://page/inmeeting/device_manage" to RouterActivityTarget(NXMultiDeviceManageActivity::class.java)
    )
}
