/*
 * Acts as a RelativeLayout for interactive content that hides itself on tap and keeps its
 * visibility in step with InteractiveVisibleEvent posts. Every added child, and every child after
 * a configuration change, is cast to OnInteractiveResolveParamsCallback. That child is then asked
 * to adjust its params for the current orientation. The EventBus subscription follows window
 * attach and detach.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.event.InteractiveVisibleEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class FloatingInteractiveEmoji @JvmOverloads constructor(
    private var context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : RelativeLayout(context, attrs, style), ImmersiveBarsLayout.ImmersiveLayoutCallback {

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener {
            visibility = GONE
            // This view is itself subscribed, so it receives its own event and sets GONE again.
            // FloatingHandsUpView also receives the event and recomputes its landscape margin.
            EventBus.getDefault().post(InteractiveVisibleEvent(false))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription is balanced by the unregister call in onDetachedFromWindow.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun visible(event: InteractiveVisibleEvent) {
        visibility = if (event.visible) View.VISIBLE else GONE
    }

    /**
     * Both ImmersiveBarsLayout callbacks leave the params as they are, so the parent's placement
     * of this view is not changed here.
     */
    override fun applyPortraitParams(params: ImmersiveBarsLayout.LayoutParams) {

    }

    override fun applyLandscapeParams(params: ImmersiveBarsLayout.LayoutParams) {

    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // A null child, or a child without params yet, is skipped. Any other child's params are
        // treated as RelativeLayout.LayoutParams.
        if (child == null) return
        val layoutParams = child.layoutParams ?: return
        dispatchResolveParams(child, layoutParams as LayoutParams)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each child is re-resolved, because its orientation-dependent rules may now be stale.
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val params = child.layoutParams as LayoutParams
            dispatchResolveParams(child, params)
        }
    }

    private fun dispatchResolveParams(
        child: View,
        params: LayoutParams
    ) {
        // Every child must implement the callback, or this cast throws. Any orientation other than
        // landscape, including undefined, takes the portrait path.
        val callback = child as OnInteractiveResolveParamsCallback
        if (child.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            callback.applyLandscapeLayout(params)
        } else {
            callback.applyPortraitLayout(params)
        }
    }
}
