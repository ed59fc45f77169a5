/*
 * Builds a tooltip-style popup around a WMPopupView and shows it beside an anchor view through
 * PopupWindowHelper, with an arrow pointing at the anchor from above or below. Construction fixes
 * the geometry, arrow orientation and button handlers, while the delegated properties write text,
 * visibility and icons straight into the view binding. show() starts an optional auto-dismiss
 * timer on a main-thread handler, and each closing path clears that handler first so a stale timer
 * cannot close a later showing. Callbacks go to an optional Listener, which dismiss() drops after
 * notifying it.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wemeet.uikit.binding.ContentViewBinding
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.uiutil.ClickListenerDelegate
import com.tencent.wemeet.uikit.uiutil.DismissListenerProperty
import com.tencent.wemeet.uikit.uiutil.IconButtonProperty
import com.tencent.wemeet.uikit.uiutil.MaxWidthTextProperty
import com.tencent.wemeet.uikit.uiutil.RightBooleanProperty
import com.tencent.wemeet.uikit.uiutil.TextDelegate
import com.tencent.wemeet.uikit.uiutil.TextProperty

class PopupController(private val context: Context,
                      private val gravity: Int = Gravity.TOP,
                      private val focusable: Boolean = true,
                      private val outsideTouchable: Boolean = false,
                      private val marginStart: Int = 1,
                      private val marginEnd: Int = 0,
                      private val arrowWidth: Int = 0,
                      private val elevation: Int = 0,
                      private val darkMode: Boolean = false,
                      private var listener: Listener? = null,
                      private val xOffset: Int = 0,
                      private val yOffset: Int = 0) {

    companion object

    /**
     * Delay before show() closes the popup by itself, where 0 turns the timer off. It is read at
     * each show(), so changing it affects only later showings.
     */
    private var autoDismissMillis: Long = 8000


    /********************** 对外可配置的属性 **********************/
    // 可关闭 popup 的按钮文字
    private var knownText by TextProperty({ contentView.binding.knownTextLink }, { update() })

    /**
     * 是否显示 knownText
     */
    private var showKnownText by RightBooleanProperty { contentView.binding.knownTextLink }

    private var showCloseIcon by RightBooleanProperty { contentView.binding.ivClose }

    /**
     * 可设置的 popup 文字
     */
    private var popupText by MaxWidthTextProperty(DensityHelper.dp2px(240f)) { contentView.binding.tvText }
    /**
     * Writes the same tvText as popupText, but without the 240 dp limit passed to that property.
     */
    private var popupTextWithOutMaxWidth by TextDelegate { contentView.binding.tvText }

    /**
     * 是否显示最左侧的 icon
     */
    private var showLeftIcon by RightBooleanProperty { contentView.binding.ivLeftIcon }
    private var leftIconResId by IconButtonProperty { contentView.binding.ivLeftIcon }
    private var leftIconClickListener by ClickListenerDelegate { contentView.binding.ivLeftIcon }
    private var dismissListener by DismissListenerProperty { popupWindowHelper }

    /**
     * Used only for the auto-dismiss timer, so removeCallbacksAndMessages(null) clears nothing
     * else.
     */
    private val handler = Handler(Looper.getMainLooper())

    /********************** Ui:内容 View **********************/
    private val contentView = WMPopupView(context, darkMode)

    private val contentViewBinding by lazy {
        contentView.binding
    }

    /**
     * outsideTouchable reaches the helper both through this lambda and through setOutsideTouchable
     * in init.
     */
    private val popupWindowHelper =
        PopupWindowHelper(context, contentView, contentView.binding.ivArrow, focusable) {
            outsideTouchable
        }

    init {
        // Only TOP and BOTTOM are accepted, and any other gravity throws IllegalArgumentException
        // at construction.
        require(gravity in listOf(Gravity.TOP, Gravity.BOTTOM))
        require(autoDismissMillis >= 0)

        popupWindowHelper.configure(
            if (arrowWidth != 0) {
                // A caller's arrowWidth is in dp and is converted here, with 0 meaning the 4 dp
                // default; for example, arrowWidth 6 becomes dp2px(6f).
                DensityHelper.dp2px(arrowWidth.toFloat())
            } else {
                DensityHelper.dp2px(4f)
            },
            DensityHelper.dp2px(10f),
            DensityHelper.dp2px(6.5f),
            DensityHelper.dp2px(17f),
            DensityHelper.dp2px(10f),
            DensityHelper.dp2px(10f),
            marginStart,
            marginEnd,
            elevation,
        )

        // With BOTTOM the popup sits below the anchor, so the arrow moves to index 0 above the
        // content and is turned 180 degrees to point up.
        if (gravity == Gravity.BOTTOM) {
            // 翻转气泡的箭头
            val arrow = contentView.binding.ivArrow
            contentView.removeView(arrow)
            val paramsLayout =
                LinearLayout.LayoutParams(DensityHelper.dp2px(17f), DensityHelper.dp2px(14f))
            // The negative bottom margin pulls the content up under the arrow, and the z raise
            // below keeps the arrow drawn over that overlap.
            paramsLayout.bottomMargin = -DensityHelper.dp2px(20f)
            paramsLayout.topMargin = -DensityHelper.dp2px(2f)
            contentView.addView(arrow, 0, paramsLayout)
            contentView.binding.ivArrow.rotation = 180f
            contentView.binding.ivArrow.z = contentView.binding.contentLayout.z + 1
        }

        // Each button cancels the pending timer and closes the window through the helper rather
        // than dismiss(), so onDismiss is not called and the listener stays attached.
        contentView.binding.knownTextLink.setOnClickListener {
            listener?.onKnownTextClicked()
            handler.removeCallbacksAndMessages(null)
            popupWindowHelper.dismiss()
        }

        contentView.binding.ivLeftIcon.setOnClickListener {
            listener?.onLeftIconClicked()
            handler.removeCallbacksAndMessages(null)
            popupWindowHelper.dismiss()
        }

        contentView.binding.ivClose.setOnClickListener {
            listener?.onClose()
            handler.removeCallbacksAndMessages(null)
            popupWindowHelper.dismiss()
        }

        popupWindowHelper.setOutsideTouchable(outsideTouchable)

        popupWindowHelper.setOnDismissListener {
            listener?.onPopupDismissed()
        }
    }

    @JvmName("setAutoDismissMillisFn")
    fun setAutoDismissMillis(setAutoDismissMillis: Long) {
        this.autoDismissMillis = setAutoDismissMillis
    }

    fun setKnownText(setKnownText: String) {
        this.knownText = setKnownText
    }

    @JvmName("setShowKnownTextFn")
    fun setShowKnownText(showKnownText: Boolean) {
        this.showKnownText = showKnownText
    }

    @JvmName("setShowCloseIconFn")
    fun setShowCloseIcon(showCloseIcon: Boolean) {
        this.showCloseIcon = showCloseIcon
    }

    @JvmName("setPopupTextFn")
    fun setPopupText(popupText: CharSequence) {
        this.popupText = popupText
    }

    @JvmName("setPopupTextWithOutMaxWidthFn")
    fun setPopupTextWithOutMaxWidth(popupText: CharSequence) {
        this.popupTextWithOutMaxWidth = popupText
    }

    @JvmName("setDismissListenerFn")
    fun setDismissListener(listener: PopupWindow.OnDismissListener?) {
        this.dismissListener = listener
    }

    fun getTextView(): TextView {
        return contentView.binding.tvText
    }

    @JvmName("getContentViewBindingFn")
    fun getContentViewBinding(): ContentViewBinding {
        return contentViewBinding
    }

    /**
     * The timer is reset after every show, so a second show restarts the countdown. With the
     * default 8000 ms, a popup shown twice 5 s apart closes 8 s after the second show. A zero or
     * negative delay posts nothing.
     */
    fun show(anchor: View) {
        popupWindowHelper.show(anchor, gravity, xOffset, yOffset)
        handler.removeCallbacksAndMessages(null)
        if (autoDismissMillis > 0) {
            handler.postDelayed({
                dismiss()
            }, autoDismissMillis)
        }
    }

    /**
     * 供外部主动调用的方法
     */
    fun dismiss() {
        // Cancelling first stops an already queued timer from running dismiss() a second time.
        handler.removeCallbacksAndMessages(null)
        popupWindowHelper.dismiss()
        listener?.onDismiss()
        // The listener is dropped after onDismiss, so later taps, timers and window-closed events
        // reach no listener, even if the popup is shown again.
        listener = null
    }

    /**
     * The knownText delegate also calls this after each text change.
     */
    fun update() {
        popupWindowHelper.refresh()
    }

    val isShowing get() = popupWindowHelper.isShowing()

    /********************** 回调接口 **********************/
    interface Listener {
        /**
         * Popup 若有已关闭或已知文字按钮，点击会回调该方法
         */
        fun onKnownTextClicked() {}

        /**
         * Popup 若有 Icon 按钮，点击会回调该方法
         */
        fun onLeftIconClicked() {}

        // Called only by dismiss(), not when a button closes the popup.
        fun onDismiss() {}

        /** The close icon was tapped; the popup closes after. */
        fun onClose() {}

        // Forwarded from the helper's dismiss listener set in init, as long as the controller
        // still holds a listener.
        fun onPopupDismissed() {}
    }

    /**
     * Overrides only the first three hooks, with the same empty bodies as the interface defaults,
     * and subclasses pick which ones to override.
     */
    open class DefaultListener : Listener {
        override fun onKnownTextClicked() {}

        override fun onLeftIconClicked() {}

        override fun onDismiss() {}
    }
}
