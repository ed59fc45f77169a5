/*
 * Passes each frame through the accelerate-decelerate curve unchanged, and also reports a rounded
 * progress to the layout's animation progress listener. When not forward, it reports 1 minus the
 * value. A value equal to the last one sent is not reported again.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.view.animation.AccelerateDecelerateInterpolator
import com.tencent.wemeet.sdk.base.widget.meeting.roundHalfUp
import com.tencent.wemeet.sdk.base.widget.meeting.toRoundedFloat
import java.math.BigDecimal

internal class BottomSheetInterpolator(
    private val layout: InMeetingBottomSheetLayout
) : AccelerateDecelerateInterpolator() {

    private var forward = true
    /**
     * Starts at -1, which rounding a curve value cannot give, so the first frame is always
     * reported.
     */
    private var lastValue: Float = -1f
    fun setForward(f: Boolean) {
        forward = f
    }

    override fun getInterpolation(input: Float): Float {
        return super.getInterpolation(input).also { p ->
            BigDecimal(p.toDouble()).roundHalfUp().let { f ->
                if (forward) {
                    f.toFloat()
                } else {
                    BigDecimal(1).subtract(f).toRoundedFloat()
                }
            }.let { result ->
                if (result != lastValue) {
                    layout.animationProgressListener?.let {
                        it(result)
                    }
                    lastValue = result
                }
            }
        }
    }
}
