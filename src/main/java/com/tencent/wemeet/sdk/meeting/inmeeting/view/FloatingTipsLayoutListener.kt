/*
 * Waits for the first global layout of the tips content, then applies both upgrade texts and
 * unregisters itself, so it runs only once.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class FloatingTipsLayoutListener(private val tips: InMeetingFloatingTips, private val firstText: Ref.ObjectRef<String>, private val secondText: Ref.ObjectRef<String>) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The Ref holders are read only now, so the latest values they hold are used.
        InMeetingFloatingTips.setUpgradeText(tips, firstText.element, secondText.element)
        tips.binding.tipsContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
