/*
 * Shows a tip bubble with an arrow, built from an inflated LinearLayout layout and hosted in a
 * BubblePopupWindow. The init block moves, rotates and optionally lifts the arrow view to suit the
 * gravity (top, bottom, left or right), then hands the layout to the window. Callers set text,
 * icons, listeners and optionally a rich message through showMessage, then call showAt. showAt
 * measures the views, places the window beside the anchor and, when autoDismissDelay is nonzero,
 * schedules a dismiss on a main-thread handler.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.bubble

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.uikit.bubble.BubblePopupWindow
import com.tencent.wemeet.sdk.uikit.util.ClickListenerBinder
import com.tencent.wemeet.sdk.uikit.util.TextBinder
import com.tencent.wemeet.sdk.uikit.util.TextGravityBinder
import com.tencent.wemeet.sdk.uikit.util.viewDelegate
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setMarginBottom
import com.tencent.wemeet.sdk.view.setMarginLeft
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.setVisibility

/**
 * 带箭头的提示气泡弹窗
 */
open class ArrowTipsBubbleToolbar constructor(
    private val context: Context,
    private val gravity: Int = Gravity.TOP,
    layoutResId: Int = com.tencent.wemeet.sdk.util.R.layout.tmsdk_layout_arrow_tips_bubble,
    private val elevateArrow: Boolean = false,
    private val outsideTouchable: Boolean = true,
    protected val window: BubblePopupWindow = BubblePopupWindow(context),
) {

    // setIcon图标
    var iconUrl: String = ""

    /**
     * The cast needs the layout's root to be a LinearLayout, or construction throws
     * ClassCastException. Initializers run in declaration order, so this view exists before
     * iconView, closeView and the init block use it.
     */
    protected val contentView: LinearLayout = View.inflate(
        context, layoutResId, null
    ) as LinearLayout

    /**
     * Posting to the main looper runs the auto-dismiss on the UI thread, whichever thread called
     * showAt.
     */
    protected val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks in showAt and dismiss can cancel a pending dismiss.
     */
    protected val dismissRunnable = Runnable { dismiss() }

    /**
     * Set by showAt and cleared both by dismiss and by the window's dismiss listener.
     */
    protected var anchor: View? = null

    /**
     * 自动消失时间；0 代表不启用自动消失功能
     */
    var autoDismissDelay: Long = 0

    // 设置文本内容
    var text: CharSequence by viewDelegate(TextBinder { contentView.findViewById<TextView>(R.id.tvContent) })

    // setTextColor
    var textColor: Int? = null

    // 设置TextView内容对齐方式
    var textGravity: Int by viewDelegate(TextGravityBinder { contentView.findViewById<TextView>(R.id.tvContent) })

    // 设置点击监听
    var onClickListener: View.OnClickListener? by viewDelegate(ClickListenerBinder { contentView })

    // 设置消失监听
    var onDismissListener: PopupWindow.OnDismissListener? = null

    //设置关闭按钮监听
    var closeClickListener: View.OnClickListener? = null

    /**
     * Nullable because findViewById returns null when the layout has no such id. Every use goes
     * through a safe call.
     */
    private val iconView: ImageView? = contentView.findViewById(R.id.ivIcon)
    private val closeView: ImageView? = contentView.findViewById(R.id.ivCloseTips)

    /** A bubble whose close button shows only when [showClose] is true. */
    constructor(context: Context, gravity: Int, layoutResId: Int, showClose: Boolean) : this(context, gravity, layoutResId) {
        // Runs after the primary constructor's init block, so it overrides the close button
        // visibility set in the layout. elevateArrow and outsideTouchable take their defaults
        // (false and true).
        closeView?.visibility = if (showClose) View.VISIBLE else View.GONE
    }

    init {
        window.setOutsideTouchable(outsideTouchable)
        // Any gravity other than the four sides fails here with IllegalArgumentException.
        require(gravity in intArrayOf(Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT, Gravity.RIGHT))
        require(autoDismissDelay >= 0L)

        val arrow = contentView.findViewById<ImageView>(R.id.arrow)
        // For BOTTOM the arrow becomes the first child, so it sits before the content, and it is
        // turned 180 degrees from the TOP orientation.
        if (gravity == Gravity.BOTTOM) {
            // 箭头移到内容前面并旋转
            contentView.removeView(arrow)
            contentView.addView(arrow, 0)
            arrow.rotation = 180f
        }
        // Raising z by one draws the arrow over the bubble. The negative 1dp margin on the gravity
        // side pulls the arrow into the content edge. LEFT and RIGHT ignore elevateArrow.
        if (elevateArrow && (gravity == Gravity.BOTTOM || gravity == Gravity.TOP)) {
            // 箭头置于内容之上
            arrow.z = contentView.z + 1
            when (gravity) {
                Gravity.TOP -> {
                    arrow.setMarginTop(DensityUtil.dp2px(-1f))
                }

                Gravity.BOTTOM -> {
                    arrow.setMarginBottom(DensityUtil.dp2px(-1f))
                }
            }
        }

        // Side gravities switch the container to horizontal. LEFT keeps the arrow after the
        // content, turned 270 degrees with a -3dp left margin. RIGHT moves it first and turns it
        // 90 degrees.
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            val llContainer = contentView.findViewById<LinearLayout>(R.id.llContainer)
            if (gravity == Gravity.LEFT) {
                arrow.rotation = 270f
                arrow.setMarginLeft(DensityUtil.dp2px(-3f))
            } else {
                contentView.removeView(arrow)
                contentView.addView(arrow, 0)
                arrow.rotation = 90f
            }
            llContainer.orientation = LinearLayout.HORIZONTAL
        }

        window.setContentView(contentView, R.id.arrow)
        // The listener reads onDismissListener when the dismiss happens, so a listener assigned
        // after construction is still called.
        window.setOnDismissListener {
            anchor = null
            onDismissListener?.onDismiss()
        }
    }

    // Setters in the form the callers use
    @JvmName("putText") fun setText(value: CharSequence) { text = value }
    /**
     * A Kotlin var already produces JVM setters such as setText. These functions would clash with
     * those signatures, so they are exposed to Java as put* instead.
     */
    @JvmName("putIconUrl") fun setIconUrl(value: String) { iconUrl = value }
    @JvmName("putAutoDismissDelay") fun setAutoDismissDelay(value: Long) { autoDismissDelay = value }
    @JvmName("putTextGravity") fun setTextGravity(value: Int) { textGravity = value }
    @JvmName("putOnClickListener") fun setOnClickListener(value: View.OnClickListener?) { onClickListener = value }
    @JvmName("putOnDismissListener") fun setOnDismissListener(value: PopupWindow.OnDismissListener?) { onDismissListener = value }
    @JvmName("putCloseClickListener") fun setCloseClickListener(value: View.OnClickListener?) { closeClickListener = value }

    // 设置最大宽度
    fun setMaxWidth(maxWidth: Int) {
        // The value is in pixels. It only affects layout if set before showAt measures the text.
        contentView.findViewById<TextView>(R.id.tvContent).maxWidth = maxWidth
    }
    fun setLeftIcon(leftIconResId: Int) {
        // -1 means no icon. The method returns early and keeps any drawable already set.
        if (leftIconResId == -1) {
            return
        }
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
        tvContent.setLeftCompoundDrawablesWithIntrinsicBounds(leftIconResId)
    }

    fun setRightIcon(rightIconResId: Int) {
        if (rightIconResId == -1) {
            return
        }
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
        tvContent.setRightCompoundDrawablesWithIntrinsicBounds(rightIconResId)
        //添加事件
        tvContent.setOnClickListener {
            LoggerHolder.log(Log.ERROR, LogTag.DEFAULT.name, "click textview right icon...", null, "unknown_file", "unknown_method", 0)
            dismiss()
        }
    }

    /**
     * Making placeHolder visible switches showAt to the rich-message measuring path. Nothing in
     * this class hides it again, so later shows keep that path.
     */
    open fun showMessage(sender: String, privateChat: String, textMsg: String) {
        var placeHolder = contentView.findViewById<LinearLayout>(R.id.placeHolder)
        placeHolder?.visibility=View.VISIBLE
        var richMsgContent = contentView.findViewById<LinearLayout>(R.id.richMsgContent)
        richMsgContent?.visibility=View.VISIBLE
        var tvContentMsg = contentView.findViewById<TextView>(R.id.tvContentMsg)
        tvContentMsg?.text = textMsg
        var tvNickNameMsg = contentView.findViewById<TextView>(R.id.tvMeetingMemberName)
        tvNickNameMsg?.text = sender
        var tvUserIdMsg = contentView.findViewById<TextView>(R.id.tvMeetingMemberPrivate)
        tvUserIdMsg?.text= privateChat
    }
    /**
     * These methods pass position, bounds, update and animation straight to the BubblePopupWindow.
     */
    fun setPosition(x: Int, y: Int) {
        window.setPosition(x, y)
    }

    fun updateWindow(){
        window.update()
    }
    fun updateBounds(left: Int, top: Int, right: Int, bottom: Int) {
        window.updateBounds(left, top, right, bottom)
    }
    fun setWindowAnimation(animationResId: Int){
        window.setWindowAnimation(animationResId)
    }


    open fun showAt(anchor: View): ArrowTipsBubbleToolbar {
        this.anchor = anchor

        // AT_MOST specs cap measurement at 300dp wide and 200dp high. Content can be smaller,
        // never larger.
        val width = DensityUtil.dp2px(300f)
        val height =  DensityUtil.dp2px(200f)
        val measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        val measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)

        val arrow = contentView.findViewById<ImageView>(R.id.arrow)
        var placeHolder = contentView.findViewById<LinearLayout>(R.id.placeHolder)
        var richMsgContent = contentView.findViewById<LinearLayout>(R.id.richMsgContent)
        var content = contentView.findViewById<TextView>(R.id.tvContent)
        // A null textColor leaves the current colour alone. Setting it back to null does not
        // restore an earlier colour.
        textColor?.let {
            content.setTextColor(it)
        }
        // 设置Icon
        iconView?.let {
            // An empty iconUrl hides the icon. Otherwise Glide loads the URL into the icon and
            // shows a placeholder drawable until it arrives.
            if (!TextUtils.isEmpty(iconUrl)) {
                it.setVisibility(true)
                GlideImageLoader.load(
                    contentView.context,
                    iconUrl,
                    ImageViewTarget2(it, com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.R.drawable.tmsdk_picture_icon_placeholder)
                )
            } else {
                it.setVisibility(false)
            }
        }

        //设置关闭按钮监听
        closeView?.setOnClickListener {
            // The callback runs first and the bubble then dismisses. The listener is installed
            // again on every showAt.
            closeClickListener?.onClick(it)
            dismiss()
        }
        // 测量内容
        if (placeHolder?.visibility == View.VISIBLE) {
            richMsgContent?.measure(measureWidth, measureHeight)
            placeHolder?.measure(measureWidth, measureHeight)
            arrow.measure(measureWidth, measureHeight)
            // In rich mode the plain text view is removed from layout after measuring, leaving
            // only the rich content.
            content.visibility = View.GONE
        } else {
            content.measure(measureWidth, measureHeight)
            arrow.measure(measureWidth, measureHeight)
        }

        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            // A measure spec of 0 is UNSPECIFIED, so the whole layout is measured without limits
            // to get its natural size.
            contentView.measure(0, 0)
            contentView.measure(0, 0)
            val contentViewWidth = contentView.measuredWidth
            val contentViewHeight = contentView.measuredHeight

            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            if (gravity == Gravity.LEFT) {
                // For example, take an anchor at screen (500, 800), 100px high, and a 200x60
                // bubble. LEFT gives x = 500 - 200 = 300 and y = 800 + 50 - 30 = 820, which
                // centres the bubble vertically on the anchor. RIGHT starts x at 500 plus the
                // anchor width.
                window.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    location[0] - contentViewWidth,
                    location[1] + anchor.height / 2 - contentViewHeight / 2
                )
            } else {
                window.showAtLocation(
                    anchor,
                    Gravity.NO_GRAVITY,
                    location[0] + anchor.width,
                    location[1] + anchor.height / 2 - contentViewHeight / 2
                )
            }
        } else if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            //如果设置有rich message
            if(placeHolder.visibility==View.VISIBLE){
                //获取富媒体消息提示占位跟箭头高度之和
                val totalHeight = placeHolder.measuredHeight + arrow.measuredHeight
                // Width comes from the rich content. Height adds the placeholder and the arrow,
                // for example 120 + 8 = 128.
                window.show(anchor, gravity, richMsgContent.measuredWidth, totalHeight)
            }else{
                //获取文字框和箭头的高度之和
                val totalHeight= content.measuredHeight+arrow.measuredHeight
                // In text mode the width passed is 0, and the height is the text height plus the
                // arrow height.
                window.show(anchor, gravity, 0, totalHeight)
            }
        }

        // Any pending dismiss is cleared first, so each showAt restarts the countdown. A delay of
        // 0 leaves no timer.
        handler.removeCallbacks(dismissRunnable)
        if (autoDismissDelay != 0L) {
            handler.postDelayed(dismissRunnable, autoDismissDelay)
        }
        return this
    }

    fun dismiss() {
        // The anchor is cleared and the timer cancelled before the window closes, so a stale
        // runnable cannot fire later.
        anchor = null
        handler.removeCallbacks(dismissRunnable)
        window.dismiss()
    }

    fun isShowing(): Boolean {
        return window.isShowing()
    }

    fun hideArrow() {
        // Only hides the arrow view. Its size still comes from the measure calls in showAt.
        contentView.findViewById<ImageView>(R.id.arrow).visibility = View.GONE
    }

    fun setStyleResources(bgResID: Int, arrowResId: Int) {
        // The background goes on the text view, not the whole bubble, so the rich-message views
        // keep their own backgrounds.
        contentView.findViewById<TextView>(R.id.tvContent)
            ?.apply { background = ContextCompat.getDrawable(this@ArrowTipsBubbleToolbar.context, bgResID) }
        contentView.findViewById<ImageView>(R.id.arrow)
            ?.apply { setImageDrawable(ContextCompat.getDrawable(this@ArrowTipsBubbleToolbar.context, arrowResId)) }
    }

    companion object
}
