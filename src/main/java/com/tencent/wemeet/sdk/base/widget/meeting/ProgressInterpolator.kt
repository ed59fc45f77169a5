/*
 * An accelerate-decelerate interpolator that also reports rounded animation progress to its
 * fragment's listener. The eased value is rounded to two decimals; entering reports that value,
 * and exiting reports 1 minus it, so progress runs 0 to 1 on enter and 1 to 0 on exit.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.view.animation.AccelerateDecelerateInterpolator
import java.math.BigDecimal

class ProgressInterpolator internal constructor(private val fragment: BaseMeetingFragment) :
    AccelerateDecelerateInterpolator() {

    private var isEntering = true

    /**
     * Starts at -1 so the first frame is always reported. It is not reset between runs, so a run
     * that starts on the previous run's last value skips that first report.
     */
    private var lastProgress = -1f

    fun setEntering(isEntering: Boolean) {
        this.isEntering = isEntering
    }

    override fun getInterpolation(input: Float): Float {
        val result = super.getInterpolation(input)
        val temp = BigDecimal(result.toDouble()).roundHalfUp()
        val progress = if (isEntering) {
            temp.toFloat()
        } else {
            // For example, an eased value of 0.254 rounds to 0.25 and is reported as 0.75.
            1.toBigDecimal().minus(temp).toRoundedFloat()
        }
        if (progress != lastProgress) {
            BaseMeetingFragment.getAnimationUpdateListener(fragment)?.invoke(progress)
            lastProgress = progress
        }
        // The animation itself gets the unrounded eased value; only the listener sees rounded
        // progress.
        return result
    }
}
