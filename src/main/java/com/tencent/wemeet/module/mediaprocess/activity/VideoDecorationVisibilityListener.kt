/*
 * Reapplies the VideoDecoration beauty type when the upgrade guide changes visibility, but only
 * outside immersive mode and only while VideoDecoration is selected.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.components.professional.view.UpgradeGuideView

class VideoDecorationVisibilityListener(
    private val aiSettingsView: AiSettingsView
) : UpgradeGuideView.VisibilityListener {
    override fun onVisibilityChanged(isVisible: Boolean) {
        // isVisible is unused. Any visibility change with these conditions reapplies the current
        // selection.
        if (!aiSettingsView.immersive && aiSettingsView.selectedBeautyType == BeautyType.VideoDecoration) {
            aiSettingsView.applySelectedBeautyType(aiSettingsView.selectedBeautyType)
        }
    }
}
