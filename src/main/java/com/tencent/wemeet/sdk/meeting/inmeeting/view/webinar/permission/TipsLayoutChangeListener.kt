package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.view.View

/**
 * Once the tips' description is laid out, its width is the widest a name may be shown inline; a
 * name and description that waited for it are shown again, split or joined by that width.
 */
class TipsLayoutChangeListener(private val tips: WebinarPermissionTips) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        tips.maxNameWidth = right - left
        val pending = tips.pendingNameAndDesc ?: return
        if (tips.maxNameWidth <= 0) return
        tips.pendingNameAndDesc = null
        tips.renderNameAndDesc(pending)
    }
}
