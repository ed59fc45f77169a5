/*
 * Maps the quick meeting settings scheme URI to an activity target for
 * QuickMeetingSettingActivity, so the router can resolve that path to the settings screen;
 * SCHEME_MAP returns this single-entry map, which is built once.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.module.quickmeeting.activity.QuickMeetingSettingActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

/// Module quick_meeting
object QuickMeetingRouterMapping : RouterMapping() {
   private val schemeMap: Map<String, RouterTarget> = mapOf(
      "wemeet://page/quick_meeting_setting" to RouterActivityTarget(QuickMeetingSettingActivity::class.java)
   )

   override val SCHEME_MAP: Map<String, RouterTarget>
      get() = schemeMap
}
