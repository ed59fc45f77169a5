/*
 * Builds the module runtime from ScreenShareModuleConfig. In the object's initializer it pairs
 * three view classes with their layout resources in ModuleViewRegistry.
 */
package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.view.InRoomsMeetingView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * Registers the cooperation, whiteboard and in-rooms views, which InMeetingActivity inflates by class name,
 * when the object is first used.
 */
internal object ScreenShareModuleRuntime : ModuleRuntime(ScreenShareModuleConfig) {
    /**
     * A Kotlin object's init block runs once, on first access, so these pairs are registered only
     * after code touches ScreenShareModuleRuntime, not at process start.
     */
    init {
        ModuleViewRegistry.registerView(InMeetingCooperationView::class.java, R.layout.tmsdk_wm_screen_share_in_meeting_cooperation_view)
        ModuleViewRegistry.registerView(InMeetingWhiteBoardView::class.java, R.layout.tmsdk_wm_screen_share_in_meeting_white_board_view)
        ModuleViewRegistry.registerView(InRoomsMeetingView::class.java, R.layout.tmsdk_wm_screen_share_in_rooms_meeting_view)
    }
}
