/*
 * Positions a bubble's message content horizontally so that it centres over its anchor but stays
 * inside the root view. onBindContentView caches the msg_content view and onAnchorLayout stores
 * the anchor, then recomputes the left margin. Both lateinit fields are read there, so content
 * must be bound before the anchor is laid out.
 */
package com.tencent.wemeet.module.chat.view.bubble

import android.content.Context
import android.view.View
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.uikit.bubble.BubblePopupWindow
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.absoluteLeft

class ChatBubbleLayout(context: Context): BubblePopupWindow(context){

    private lateinit var msgContentView: View
    private lateinit var anchor: View

    override fun onBindContentView(contentView: View, resourceID: Int) {
        super.onBindContentView(contentView, resourceID)

        msgContentView = contentView.findViewById<View>(R.id.msg_content)
    }

    override fun onAnchorLayout(anchorView: View, gravity: Int) {
        super.onAnchorLayout(anchorView, gravity)
        anchor = anchorView

        applyMargins()
    }

    // 设置气泡的位置
    private fun applyMargins() {
        // 先重置margin再测量
        setLeftMargin(0)

        var leftMargin = computeLeftMargin()

        setLeftMargin(leftMargin)

    }

    private fun setLeftMargin(left: Int){
        val params = msgContentView.getLayoutParams() as android.view.ViewGroup.MarginLayoutParams
        params.leftMargin  = left
        msgContentView.requestLayout()
    }

    private fun computeLeftMargin(): Int {
        // The content is capped at 300dp wide and 200dp high, so the centring uses its wrapped
        // size.
        val widthSpecWithMaxWidth = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(300.0f), View.MeasureSpec.AT_MOST)
        val heightSpecWrapContent = View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(200.0f), View.MeasureSpec.AT_MOST)
        //先测出消息内容自身的宽高
        msgContentView.measure(widthSpecWithMaxWidth, heightSpecWrapContent)

        val rootView = msgContentView.rootView
        if (rootView == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "rootView is null", null, "unknown_file", "unknown_method", 0)
            return 0
        }
        // 安全边距
        val margin = 20

        // Example: root width 1080 and content width 600 give the range 0..460. An anchor 100 wide
        // at absoluteLeft() 900 gives 50 + 900 − 300 = 650, which is clamped to 460. Content wider
        // than root width minus 20 gives an empty range, so the margin stays 0.
        val range = 0..(rootView.measuredWidth - msgContentView.measuredWidth - margin)
        var newLeftMargin = 0
        if (!range.isEmpty()) {
            newLeftMargin = (anchor.measuredWidth/2 + anchor.absoluteLeft() - msgContentView.measuredWidth/2).coerceIn(range)
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "x ${newLeftMargin}", null, "unknown_file", "unknown_method", 0)

        return newLeftMargin
    }
}
