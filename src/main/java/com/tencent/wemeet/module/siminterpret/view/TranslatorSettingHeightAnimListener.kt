/*
 * After the content layout is laid out, measures its natural height and animates the panel's
 * height from that to the target over 150 ms. On each frame it writes the value into the panel's
 * layout params and requests a layout.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver

internal class TranslatorSettingHeightAnimListener(
    private val view: InMeetingTranslatorSettingNewView,
    private val height: Int
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistered first so one layout pass starts only one animation.
        view.binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            view.binding.contentLayout.width,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        // Exact width with UNSPECIFIED height makes measuredHeight the content's full natural
        // height.
        view.binding.contentLayout.measure(widthSpec, heightSpec)
        ValueAnimator.ofInt(view.binding.contentLayout.measuredHeight, height).also {
            it.duration = 150
        }.also {
            it.addUpdateListener { animation ->
                (animation.animatedValue as Int).apply {
                    view.binding.panelLayout.layoutParams.height = this@apply
                    view.binding.panelLayout.requestLayout()
                }
            }
        }.start()
    }
}
