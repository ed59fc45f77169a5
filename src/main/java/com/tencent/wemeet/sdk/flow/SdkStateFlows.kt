package com.tencent.wemeet.sdk.flow

import com.tencent.wemeet.sdk.event.EventFlows

/** The app-wide state flow of the tips-showing views (invite's name for member's EventFlows). */
typealias SdkStateFlows = EventFlows
