/*
 * Supplies the configuration that MediaProcessModuleRuntime is built from. It has a router table
 * with five scheme strings, an empty view table and the module name. Two entries target an
 * activity on its own. The other three target an activity class paired with a dialog or fragment
 * class.
 */
package com.tencent.wemeet.module.mediaprocess.modules

import com.tencent.wemeet.module.mediaprocess.activity.UserFaceBeautyActivity
import com.tencent.wemeet.module.mediaprocess.activity.UserSettingVirtualbackground
import com.tencent.wemeet.module.mediaprocess.view.PendantPayGuideDialog
import com.tencent.wemeet.module.mediaprocess.view.VbgPayGuideDialog
import com.tencent.wemeet.module.mediaprocess.view.VideoDecorationPayGuideFragment
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "media_process" module that the beauty and virtual-background views name in @WemeetModule.
 * Its routes are the beauty and virtual-background pages, and the pay guides that they show over
 * themselves for these links; it maps no extension layouts.
 */
internal object MediaProcessModuleConfig : ModuleRuntime.ModuleConfig {
    /**
     * mapOf keeps insertion order, and if a key is repeated only its last pair survives, so each
     * scheme string must be unique.
     */
    override val routerMapping: RouterMapping = object : RouterMapping() {
        // The host activity in each fragment target is also a page target above: the pendant and
        // video decoration guides name UserFaceBeautyActivity, and the background guide names
        // UserSettingVirtualbackground.
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
            "wemeet://page/inmeeting/setting/facebeauty" to RouterActivityTarget(UserFaceBeautyActivity::class.java),
            "wemeet://page/inmeeting/setting/vbg" to RouterActivityTarget(UserSettingVirtualbackground::class.java),
            "wemeet://page/inmeeting/setting/facebeauty/pendant_pay_guide" to
                RouterFragmentTarget(UserFaceBeautyActivity::class.java, PendantPayGuideDialog::class.java),
            "wemeet://page/inmeeting/setting/facebeauty/video_decoration_pay_guide" to
                RouterFragmentTarget(UserFaceBeautyActivity::class.java, VideoDecorationPayGuideFragment::class.java),
            "wemeet://page/inmeeting/setting/vbg/vbg_pay_guide" to
                RouterFragmentTarget(UserSettingVirtualbackground::class.java, VbgPayGuideDialog::class.java),
        )
    }

    /**
     * An anonymous subclass that overrides nothing, so the base mapping is used as it is.
     */
    override val viewMapping: ViewMapping = object : ViewMapping() {}

    override val moduleName: String = "media_process"
}
