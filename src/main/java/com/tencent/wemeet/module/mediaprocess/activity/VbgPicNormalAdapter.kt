/*
 * Adapter with a single holder for background pictures: it ignores viewType and itemType, so every
 * item, Title rows included, is bound with the setting view's picture holder.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

class VbgPicNormalAdapter(val settingView: VbgPicSettingView, list: ArrayList<VbgPicItem>) : LayoutBindableAdapter<VbgPicItem>(list) {

    override fun createHolder(inflater: ViewCreateParams, viewType: Int): BindableViewHolder<VbgPicItem> {
        return settingView.BkgItemViewHolder(inflater.inflate2(R.layout.tmsdk_wm_media_process_dialog_wemeet_select_virtual_background_item))
    }

}
