/*
 * Reapplies the Pendant beauty type on each upgrade-guide visibility change, but only outside
 * immersive mode and only while Pendant is selected.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.components.professional.view.UpgradeGuideView

class PendantVisibilityListener(
    private val aiSettingsView: AiSettingsView
) : UpgradeGuideView.VisibilityListener {
    override fun onVisibilityChanged(isVisible: Boolean) {
        // The view's current selection is passed back in, so its layout is rebuilt without
        // changing which type is selected.
        if (!aiSettingsView.immersive && aiSettingsView.selectedBeautyType == BeautyType.Pendant) {
            aiSettingsView.applySelectedBeautyType(aiSettingsView.selectedBeautyType)
        }
    }
}
