/*
 * Maps the module's route schemes to targets: three schemes open activities, and the guide scheme
 * names a fragment together with its host activity. A lookup is an exact string match against the
 * map, and an unknown path returns null.
 */
package com.tencent.wemeet.module.roomscontroller.modules

import com.tencent.wemeet.module.roomscontroller.activity.RoomsControllerActivity
import com.tencent.wemeet.module.roomscontroller.activity.RoomsControllerPairedActivity
import com.tencent.wemeet.module.roomscontroller.activity.RoomsControllerWebActivity
import com.tencent.wemeet.module.roomscontroller.view.RoomsControllerGuideBottomSheet
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

internal object RoomsControllerRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/rooms_controller/pre_pair" to RouterActivityTarget(RoomsControllerActivity::class.java),
        "wemeet://page/rooms_controller/controller_page" to RouterActivityTarget(RoomsControllerWebActivity::class.java),
        "wemeet://page/rooms_controller/pre_pair_guide" to RouterFragmentTarget(
            RoomsControllerActivity::class.java,
            RoomsControllerGuideBottomSheet::class.java
        ),
        "wemeet://page/rooms_controller/pre_paired" to RouterActivityTarget(RoomsControllerPairedActivity::class.java)
    )

    override fun getRouterTarget(path: String): RouterTarget? {
        // Keys are compared exactly, so a path with extra query text or a trailing slash misses
        // and returns null.
        return SCHEME_MAP[path]
    }
}
