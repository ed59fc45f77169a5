package com.tencent.wemeet.module.settings.activity

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.widget.HeaderView

/**
 * Keeps [SettingActivity.scrollOffset] as the list scrolls and fades the header's background in
 * (it starts transparent) over the header's own height.
 */
class SettingScrollListener(private val activity: SettingActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.scrollOffset += dy
        val header = activity.findViewById<HeaderView>(R.id.headerView)
        val range = header.height.coerceAtLeast(1)
        header.background.mutate().alpha = activity.scrollOffset.coerceIn(0, range) * 255 / range
    }
}
