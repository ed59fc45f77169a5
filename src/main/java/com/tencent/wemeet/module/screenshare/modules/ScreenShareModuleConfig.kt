package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.activity.CooperationSettingActivity
import com.tencent.wemeet.module.screenshare.activity.RoomsMeetingSettingActivity
import com.tencent.wemeet.module.screenshare.activity.ScreenShareWaterMarkActivity
import com.tencent.wemeet.module.screenshare.view.RoomsCastGuideDialog
import com.tencent.wemeet.module.screenshare.view.RoomsCastIntroduceDialog
import com.tencent.wemeet.sdk.appcommon.define.ScreenShareSchemeDefine
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "screen_share" module that the screen share views name in @WemeetModule. Its routes are the
 * pages of `ScreenShareSchemeDefine` whose screens the module gives: the watermark and cooperation
 * settings, the rooms cast-code page and the two guide sheets that page shows over itself. Its
 * extension layouts are the toolbar button ("extension:screen_share", as the other toolbar buttons
 * are named) and the screen share container that the video views place under
 * "extension:screen_share.container".
 */
internal object ScreenShareModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
            ScreenShareSchemeDefine.SCHEME_WATERMARK to RouterActivityTarget(ScreenShareWaterMarkActivity::class.java),
            ScreenShareSchemeDefine.SCHEME_INMEETING_COOPERATION_SETTING to RouterActivityTarget(CooperationSettingActivity::class.java),
            ScreenShareSchemeDefine.SCHEME_ROOMS_MEETING_SETTING to RouterActivityTarget(RoomsMeetingSettingActivity::class.java),
            ScreenShareSchemeDefine.SCHEME_ROOMS_FUNCTION_INTRODUCED to
                RouterFragmentTarget(RoomsMeetingSettingActivity::class.java, RoomsCastIntroduceDialog::class.java),
            ScreenShareSchemeDefine.SCHEME_ROOMS_FUNCTION_GUIDE to
                RouterFragmentTarget(RoomsMeetingSettingActivity::class.java, RoomsCastGuideDialog::class.java),
        )
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {
        override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:screen_share") to R.layout.tmsdk_toolbar_screen_share_view,
            LayoutId.of("extension:screen_share.container") to R.layout.tmsdk_wm_screen_share_layout,
        )
    }

    override val moduleName: String = "screen_share"
}
