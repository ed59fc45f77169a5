/*
 * Stacks notification items vertically with the newest on top, and marks items beyond maxItemCount
 * as GONE. Each add and remove runs in an AutoTransition that reports to one shared
 * TransitionTracker. Before a removal the height is pinned, and the tracker restores wrap-content
 * only after every tracked transition has ended. The view model can change the limit, and
 * landscape narrows the banner to 450dp.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notification

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.dpToPx
import com.tencent.wemeet.sdk.view.setLayoutHeight
import com.tencent.wemeet.sdk.view.setLayoutWidth

@WemeetModule(name = "app")
class InMeetingNotificationBannerView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet), MVVMViewGroup {

    // 内容条目最大显示数量，默认为1
    private var maxItemCount = 1

    private val transitionTracker = TransitionTracker(this)

    init {
        orientation = VERTICAL
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.ofApp(339)
    }

    override fun onChildViewAdd(childItem: ExtensionViewItem) {
        childItem.applyPropertiesToView()

        val view = childItem.view
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = dpToPx(8)
        view.layoutParams = params
        // The transition must start before addView so the insertion animates.
        // Tracked, as a removal in the same frame runs in it and its end must restore the height.
        TransitionManager.beginDelayedTransition(this, AutoTransition().apply { addListener(transitionTracker) })
        addView(childItem.view, 0)

        // The new item at index 0 pushes earlier ones down, so items past the limit are hidden,
        // stopping at the first hidden child. With limit 2 and [N, A, B, C(gone)], B is hidden,
        // then the loop stops at C.
        if (childCount <= maxItemCount) return
        for (i in maxItemCount until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.VISIBLE) {
                break
            }
            child.visibility = View.GONE
        }
    }

    override fun onChildViewRemove(childItem: ExtensionViewItem) {
        val transition = AutoTransition()
        transition.addListener(transitionTracker)
        // 动画开始前固定当前高度，动画全部结束后恢复为自适应高度
        if (!transitionTracker.hasActiveTransitions()) {
            setLayoutHeight(height)
        }
        TransitionManager.beginDelayedTransition(this, transition)
        removeView(childItem.view)

        // Hidden items are revealed from the last slot inside the limit back toward the top,
        // stopping at a visible one. With limit 2 and [A, B(gone)] left, B becomes visible.
        val showedItemCount = maxItemCount.coerceAtMost(childCount)
        // 前面的若干条目置为可见
        for (i in (showedItemCount - 1) downTo 0) {
            val child = getChildAt(i)
            if (child.visibility == View.VISIBLE) break
            child.visibility = View.VISIBLE
        }
    }

    @VMProperty(name = 666233)
    fun onUpdateMaxItemCount(count: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "maxItemCount = $count", null, "unknown_file", "unknown_method", 0)
        maxItemCount = count
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration leaves the width unchanged.
        newConfig?.apply {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setLayoutWidth(dpToPx(450))
            } else {
                setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
