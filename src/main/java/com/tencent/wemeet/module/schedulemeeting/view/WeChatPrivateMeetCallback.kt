package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.schedulemeeting.databinding.ScheduleRefactorViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * When the private-meeting page asks to modify the meeting, the schedule form comes back in place
 * of the page and the header's confirm shows again.
 */
internal class WeChatPrivateMeetCallback(
    private val binding: ScheduleRefactorViewBinding,
    private val view: ScheduleRefactorView
) : WeChatPrivateMeetView.Callback {
    override fun onNewValue(data: Variant) {
        if (binding.scheduleParent.parent == null) {
            binding.svContent.removeAllViews()
            binding.svContent.addView(binding.scheduleParent)
            view.viewWeChatPrivateMeetView = false
        }
        binding.headerView.setRightTvClickVisible(true)
    }
}
