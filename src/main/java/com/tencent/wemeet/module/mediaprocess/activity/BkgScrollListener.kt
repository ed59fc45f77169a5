package com.tencent.wemeet.module.mediaprocess.activity

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the background list's display tracking in step with its scrolling.
 */
internal class BkgScrollListener(private val settingView: VbgPicSettingView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        settingView.syncVisibleRange()
    }
}
