/*
 * Tip popup placed under an anchor view. bindParams fills the title, subtitle, page index and
 * confirm button from a Variant.Map. showAt then measures the content at a fixed width, places it
 * and keeps it aligned through a global layout listener until dismiss removes that listener. The
 * subtitle measurement sets tipsOffset, which is added to the height at every placement, so
 * bindParams should run before showAt.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.module.appbox.binding.AfterMeetingAppPopupTipBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

class TipsPopupWindow(private val context: Context) : PopupWindow(context), AnchoredPopup {
    private val binding: AfterMeetingAppPopupTipBinding

    /**
     * Extra height beyond one text size, set by measureSubtitle. It stays 0 when no subtitle was
     * bound.
     */
    private var tipsOffset = 0

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = AfterMeetingAppPopupTipBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
    }

    /**
     * Only keys present in params overwrite their views, so absent keys keep earlier text. The
     * page index is the exception: it is hidden when missing. The confirm listener is replaced on
     * every call, and a null onConfirm makes the button do nothing.
     */
    fun bindParams(params: Variant.Map, onConfirm: (() -> Unit)?) {
        if (params.has("WebAppVmHoldOnAfterMeetingTipsFields_kStringTitle")) {
            binding.tvTipsTitle.text = params.getString("WebAppVmHoldOnAfterMeetingTipsFields_kStringTitle")
        }
        if (params.has("WebAppVmHoldOnAfterMeetingTipsFields_kStringSubTitle")) {
            val subtitle = params.getString("WebAppVmHoldOnAfterMeetingTipsFields_kStringSubTitle")
            binding.tvTipsContent.text = subtitle
            measureSubtitle(binding.tvTipsContent, subtitle)
        }
        val hasPage = params.has("WebAppVmHoldOnAfterMeetingTipsFields_kStringPage")
        ViewUtils.setVisible(binding.tvIndex, hasPage)
        if (hasPage) {
            binding.tvIndex.text = params.getString("WebAppVmHoldOnAfterMeetingTipsFields_kStringPage")
        }
        if (params.has("WebAppVmHoldOnAfterMeetingTipsFields_kStringBtnText")) {
            binding.btnConfirm.text = params.getString("WebAppVmHoldOnAfterMeetingTipsFields_kStringBtnText")
        }
        binding.btnConfirm.setOnClickListener {
            onConfirm?.invoke()
        }
    }

    override fun showAt(anchorView: View) {
        val contentView = this.contentView
        check(contentView != null)
        // The width is fixed at POPUP_WIDTH and the height is left unbounded, so measuredHeight is
        // the natural height at that width.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(DimenUtil.dp(POPUP_WIDTH), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val popupWidth = contentView.measuredWidth
        val popupHeight = contentView.measuredHeight
        // Every layout pass recomputes the anchor point, so the popup follows a moving anchor
        // while reusing the size measured here.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            repositionPopup(this, anchorView, popupWidth, popupHeight)
        }.also {
            contentView.viewTreeObserver.addOnGlobalLayoutListener(it)
        }
        val anchorPoint = computeAnchorPoint(anchorView)
        showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorPoint.x, anchorPoint.y)
        update(anchorPoint.x, anchorPoint.y, popupWidth, popupHeight + tipsOffset)
    }

    private fun computeAnchorPoint(view: View): Point {
        val location = view.getLocationInWindow()
        // The point TRIANGLE_CENTER_OFFSET in from the popup's right edge lines up with the
        // anchor's center. For example, taking the dp values as 202 and 28 with an anchor at x=500
        // and width 40, x is 500-202+28+20=346. y is the anchor's bottom, and both coordinates are
        // clamped to at least 0.
        val x = location.x - DimenUtil.dp(POPUP_WIDTH) + DimenUtil.dp(TRIANGLE_CENTER_OFFSET) + view.width / 2
        val y = location.y + view.height
        return Point(x.coerceAtLeast(0), y.coerceAtLeast(0))
    }

    private fun measureSubtitle(subtitle: TextView, text: String?) {
        subtitle.text = text
        subtitle.measure(
            View.MeasureSpec.makeMeasureSpec(
                DimenUtil.dp(POPUP_WIDTH) - ViewUtils.getHorizontalPadding(subtitle),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        // For example, a measured height of 60 px with a 14 px text size gives a tipsOffset of 46.
        tipsOffset = subtitle.measuredHeight - subtitle.textSize.toInt()
    }

    /**
     * Kept so that dismiss can unregister it; it is null before showAt and after dismiss.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun dismiss() {
        // Unregistering first stops later layout passes from calling update on a dismissed popup.
        globalLayoutListener?.also {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }

    companion object {
        private const val POPUP_WIDTH = 202
        private const val TRIANGLE_CENTER_OFFSET = 28

        /**
         * Uses the size captured in showAt but reads tipsOffset fresh on every call.
         */
        private fun repositionPopup(popup: TipsPopupWindow, anchorView: View, width: Int, height: Int) {
            val anchorPoint = popup.computeAnchorPoint(anchorView)
            popup.update(anchorPoint.x, anchorPoint.y, width, height + popup.tipsOffset)
        }
    }
}
