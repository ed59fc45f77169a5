/*
 * Lets the fragment veto each slide offset first. An accepted offset updates the panel slide, and
 * full screen turns on only at exactly 1f, so 0.99f counts as not full screen.
 */
package com.tencent.wemeet.module.chat.activity

/**
 * 底部面板滑动监听器，用于处理面板滑动过程中的UI更新和全屏模式切换。
 */
class OnStartPanelSlideListener(
    private val fragment: UserListChattingFragment,
) : (Float) -> Unit {
    override fun invoke(slideOffset: Float) {
        return onPanelSlide(slideOffset)
    }

    /**
     * 更新面板滑动状态，并按偏移量是否为 1 更新全屏状态。
     *
     * @param slideOffset 底部面板的滑动偏移量
     */
    fun onPanelSlide(slideOffset: Float) {
        if (fragment.shouldSkipSlide(slideOffset)) {
            return
        }
        fragment.updatePanelSlide(slideOffset)
        fragment.updateFullScreen(slideOffset == 1f)
    }
}
