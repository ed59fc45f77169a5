/*
 * Runs once, on the reference container's next global layout. It measures that container at its
 * current width with no height limit, then animates the animated container's layout height from
 * that measured value to the given target over 150 ms.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver

class TranslatorHeightAnimator(private val view: InMeetingTranslatorSettingNewView, private val targetHeight: Int): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first means one animation per registration, even though the
        // requestLayout calls made during the animation trigger more layout passes.
        view.binding.referenceContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.binding.referenceContainer.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.binding.referenceContainer.measure(widthSpec, heightSpec)
        val startHeight = view.binding.referenceContainer.measuredHeight
        val translateAnimator = ValueAnimator.ofInt(startHeight, targetHeight)
        translateAnimator.duration = 150L
        translateAnimator.addUpdateListener { animation -> applyAnimatedHeight(view, animation) }
        translateAnimator.start()
    }
    private fun applyAnimatedHeight(view: InMeetingTranslatorSettingNewView, animation: ValueAnimator) {
        // Each frame writes the interpolated height; for example, from 200 to 320, the halfway
        // point is 260. requestLayout is needed because changing layoutParams.height alone does
        // not re-lay out the view.
        val value = animation.animatedValue as Int
        view.binding.animatedContainer.layoutParams.height = value
        view.binding.animatedContainer.requestLayout()
    }
}
