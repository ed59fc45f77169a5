/*
 * Shows or hides the opaque header as the settings list scrolls. It adds each vertical scroll
 * delta to the owning activity's selectedIndex. Any positive total shows the divider, an opaque
 * header and a white status bar. Zero or below restores the transparent state.
 */
package com.tencent.wemeet.module.appbox.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ToolbarScrollListener(private val outerActivity: OpenAppPreferenceSettingActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        outerActivity.apply {
            // Running sum of dy, so scrolling +30 and then -30 brings it back to 0 and into the
            // transparent branch.
            selectedIndex += dy

            if (selectedIndex > 0) {
                binding.dividerLine.visibility = View.VISIBLE
                // mutate() keeps this alpha change from reaching other users of the same drawable
                // state.
                val drawable = binding.headerView.background.mutate();
                drawable.alpha = 255
                window.statusBarColor = Color.WHITE
            } else {
                //初始状态,透明背景
                binding.dividerLine.visibility = View.GONE
                val drawable = binding.headerView.background.mutate();
                drawable.alpha = 0
                // 0x000000 has zero alpha, so the status bar turns fully transparent rather than
                // black.
                window.statusBarColor = 0x000000
            }
        }
    }
}
