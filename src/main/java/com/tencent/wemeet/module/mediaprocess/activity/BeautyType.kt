package com.tencent.wemeet.module.mediaprocess.activity

/**
 * Tabs of the beauty panel, by the tab number the view model sends and receives (reported as
 * tab_beauty, tab_filter, tab_pendant and tab_video_decoration).
 */
enum class BeautyType(val type: Int) {
    Beauty(0),
    Filter(1),
    Pendant(2),
    VideoDecoration(3)
}
