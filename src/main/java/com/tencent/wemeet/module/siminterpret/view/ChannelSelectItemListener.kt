/*
 * Forwards a tapped channel row's position to the select listener, then calls the dismiss
 * listener, so picking a channel also closes the picker.
 */
package com.tencent.wemeet.module.siminterpret.view

import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter

internal class ChannelSelectItemListener(
    private val selectListener: SimultaneousChannelSelectView.ChannelSelectListener,
    private val dismissListener: SimultaneousChannelSelectView.DismissListener
) : BaseBindableAdapter.OnItemClickListener<SimultaneousChannelSelectView.ChannelItem> {
    override fun onItemClick(position: Int, item: SimultaneousChannelSelectView.ChannelItem) {
        handleItemSelected(position, item)
    }

    private fun handleItemSelected(position: Int, item: SimultaneousChannelSelectView.ChannelItem) {
        // The select call comes before the dismiss call, so the select listener always runs first.
        selectListener.onChannelSelected(position)
        dismissListener.onDismiss()
    }
}
