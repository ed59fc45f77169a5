/*
 * Stack operations MeetingPanelStackContainer implements: show a panel by id, remove one, pop.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.view.View

/**
 * 管理面板堆叠相关
 */
interface PanelStackListener {
    fun showPanelById(panelId: Int)
    fun removePanel(panel: View)
    fun pop()
}
