package com.tencent.wemeet.sdk.loader

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Asks the core to load the SDK's modules once the application view model exists: "app" first,
 * whose runtime every other module registers against, then the SDK's own module. The core
 * initializes each module's runtime from native. The modules built into the app follow.
 */
object SdkModuleLoader {
    private val modules = listOf(
        "app", "tm_sdk", "after_meeting", "convert_tmr", "qr_entrance", "scan_qrcode", "video", "sim_interpret",
        "caption", "chat",
        "meeting_live", "web_share", "rooms_controller", "quick_meeting", "docs",
        "schedule_meeting", "account", "historical_meetings", "appbox", "screen_share", "record", "member", "settings", "invite",
        "audio", "breakout_room", "gift", "media_process", "company_contacts", "meeting_dashboard", "join_meeting"
    )

    fun loadModules() {
        modules.forEach {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "load module: $it", null, "unknown_file", "unknown_method", 0)
            nativeLoadModule(it)
        }
    }

    private external fun nativeLoadModule(name: String)
}
