/*
 * Gives the app module's table from layout identifiers to Android layout resource ids, read
 * through the viewMapping property. The table is built once as a read-only map, and one entry
 * points at a layout in the webcore component's own R class.
 */
package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AppViewMapping : ViewMapping() {
    private val LAYOUT_MAP =
        mapOf(
            // tmsdk_wemeet_home_tab_meeting.xml
            LayoutId.of("app:extension:home_meeting") to R.layout.tmsdk_wemeet_home_tab_meeting,
            LayoutId.of("extension:toolbar.togethermode") to R.layout.tmsdk_together_model_icon_view,
            LayoutId.of("extension:app.in_meeting_notification_center_common_item") to R.layout.tmsdk_wm_item_inmeeting_notification_banner,
            LayoutId.of("extension:app.web_activity") to com.tencent.wemeet.components.webcore.R.layout.tmsdk_wm_webcore_browser_extension_view,
        )

    /**
     * Returns the same map on each read, so no entries are ever added at runtime.
     */
    override val viewMapping: Map<LayoutId, Int>
        get() = LAYOUT_MAP
}
