package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.avatarpreview.AvatarPreviewActivity
import com.tencent.wemeet.sdk.meeting.call.SendInvitationActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.NXMultiDeviceManageActivity
import com.tencent.wemeet.sdk.meeting.qrcode.MeetingQRCodeActivity
import com.tencent.wemeet.sdk.push.PushRemindActivity

/**
 * The route table's screens of the SDK start chain, routed as AppRouterMapping routes them, while the
 * whole table waits on InMeetingActivity.
 */
object TmsdkRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/inmeeting/device_manage" to RouterActivityTarget(NXMultiDeviceManageActivity::class.java),
        "wemeet://page/calling" to RouterActivityTarget(SendInvitationActivity::class.java),
        "wemeet://page/avatar/preview" to RouterActivityTarget(AvatarPreviewActivity::class.java),
        "wemeet://page/inmeeting/share_qrcode" to RouterActivityTarget(MeetingQRCodeActivity::class.java),
        "wemeet://page/premeeting/join_from_notification" to RouterActivityTarget(PushRemindActivity::class.java),
    )
}

object TmsdkRoutesRuntime : ModuleRuntime(object : ModuleRuntime.ModuleConfig {
    override val moduleName = "tmsdk_routes"
    override val routerMapping: RouterMapping = TmsdkRouterMapping
    override val viewMapping: ViewMapping = object : ViewMapping() {}
})

fun initTmsdkRoutes() {
    initHomeApp()
    NativeCore.initModule(TmsdkRoutesRuntime, "tmsdk_routes")
}
