package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/// Module quick_meeting
object QuickMeetingModuleRuntime : ModuleRuntime(QuickMeetingModuleConfig)
