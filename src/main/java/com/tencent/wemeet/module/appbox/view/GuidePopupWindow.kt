/*
 * Shows a guide tip popup with a transparent background, holding a title, a subtitle, a GIF
 * background, an arrow, a confirm button and an optional page index. bindParams fills these views
 * from a Variant.Map and hands button taps to an ActionCallback. showAt measures the content at a
 * fixed 320x270 dp and places it centred horizontally, 44 dp below the anchor's position in the
 * window. It also registers a global layout listener that repositions the popup on each layout
 * pass, and dismiss removes that listener again before closing.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.dip2px
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.dpToPx
import com.tencent.wemeet.sdk.view.dpToPxInt
import com.tencent.wemeet.sdk.view.setMarginStart
import com.tencent.wemeet.sdk.view.setVisible

class GuidePopupWindow(private val context: Context) : PopupWindow(context), AnchoredPopup {

    /**
     * Set by showAt and cleared by dismiss, so the same listener instance can be removed from the
     * observer it was added to.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val contentRect = Rect()

    companion object {}

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Inflated with no parent, so the root's layout size is not applied; showAt supplies
        // explicit measure specs instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.tmsdk_thrid_app_new_bie_guide, null)
    }

    fun bindParams(params: Variant.Map, usePageSlideAnim: Boolean, className: ActionCallback?) {
        contentView.findViewById<TextView>(R.id.tvTipsTitle).text =
            params.getString("WebAppVmCollaborationGuideTipsFields_kStringTitle")

        contentView.findViewById<TextView>(R.id.tvTipsContent).text =
            params.getString("WebAppVmCollaborationGuideTipsFields_kStringSubTitle")

        val bg = contentView.findViewById<ImageView>(R.id.ivContentBg)
        Glide.with(context).asGif().load(params.getString("WebAppVmCollaborationGuideTipsFields_kStringGifPath"))
            .into(bg)

        val arrow = contentView.findViewById<ImageView>(R.id.ivArrow)

        val screenWidth = ScreenUtil.getScreenWidth(contentView.context)
        val contentWidth = dpToPx(320f)
        // Left margin of a centred 320 dp card, clamped at 0 on narrower screens; e.g. a 1080 px
        // screen at density 3 gives (1080 - 960) / 2 = 60 px.
        val horizontalOffset = ((screenWidth - contentWidth) / 2f).coerceAtLeast(0f)

        // With the page slide animation the arrow sits at the card's middle; otherwise it points
        // at 55 dp from the screen's left edge, converted to a card-relative margin, e.g. 165 - 60
        // = 105 px at density 3.
        val arrowOffset = if (usePageSlideAnim) {
            (contentWidth / 2f)
        } else {
            dpToPxInt(55).minus((horizontalOffset)).coerceAtLeast(0f)
        }

        arrow.setMarginStart(arrowOffset.toInt())
        
        val nextButton = contentView.findViewById<TextView>(R.id.btnIKnow)
        nextButton.text =
            params.getString("WebAppVmCollaborationGuideTipsFields_kStringNextActionTitle")
        nextButton.setOnClickListener {
            onConfirmClick(className, it)
        }

        // The page index view is shown only when the map has a page entry.
        val pages = params.has("WebAppVmCollaborationGuideTipsFields_kStringPage")

        val tvIndex = contentView.findViewById<TextView>(R.id.tvIndex)
        tvIndex.setVisible(pages)
        if (pages) {
            tvIndex.text = params.getString("WebAppVmCollaborationGuideTipsFields_kStringPage")
        }
    }

    /**
     * A null callback makes the button do nothing; the view argument is not used.
     */
    private fun onConfirmClick(className: ActionCallback?, it: View) {
        className?.onAction()
    }

    override fun showAt(anchorView: View) {
        val popupView = contentView
        // Throws IllegalStateException if there is no content view.
        check(popupView != null)
        // 先测量，确保能拿到宽高
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(dip2px(320f), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dip2px(270f), View.MeasureSpec.EXACTLY)
        )
        val measuredWidth = popupView.measuredWidth
        val measuredHeight = popupView.measuredHeight

        // 添加布局变化监听器，在布局变化时更新 PopupWindow 位置
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // 布局变化时重新计算位置并更新 PopupWindow
            val point = computePosition(anchorView, popupView)
            // Passes the measured size so that each relayout keeps the fixed 320x270 dp
            // dimensions.
            update(point.x, point.y, measuredWidth, measuredHeight)
        }

        popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener!!)


        // 初始显示时设置位置
        val point = computePosition(anchorView, popupView)
        // TOP or START makes x and y offsets from the window's top-left, which matches the
        // coordinates from getLocationInWindow.
        this.showAtLocation(anchorView, Gravity.TOP or Gravity.START, point.x, point.y)
        this.update(point.x, point.y, measuredWidth, measuredHeight)
    }

    private fun computePosition(anchorView: View, popupView: View): Point {
        val r = anchorView.getLocationInWindow()

        val screenWidth = ScreenUtil.getScreenWidth(popupView.context)
        val contentWidth = dpToPx(320f)
        // Not clamped here, so x goes negative when the screen is narrower than 320 dp.
        val horizontalOffset = (screenWidth - contentWidth) / 2f
        // y is the anchor's top in the window plus 44 dp.
        return Point(horizontalOffset.toInt(), r.y + dpToPxInt(44))

    }

    override fun dismiss() {
        layoutListener?.let {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            layoutListener = null
        }
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }
}
