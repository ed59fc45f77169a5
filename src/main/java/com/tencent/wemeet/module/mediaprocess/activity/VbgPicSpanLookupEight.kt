/*
 * Gives Title rows 8 spans and other rows 1, so in an 8-span grid each title fills a line and
 * pictures sit eight per line.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import androidx.recyclerview.widget.GridLayoutManager

class VbgPicSpanLookupEight(val settingView: VbgPicSettingView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (VbgPicItemType.fromOrdinal(
                settingView.getBkgAdapter()?.getItemViewType(position) ?: 0
            ) == VbgPicItemType.Title
        ) 8 else 1
    }
}
