/*
 * Flies a small filled circle along a curve inside this frame and tells the bound view model when
 * it lands. A view-model event whose map has animation_type 1 supplies the start, end, colour and
 * radius. A dot child is added and moved by a 200 ms ValueAnimator over the curve's length.
 * FlyAnimationListener records that animator in runningAnimator, then removes the dot, hides the
 * frame and calls the completion handler. A destroy event or a configuration change ends the
 * recorded animator early, which still runs that end handling.
 */
package com.tencent.wemeet.sdk.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.AnchorRect
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class AnimationView : FrameLayout, MVVMView<StatefulViewModel> {

    /**
     * Only assigned when an animation starts and kept afterwards, which is why
     * cancelRunningAnimation checks isRunning before ending it.
     */
    internal var runningAnimator: Animator? = null

    override val viewModelType: Int
        get() = 309

    @JvmOverloads
    constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(ctx, attrs, defStyle)

    /**
     * Coordinates are the dot's centre in this view's pixels; onEnd runs after the dot has been
     * removed.
     */
    private fun startFlyAnimation(
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        color: Int,
        radius: Int,
        onEnd: () -> Unit
    ) {
        val view = View(context).also {
            it.background = GradientDrawable().apply {
                setColor(color)
                shape = GradientDrawable.OVAL
            }
        }
        // Missing data gives radius 0 and a 0×0 dot, which animates invisibly but still fires the
        // end callback.
        addView(view, ViewGroup.LayoutParams(radius * 2, radius * 2))
        val path = Path().apply {
            moveTo((startX - radius).toFloat(), (startY - radius).toFloat())
            // Points are shifted by radius because x/y place the dot's top-left corner. The
            // control point sits at the start's height, so the dot leaves sideways before curving.
            // Example: start (100,500), end (300,100), radius 10 gives a curve from (90,490) via
            // (200,490) to (290,90).
            quadTo((startX + endX) / 2f, (startY - radius).toFloat(), (endX - radius).toFloat(), (endY - radius).toFloat())
        }
        // With forceClosed false, the length covers only the open curve and not a closing segment
        // back to the start.
        val pathMeasure = PathMeasure(path, false)
        // The animated value is a distance along the path, and the linear interpolator makes the
        // dot move at constant speed.
        val valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                updateFlyPosition(pathMeasure, view, it)
            }
            // The animator itself is handed over so the listener can store it as runningAnimator
            // when it starts.
            addListener(FlyAnimationListener(this@AnimationView, view, onEnd, this@AnimationView, this))
        }
        valueAnimator.start()
    }

    /**
     * Each missing key falls back to 0.
     */
    private fun playAnimationFlyToInfoBtn(animationData: Variant.Map) {
        startFlyAnimation(
            if (animationData.has("begin_x")) animationData.getInt("begin_x") else 0,
            if (animationData.has("begin_y")) animationData.getInt("begin_y") else 0,
            if (animationData.has("end_x")) animationData.getInt("end_x") else 0,
            if (animationData.has("end_y")) animationData.getInt("end_y") else 0,
            if (animationData.has("color")) animationData.getString("color").toColorOrDefault() else 0,
            if (animationData.has("radius")) animationData.getInt("radius") else 0
        ) {
            // The view model may have been detached during the 200 ms flight, so the completion
            // event is only sent while it is attached.
            if (isViewModelAttached) {
                viewModel.handle(372105)
            }
        }
    }

    /**
     * Logs the whole map, then acts only on animation_type 1; other types and a missing key do
     * nothing.
     */
    @VMProperty(name = 410617)
    fun onEventStartAnimation(animationInfo: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, animationInfo.toString(), null, "unknown_file", "unknown_method", 0)
        if (animationInfo.has("animation_type")) {
            if (animationInfo.getInt("animation_type") == 1) {
                playAnimationFlyToInfoBtn(animationInfo)
            }
        }
    }

    @VMProperty(name = 948599)
    fun onEventDestroyAnimation() {
        cancelRunningAnimation()
    }

    /**
     * Forwards only the corner radius and start position to the view model; nothing is sent while
     * it is detached.
     */
    fun startMoveAnimation(animationInfo: AnchorRect) {
        if (isViewModelAttached) {
            val params = Variant.ofMap(
                "MoveAnimationStartAnimationFields_kIntegerCornerRadius" to animationInfo.cornerRadius,
                "MoveAnimationStartAnimationFields_kIntegerStartRectX" to animationInfo.startRectX,
                "MoveAnimationStartAnimationFields_kIntegerStartRectY" to animationInfo.startRectY
            )
            viewModel.handle(688605, params)
        }
    }

    /**
     * The curve was computed for the old layout, so the flight is cut short.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        cancelRunningAnimation()
    }

    /**
     * end() jumps to the path's end and fires onAnimationEnd, so the dot is removed, the frame
     * hidden and the completion handler run.
     */
    private fun cancelRunningAnimation() {
        runningAnimator?.let {
            if (it.isRunning) {
                it.end()
            }
        }
    }

    companion object {
        /**
         * 更新飞行位置
         *
         * @param pathMeasure PathMeasure
         * @param dot View
         * @param valueAnimator ValueAnimator
         */
        private fun updateFlyPosition(pathMeasure: PathMeasure, dot: View, valueAnimator: ValueAnimator) {
            // Example: halfway through, distance is length/2, and getPosTan writes that point's
            // x,y into point; the tangent is not needed.
            val distance = valueAnimator.animatedValue as Float
            val point = floatArrayOf(0f, 0f)
            pathMeasure.getPosTan(distance, point, null)
            dot.x = point[0]
            dot.y = point[1]
        }
    }
}
