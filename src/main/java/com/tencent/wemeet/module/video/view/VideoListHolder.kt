/*
 * Contract with the view that shows the list. currentList is the diff base and the layout source,
 * and submitList applies a new list with its diff. isReady picks the sync or async path in
 * setBigView, and attachLayout receives the layout manager after layout.
 */
package com.tencent.wemeet.module.video.view

import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.RecyclerPageViewLayoutManager

interface VideoListHolder {

    fun submitList(list: CombinedVideoList<Variant>, result: DiffUtil.DiffResult)

    fun isReady(): Boolean

    val currentList: CombinedVideoList<Variant>

    fun attachLayout(lm: RecyclerPageViewLayoutManager)

}
