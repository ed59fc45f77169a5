package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/// Module schedule_meeting
object ScheduleMeetingModuleRuntime : ModuleRuntime(ScheduleMeetingModuleConfig)
