/*
 * Each call builds a new 300 ms linear fade from alpha 0 to 1 on the header's middle view, with
 * auto-cancel for any running animator on the same target and property.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator

internal class EnterAnimatorFactory(private val hostView: HistoryMeetingInfoView) : () -> ObjectAnimator {
	override fun invoke(): ObjectAnimator {
		return ObjectAnimator.ofFloat(hostView.binding.historyMeetingDetailHeader.getMiddleView(), "alpha", 0f, 1f)
			.apply {
				duration = 300
				interpolator = LinearInterpolator()
				setAutoCancel(true)
			}
	}
}
