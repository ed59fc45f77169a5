/*
 * Keeps one pending arrow-tips bubble and the view it should point at, together with the toolbar
 * and more-icon views bound for the current meeting activity. Callers build a bubble with
 * showTips, register it and its anchor with setupArrow, and then call showToolbarBubble, which
 * waits for the immersive bars to be shown before showing the bubble at the stored anchor. The
 * bubble, bubbleAnchor and anchorHashCode fields are cleared together on dismissal, on reset and
 * on unbind. isShowingFor compares anchors by hash code. checkContext only logs when a view's
 * activity differs from the bound one.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.bubble

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.text.HtmlCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.ActivityTracker
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingMenuView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MoreIconView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

@Suppress("unused", "MemberVisibilityCanBePrivate")
object ArrowTipsBubbleManager {
    /**
     * Holds the activity from asActivity, not the raw context, so checkContext compares activity
     * with activity.
     */
    private var mContext: Context? = null
    private var toolbar: InMeetingMenuView? = null
    private var moreIconView: MoreIconView? = null

    var bubble: ArrowTipsBubbleToolbar? = null
    private var bubbleAnchor: View? = null
    /**
     * -1 means no anchor. It is set from the view passed to setupArrow, even when the bubble is
     * actually anchored to the more icon.
     */
    private var anchorHashCode = -1

    /**
     * Grows by one on each showTips call and is used only to pair show and dismiss log lines.
     */
    private var tipsId = 0

    var enabled = false

    fun bind(context: Context, toolbar: InMeetingMenuView, moreIconView: MoreIconView) {
        mContext = context.asActivity()
        this.toolbar = toolbar
        this.moreIconView = moreIconView
    }

    fun unbind() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "toolbar detached, pending show will be reset", null, "unknown_file", "unknown_method", 0)
        // The popup is dismissed before its reference is dropped; otherwise it would stay on
        // screen with nothing left to close it.
        bubble?.dismiss()
        mContext = null
        toolbar = null
        moreIconView = null
        bubble = null
        bubbleAnchor = null
        anchorHashCode = -1
    }

    private fun checkContext(context: Context) {
        if (mContext != null && context.asActivity() != mContext) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "Context in your IconView is not same with Context in ToolBar!", null, "unknown_file", "unknown_method", 0)
        }
    }

    // Only activity states 2 and 3 count as visible
    private fun isToolbarVisibleState(context: Context): Boolean {
        checkContext(context)
        // Precondition: the context must resolve to a BaseActivity, or this cast throws.
        val state = (context.asActivity() as BaseActivity).activityState
        return state == 3 || state == 2
    }

    fun showToolbarBubble(context: Context): Boolean {
        checkContext(context)
        val visible = isToolbarVisibleState(context)
        if (visible) {
            moreIconView?.let {
                // Showing is deferred until the bars are shown, so true means the show was
                // scheduled, not that the bubble is visible.
                ImmersiveBarsLayout.runWhenBarsShown(it) {
                    showPendingBubble()
                }
                // This returns from showToolbarBubble. When moreIconView is null, control falls
                // through to the log and returns false.
                return true
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "not shown: visible = $visible, view = $moreIconView", null, "unknown_file", "unknown_method", 0)
        return false
    }

    private fun showPendingBubble() {
        // The anchor is read when the deferred block runs, so a reset after scheduling means
        // nothing is shown.
        bubbleAnchor?.let { anchor ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "current showing bubble hashCode:$anchorHashCode", null, "unknown_file", "unknown_method", 0)
            bubble?.showAt(anchor)
        }
    }

    fun isMoreIconAnchored(): Boolean {
        // True only when a more icon is bound and the showing bubble's stored hash is that icon's
        // hash.
        return moreIconView?.let {
            isShowingFor(it)
        } == true
    }

    fun setupArrow(arrowTipsBubbleToolbar: ArrowTipsBubbleToolbar, anchor: View) {
        bubble = arrowTipsBubbleToolbar
        // Falls back to the more icon when the view is inside the toolbar or not on screen. For
        // example, an anchor in a collapsed toolbar points the arrow at the more icon, while
        // anchorHashCode still identifies the original view.
        bubbleAnchor = if (!isInToolbar(anchor) && ViewUtils.isShownOnScreen(anchor)) anchor else moreIconView
        anchorHashCode = anchor.hashCode()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setupArrow Bubble:$anchor hashCode:$anchorHashCode", null, "unknown_file", "unknown_method", 0)
    }

    fun showTips(
        params: Variant.Map,
        dismissListener: PopupWindow.OnDismissListener,
        clickListener: View.OnClickListener? = null,
        closeClickListener: View.OnClickListener? = null,
        gravity: Int = Gravity.TOP,
        layoutRes: Int = R.layout.tmsdk_layout_arrow_tips_bubble_toolbar,
        autoDismissDelay: Long = 5_000L,
        textGravity: Int = 8388659,
        leftIcon: Int = -1,
        rightIcon: Int = -1
    ): ArrowTipsBubbleToolbar {
        // Post-increment, so the first tip gets id 0.
        val id = tipsId++
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[tips] show: params = $params, id = $id", null, "unknown_file", "unknown_method", 0)
        // Only builds and configures the bubble. It becomes the managed bubble only after
        // setupArrow receives it.
        return ArrowTipsBubbleToolbar(resolveContext(), gravity, layoutRes).apply {
            // tips_content is read without a has check, so the params must carry it.
            setText(HtmlCompat.fromHtml(params.getString("tips_content"), HtmlCompat.FROM_HTML_MODE_LEGACY))
            if (params.has("tips_icon_url")) {
                setIconUrl(params.getString("tips_icon_url"))
            }
            // Auto-dismiss is skipped only when un_auto_dismiss is present and true. When it is
            // absent or false, the delay applies (5000 ms by default).
            if (params.has("un_auto_dismiss")) {
                if (!params.getBoolean("un_auto_dismiss")) {
                    setAutoDismissDelay(autoDismissDelay)
                }
            } else {
                setAutoDismissDelay(autoDismissDelay)
            }
            setCloseClickListener(closeClickListener)
            // Shared state is cleared before the caller's listener runs, so the listener already
            // sees no pending bubble.
            setOnDismissListener {
                onTipsDismissed(dismissListener, id)
            }
            setOnClickListener(clickListener)
            setTextGravity(textGravity)
            setLeftIcon(leftIcon)
            setRightIcon(rightIcon)
        }
    }

    private fun onTipsDismissed(dismissListener: PopupWindow.OnDismissListener, id: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[tips] dismiss: id = $id", null, "unknown_file", "unknown_method", 0)
        bubble = null
        bubbleAnchor = null
        anchorHashCode = -1
        dismissListener.onDismiss()
    }

    // Falls back from the bound context to tracked activities, then to the application context
    private fun resolveContext(): Context {
        return mContext ?: ActivityTracker.findActivity(BaseModuleConfig.getInMeetingActivityClass())
        ?: ActivityTracker.getTopActivity() ?: run {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "cannot find an activity context!", null, "unknown_file", "unknown_method", 0)
            AppContextHolder.getAppContext()
        }
    }

    // force_show always wins; otherwise tips_show decides, dismissing a bubble shown for this anchor
    fun shouldShow(anchor: View, params: Variant.Map): Boolean {
        // force_show returns before tips_show is read, so tips_show may be absent in that case.
        if (params.has("force_show") && params.getBoolean("force_show")) return true
        if (!params.getBoolean("tips_show")) {
            // The current bubble is dismissed only when it is showing for this same anchor hash.
            if (isShowingFor(anchor)) dismissPending()
            return false
        }
        return true
    }

    fun dismissPending() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dismiss called, pending show will be reset", null, "unknown_file", "unknown_method", 0)
        bubble?.dismiss()
        // Also clears the fields when no bubble is set, or when the bubble has no dismiss listener
        // that would clear them.
        reset()
    }

    fun reset() {
        bubble = null
        bubbleAnchor = null
        anchorHashCode = -1
    }

    fun isShowingFor(anchor: View): Boolean {
        // Needs both conditions: the bubble is showing and the hash matches.
        return bubble?.isShowing() == true && anchor.hashCode() == anchorHashCode
    }

    fun updatePosition(x: Int, y: Int) {
        // Does nothing when no bubble is registered.
        bubble?.setPosition(x, y)
    }

    fun isInToolbar(view: View): Boolean {
        checkContext(view.context)
        // Returns false while no toolbar is bound.
        return toolbar?.isInToolbar(view) ?: false
    }
}
