/*
 * Backs the background picker list by turning each item's itemType into a view type and decoding
 * it back into a holder. Title rows get a title holder and all other rows get a picture holder,
 * both built as inner classes of the setting view.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class VbgPicItemAdapter(val settingView: VbgPicSettingView, list: ArrayList<VbgPicItem>) : LayoutBindableAdapter<VbgPicItem>(list) {
    override fun createHolder(inflater: ViewCreateParams, viewType: Int): BindableViewHolder<VbgPicItem> {
        // The when has no else branch, so Title and Normal must be every value of VbgPicItemType
        // for this to compile.
        return when (VbgPicItemType.fromOrdinal(viewType)) {
            VbgPicItemType.Title -> {
                settingView.TitleViewHolder(inflater.inflate2(R.layout.tmsdk_wm_media_process_item_virtual_background_title))
            }
            VbgPicItemType.Normal -> {
                settingView.BkgItemViewHolder(inflater.inflate2(R.layout.tmsdk_wm_media_process_dialog_wemeet_select_virtual_background_item))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This ordinal comes back to createHolder as viewType.
        return data[position].itemType.ordinal
    }
}
