/*
 * For panel state changes, after the fragment's skip check, stores the offset and marks full
 * screen at both ends: 0f or 1f give true, while 0.5f gives false.
 */
package com.tencent.wemeet.module.chat.activity

class OnStartPanelStateListener(
    private val fragment: UserListChattingFragment,
) : (Float) -> Unit {
    override fun invoke(slideOffset: Float) {
        return onPanelStateChange(slideOffset)
    }

    /**
     * 底部面板状态变化时更新偏移量，并按偏移量是否为 0 或 1 更新全屏状态。
     *
     * @param slideOffset 底部面板的滑动偏移量
     */
    fun onPanelStateChange(slideOffset: Float) {
        if (fragment.shouldSkipSlide(slideOffset)) {
            return
        }
        fragment.updateSlideOffset(slideOffset)
        fragment.updateFullScreen(slideOffset == 0f || slideOffset == 1f)
    }
}
