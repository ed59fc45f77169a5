/*
 * Gives Title rows 4 spans and other rows 1, so in a 4-span grid each title fills a line and
 * pictures sit four per line.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import androidx.recyclerview.widget.GridLayoutManager

class VbgPicSpanLookupFour(val settingView: VbgPicSettingView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (VbgPicItemType.fromOrdinal(
                settingView.getBkgAdapter()?.getItemViewType(position) ?: 0
            ) == VbgPicItemType.Title
        ) 4 else 1
    }
}
