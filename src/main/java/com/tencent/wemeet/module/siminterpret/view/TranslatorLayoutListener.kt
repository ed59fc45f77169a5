/*
 * First step of a two-step height transition. On the animated container's next layout, it measures
 * that container's natural height at its current width. It then registers a
 * TranslatorHeightAnimator with that height as its target on the reference container's next
 * layout.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.view.View
import android.view.ViewTreeObserver

class TranslatorLayoutListener(private val view: InMeetingTranslatorSettingNewView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 移除GlobalLayoutListener以避免重复调用
        view.binding.animatedContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.binding.animatedContainer.width, View.MeasureSpec.EXACTLY)
        // An UNSPECIFIED height spec lets the content report its full height, not a height capped
        // by its current size.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.binding.animatedContainer.measure(widthSpec, heightSpec)
        val targetHeight = view.binding.animatedContainer.measuredHeight
        view.binding.referenceContainer.viewTreeObserver.addOnGlobalLayoutListener(TranslatorHeightAnimator(view, targetHeight = targetHeight))
    }
}
