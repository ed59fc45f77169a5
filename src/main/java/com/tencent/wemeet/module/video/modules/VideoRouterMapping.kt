/*
 * Maps two wemeet scheme URLs to the video dialog activities, one for the HD upgrade tips and one
 * for the resolution menu. The map is built once when the object loads, and SCHEME_MAP returns
 * that same instance; a URL not listed here has no target in this table.
 */
package com.tencent.wemeet.module.video.modules

import com.tencent.wemeet.module.video.activity.VideoHdUpgradeTipsDialogActivity
import com.tencent.wemeet.module.video.activity.VideoResolutionSwitchDialogActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object VideoRouterMapping : RouterMapping() {

    private val schemeMap: Map<String, RouterTarget> = mapOf(
        // Upgrade to HD dialog activity
        "wemeet://page/definition_upgrade_tips" to RouterActivityTarget(
            VideoHdUpgradeTipsDialogActivity::class.java
        ),

        // Video resolution popup activity
        "wemeet://page/video_resolution_menu" to RouterActivityTarget(
            VideoResolutionSwitchDialogActivity::class.java
        )
    )

    override val SCHEME_MAP: Map<String, RouterTarget>
        get() = schemeMap
}
