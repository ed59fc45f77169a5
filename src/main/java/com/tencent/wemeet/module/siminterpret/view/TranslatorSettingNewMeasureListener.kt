/*
 * After the panel is laid out, measures it at its current width with unbounded height to get its
 * natural height. It passes that height as the target to a TranslatorSettingHeightAnimListener
 * registered on the content layout.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.view.View
import android.view.ViewTreeObserver

internal class TranslatorSettingNewMeasureListener(private val view: InMeetingTranslatorSettingNewView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so this measurement and the animation setup happen once.
        view.binding.panelLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            view.binding.panelLayout.width,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        // The UNSPECIFIED height spec lets the panel report its full content height rather than
        // its current bounds.
        view.binding.panelLayout.measure(widthSpec, heightSpec)

        view.binding.contentLayout.viewTreeObserver
            .addOnGlobalLayoutListener(TranslatorSettingHeightAnimListener(view, view.binding.panelLayout.measuredHeight))
    }
}
