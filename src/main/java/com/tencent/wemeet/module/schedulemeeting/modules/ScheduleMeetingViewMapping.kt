package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/// Module schedule_meeting
/** The module contributes no extension layouts of its own to other pages. */
object ScheduleMeetingViewMapping : ViewMapping()
