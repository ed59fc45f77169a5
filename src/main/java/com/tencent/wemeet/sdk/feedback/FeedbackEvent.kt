package com.tencent.wemeet.sdk.feedback

import com.tencent.wemeet.sdk.event.MemberIconEvent

/** The app-wide state event that the tips-showing views dismiss their tips on (invite's name for member's MemberIconEvent). */
typealias FeedbackEvent = MemberIconEvent
