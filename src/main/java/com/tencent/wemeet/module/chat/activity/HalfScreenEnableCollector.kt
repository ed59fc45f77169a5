/*
 * Collects half-screen state updates for the chat fragment. While the panel is expanded, the new
 * state is not applied; instead a PanelDisableState carrying the fragment's collapsed offset is
 * posted on the default EventBus. Otherwise the fragment's half-screen flag is set and the panel
 * is refreshed.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.sdk.base.widget.meeting.PanelDisableState
import com.tencent.wemeet.sdk.meeting.inmeeting.HalfScreenState
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class HalfScreenEnableCollector(
    private val fragment: UserListChattingFragment,
) : FlowCollector<HalfScreenState> {
    override suspend fun emit(value: HalfScreenState) {
        return onHalfScreenEnable(value)
    }

    private suspend fun onHalfScreenEnable(it: HalfScreenState) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onHalfScreenEnable:${it.isEnabled()}", null,
            "unknown_file", "unknown_method", 0
        )
        if (fragment.isPanelExpanded()) {
            EventBus.getDefault().post(PanelDisableState(fragment.getCollapsedOffset()))
        } else {
            fragment.setHalfScreenEnabled(it.isEnabled())
            fragment.refreshPanel()
        }
    }
}
