/*
 * Clears the member icon's trailTipsBubble reference when the bubble is dismissed, then passes a
 * DismissTrailTipsAction for that same view to doOnAttach.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.uikit.tips.SimpleBubbleFloatingManager

class BubbleDismissListener(
    private val memberIconView: MemberIconView
) : SimpleBubbleFloatingManager.DismissListener {
    override fun dismiss() {
        memberIconView.trailTipsBubble = null
        memberIconView.doOnAttach(DismissTrailTipsAction(memberIconView))
    }
}
