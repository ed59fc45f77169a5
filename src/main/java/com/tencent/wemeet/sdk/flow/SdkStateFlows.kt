package com.tencent.wemeet.sdk.flow

import com.tencent.wemeet.sdk.event.EventFlows

/** The app-wide state flow of the tips-showing views (member's name for it). */
typealias SdkStateFlows = EventFlows
