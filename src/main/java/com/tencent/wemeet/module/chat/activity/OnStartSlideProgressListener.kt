/*
 * Lighter than the slide and state listeners: an offset the fragment does not skip only updates
 * the panel slide and never touches full screen state.
 */
package com.tencent.wemeet.module.chat.activity

class OnStartSlideProgressListener(
    private val fragment: UserListChattingFragment,
) : (Float) -> Unit {
    override fun invoke(slideOffset: Float) {
        return onPanelSlideProgress(slideOffset)
    }

    /**
     * 底部面板滑动进度变化时更新面板滑动状态。
     *
     * @param slideOffset 底部面板的滑动偏移量
     */
    fun onPanelSlideProgress(slideOffset: Float) {
        if (fragment.shouldSkipSlide(slideOffset)) {
            return
        }
        fragment.updatePanelSlide(slideOffset)
    }
}
