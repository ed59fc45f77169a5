package com.tencent.wemeet.sdk.modules

import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.account.NXDevicePayGuideActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingAwardActivity
import com.tencent.wemeet.sdk.meeting.aftermeeting.AfterMeetingFeedbackMeetingExperienceActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.LiveRecordActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.GuestGuideActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.push.PushMsgDialogActivity
import com.tencent.wemeet.sdk.util.IntentMonitor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A module with the home part's links routed as the app's AppRouterMapping routes them, while the
 * whole table waits on screens of other parts.
 */
object HomeRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/live_record_list" to RouterActivityTarget(LiveRecordActivity::class.java),
        "wemeet://page/multi_pay_guide" to RouterActivityTarget(NXDevicePayGuideActivity::class.java),
        "wemeet://auth/sso" to RouterActivityTarget(GuestGuideActivity::class.java),
        "wemeet://page/guide" to RouterActivityTarget(GuestGuideActivity::class.java),
        "wemeet://page/after_meeting_award" to RouterActivityTarget(AfterMeetingAwardActivity::class.java),
        "wemeet://page/feedback_meeting_experience" to RouterActivityTarget(
            AfterMeetingFeedbackMeetingExperienceActivity::class.java
        ),
        "wemeet://mini_program_face_recognition" to RouterActivityTarget(PushMsgDialogActivity::class.java),
    )
}

object HomeAppRuntime : ModuleRuntime(object : ModuleRuntime.ModuleConfig {
    override val moduleName = "home_routes"
    override val routerMapping: RouterMapping = HomeRouterMapping
    override val viewMapping: ViewMapping = object : ViewMapping() {}
})

fun initHomeApp() {
    initTestApp()
    NativeCore.initModule(HomeAppRuntime, "home_routes")
    AppContextHolder.attach(RuntimeEnvironment.getApplication())
    BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
    AppCommonStates.appCommonLoaded = true
    IntentMonitor.supportIntentAppVersionCheck = false
    WeMeetRouterNavigator.init()
}

fun closeHomeApp() {
    AppCommonStates.appCommonLoaded = false
    IntentMonitor.supportIntentAppVersionCheck = true
    System.clearProperty("robolectric.createActivityContexts")
}

/** Opens a link through the core's router and gives back the intent of the page it started. */
fun openHomeLink(link: String): Intent {
    NativeCore.openLink(link)
    shadowOf(Looper.getMainLooper()).idle()
    // Activities get display-bound contexts, as on a device.
    System.setProperty("robolectric.createActivityContexts", "true")
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
