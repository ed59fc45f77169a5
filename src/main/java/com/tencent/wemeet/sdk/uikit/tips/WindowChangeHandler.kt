package com.tencent.wemeet.sdk.uikit.tips

/**
 * Places the bubble again when its window is shown, in case the anchor moved meanwhile.
 */
class WindowChangeHandler(private val manager: SimpleBubbleFloatingManager) :
    SimpleBubbleLayout.OnWindowChangedListener {
    override fun onWindowChanged(visibility: Int) {
        if (visibility == android.view.View.VISIBLE) manager.updateLayout()
    }
}
