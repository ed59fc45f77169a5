/*
 * Zero-argument callback that, when invoked, launches a coroutine on the view's view-model scope
 * and sends event 60 with the split flag under the key split_result.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import kotlinx.coroutines.launch

/**
 * 提交分屏结果
 */
internal class SplitResultAction(private val inMeetingView: InMeetingView, private val split: Boolean) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so invoke does not wait for handle to run.
        inMeetingView.viewModelScope.launch {
            inMeetingView.viewModel.handle(
                60,
                Variant.ofMap("split_result" to split)
            )
        }
    }
}
