/*
 * A RelativeLayout host that shows or hides itself and lets each child lay itself out for the
 * current orientation. Visibility comes from setPanelVisible or from InteractiveVisibleEvent
 * posts. Those posts arrive only while the view is attached, because it registers with the default
 * EventBus in onAttachedToWindow and unregisters in onDetachedFromWindow. Each child gets its
 * params set when it is added and again on every configuration change, through
 * applyOrientationLayout, which hands the params to the child's own portrait or landscape method.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.event.InteractiveVisibleEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class FloatingInteractiveEmojiAnim : RelativeLayout {

    private val context: Context

    constructor(ctx: Context) : this(ctx, null, 0)
    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    constructor(ctx: Context, attr: AttributeSet?, style: Int) : super(ctx, attr, style) { context = ctx }

    fun setPanelVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if the same subscriber registers twice, so registration stays paired
        // with the unregister on detach.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers the event on the main thread, so visibility changes there whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun visible(event: InteractiveVisibleEvent) {
        visibility = if (event.visible) View.VISIBLE else View.GONE
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child == null) return
        val params = child.layoutParams ?: return
        applyOrientationLayout(child, params as RelativeLayout.LayoutParams)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // 遍历所有 child 更新布局
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val params = child.layoutParams as RelativeLayout.LayoutParams
            applyOrientationLayout(child, params)
        }
    }

    private fun applyOrientationLayout(view: View, params: RelativeLayout.LayoutParams) {
        // Every child must implement OnInteractiveResolveParamsCallback and carry
        // RelativeLayout.LayoutParams, or these casts throw.
        val callback = view as OnInteractiveResolveParamsCallback
        if (view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            callback.applyLandscapeLayout(params)
        } else {
            callback.applyPortraitLayout(params)
        }
    }
}
