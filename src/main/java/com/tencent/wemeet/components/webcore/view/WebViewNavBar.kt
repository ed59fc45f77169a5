/*
 * A header bar for browser pages that inflates its layout on construction and offers setters for
 * the title, subtitle, buttons, colours and a red dot. Button clicks go through one
 * WidgetClickListener per widget id, and findWidgetView maps the ids "0" to "6" to one button
 * each. Native setters and JS registration write into the same entry in widgetListeners, so either
 * side can be replaced without dropping the other. On a tap, the native listener runs unless the
 * JS side forced itself, and the JS listener runs whenever a JS widget id is set.
 * performWidgetAction fires the same path without a touch.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tencent.wemeet.components.webcore.activity.CommonBrowserActivity
import com.tencent.wemeet.components.webcore.databinding.WebViewNavBarBinding
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.HashMap

class WebViewNavBar(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: WebViewNavBarBinding

    // widgetId -> WidgetClickListener
    private val widgetListeners: MutableMap<String, WidgetClickListener> = HashMap()

    val btnRefresh: View
        get() = binding.btnRefresh

    val leftView: View
        get() = binding.btnLeft

    val btnClose: View
        get() = binding.btnClose

    /**
     * The inflater of a CommonBrowserActivity is used when the context resolves to one, otherwise
     * a plain inflater from the context. The binding is attached to this layout straight away, so
     * every setter can rely on it after construction.
     */
    init {
        val inflater = if (context.asActivity() is CommonBrowserActivity) {
            (context.asActivity() as CommonBrowserActivity).layoutInflater
        } else {
            LayoutInflater.from(context)
        }
        binding = WebViewNavBarBinding.inflate(inflater, this, true)
    }

    /**
     * 设置关闭按钮点击
     */
    fun setCloseBtnClickListener(listener: View.OnClickListener) {
        // The close button is widget id "1". The ids used by these setters must match
        // findWidgetView, or JS registration and performWidgetAction would reach a different
        // listener entry than the native one.
        bindClickListener(
            "1",
            binding.btnClose,
            listener
        )
    }

    /**
     * 设置左侧按钮点击
     */
    fun setLeftBtnClickListener(listener: View.OnClickListener) {
        bindClickListener("3", binding.btnLeft, listener)
    }

    /**
     * 设置右侧按钮点击
     */
    fun setRightBtnClickLister(listener: View.OnClickListener) {
        bindClickListener("0", binding.btnRight, listener)
    }

    /**
     * 设置刷新按钮点击
     */
    fun setRefreshBtnClickListener(listener: View.OnClickListener) {
        bindClickListener("2", binding.btnRefresh, listener)
    }

    fun setRightCloseBtnClickListener(listener: View.OnClickListener) {
        bindClickListener(
            "4",
            binding.btnRightClose,
            listener
        )
    }

    fun setBackBtnClickListener(listener: View.OnClickListener) {
        bindClickListener(
            "5",
            binding.btnBack,
            listener
        )
    }

    fun setSplitBtnClickListener(listener: View.OnClickListener) {
        bindClickListener(
            "6",
            binding.btnSplit,
            listener
        )
    }

    /**
     * 判断是否存在注册了js事件的widget button
     */
    fun hasWidgetClickListener(widgetId: String): Boolean {
        // True only when an entry exists and its JS listener is still set. After
        // removeWidgetClickListener the entry remains, but this returns false.
        return widgetListeners.containsKey(widgetId) && widgetListeners[widgetId]?.jsListener != null
    }

    /**
     * Maps a widget id to its button. Any id outside "0" to "6" yields null, which turns JS
     * registration into a no-op and makes performWidgetAction return false.
     */
    private fun findWidgetView(pluginWidgetId: String): View? {
        return when (pluginWidgetId) {
            "3" -> {
                binding.btnLeft
            }

            "0" -> {
                binding.btnRight
            }

            "2" -> {
                binding.btnRefresh
            }

            "1" -> {
                binding.btnClose
            }

            "4" -> {
                binding.btnRightClose
            }

            "5" -> {
                binding.btnBack
            }

            "6" -> {
                binding.btnSplit
            }

            else -> {
                null
            }
        }
    }

    /**
     * 接收js调用的点击事件
     */
    internal fun setClickListenerByJsWidgetId(
        widgetId: String,
        forceUsingJsListener: Boolean,
        jsListener: JsWidgetListener
    ) {
        // An unknown id is ignored without creating any listener entry.
        findWidgetView(widgetId)?.let { view ->
            bindJsClickListener(
                widgetId,
                forceUsingJsListener,
                view,
                jsListener
            )
        }
    }

    /**
     * 移除js事件监听
     */
    fun removeWidgetClickListener(widgetId: String) {
        // Only the JS part of the entry is reset; the native listener and the view's click binding
        // stay in place.
        clearWidgetListener(widgetId)
    }

    fun setTitleText(title: String) {
        binding.tvTitle.text = title
        binding.tvTitle.contentDescription = title
        binding.tvTitle.visibility = VISIBLE
    }

    fun setTitleTextVisibility(isShow: Boolean) {
        binding.tvTitle.visibility = if (isShow) VISIBLE else GONE
    }

    fun setSubTitleTextVisibility(isShow: Boolean) {
        // The subtitle shows only when asked and it already holds text, so an empty subtitle never
        // takes up space.
        binding.tvSubTitle.visibility = if (isShow && binding.tvSubTitle.text.isNotEmpty()) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setSubTitleText(subTitle: String) {
        // Empty input clears and hides the subtitle, and setSubTitleTextVisibility(true) will not
        // bring it back until new text is set.
        if (subTitle.isEmpty()) {
            binding.tvSubTitle.text = ""
            binding.tvSubTitle.visibility = GONE
        } else {
            binding.tvSubTitle.text = subTitle
            binding.tvSubTitle.visibility = VISIBLE
        }
    }

    fun setRightBtnImageRes(@DrawableRes ivRes: Int, @StringRes contentDescRes: Int = 0) {
        binding.ivRightImage.setImageResource(ivRes)
        // A zero string resource means no description, so any earlier description is cleared
        // instead of looking up resource 0.
        binding.btnRight.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
        // Mode 2 shows the icon and hides the text, so image and text never show together on the
        // right button.
        setRightBtnMode(2)
    }

    fun setRightBtnText(text: String) {
        binding.tvRightText.text = text
        binding.tvRightText.contentDescription = text
        setRightBtnMode(1)
    }

    // 给右侧按钮设置文字字号
    fun setRightBtnTextFontSize(fontSize: Float) {
        // The textSize setter takes scaled pixels (sp), unlike setTitleTextSize, which passes
        // pixels explicitly.
        binding.tvRightText.textSize = fontSize
    }

    // 给右侧按钮设置文字颜色
    fun setRightBtnTextColor(color: String) {
        binding.tvRightText.setTextColor(color.toColorOrDefault())
    }

    // 给标题设置文字字号
    fun setTitleTextSize(size: Float) {
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    // 给标题设置文字颜色
    fun setTitleTextColor(@ColorInt color: Int) {
        binding.tvTitle.setTextColor(color)
    }

    fun setCloseBtnImageRes(@DrawableRes ivRes: Int, @StringRes contentDescRes: Int = 0) {
        binding.ivClose.setImageResource(ivRes)
        // Here the description goes on the inner icon rather than on btnClose itself.
        binding.ivClose.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
        setCloseBtnMode(2)
    }

    fun setCloseBtnText(text: String) {
        binding.tvClose.text = text
        setCloseBtnMode(1)
    }

    fun setCloseBtnTextFontSize(fontSize: Float) {
        binding.tvClose.textSize = fontSize
    }

    // 给关闭按钮设置文字颜色
    fun setCloseBtnTextColor(color: String) {
        binding.tvClose.setTextColor(color.toColorOrDefault())
    }

    // mode: 1 文字, 2 图片
    fun setCloseBtnMode(mode: Int) {
        // Any mode other than 1 or 2 hides both parts; for example, mode 0 leaves the close button
        // with no visible content.
        binding.ivClose.visibility = if (mode == 2) VISIBLE else GONE
        binding.tvClose.visibility = if (mode == 1) VISIBLE else GONE
    }

    fun setRefreshBtnImageRes(@DrawableRes ivRes: Int, @StringRes contentDescRes: Int = 0) {
        binding.btnRefresh.setImageResource(ivRes)
        binding.btnRefresh.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
        // Setting an icon also makes the refresh button visible.
        binding.btnRefresh.visibility = VISIBLE
    }

    // mode: 1 文字, 2 图片
    fun setRightBtnMode(mode: Int) {
        binding.ivRightImage.visibility = if (mode == 2) VISIBLE else GONE
        binding.tvRightText.visibility = if (mode == 1) VISIBLE else GONE
    }

    fun setLeftBtnImageRes(@DrawableRes ivRes: Int, @StringRes contentDescRes: Int = 0) {
        binding.btnLeft.setImageResource(ivRes)
        binding.btnLeft.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
    }

    fun setSplitBtnRes(@DrawableRes ivRes: Int, @StringRes contentDescRes: Int = 0) {
        binding.btnSplit.setImageResource(ivRes)
        binding.btnSplit.contentDescription = if (contentDescRes == 0) null else context.getString(contentDescRes)
    }

    fun setSplitBtnAvailability(btnAvailability: Boolean) {
        // Enabled uses the darker grey and disabled the lighter one. The tint is applied to the
        // current drawable object, so a later setSplitBtnRes installs a new drawable without it.
        val color = if (btnAvailability) "#4E5461" else "#B0B6C3"
        binding.btnSplit.drawable.setTint(Color.parseColor(color))
    }

    fun setRefreshBtnVisible(visible: Boolean) {
        binding.btnRefresh.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setCloseBtnVisible(visible: Boolean) {
        binding.btnClose.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setRightBtnVisible(visible: Boolean) {
        binding.btnRight.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun clearCustomViews() {
        // Removes every added centre view and hides both right-button parts, leaving the right
        // button empty until setRightBtnImageRes or setRightBtnText runs again.
        binding.centerContainer.removeAllViews()
        binding.ivRightImage.visibility = GONE
        binding.tvRightText.visibility = GONE
    }

    /**
     * Colours the header's content: the title texts, the close and right texts and the icons.
     */
    fun setContentColorRes(@ColorRes color: Int) {
        // The resource is resolved here for the texts, and tintIcons resolves it again for each
        // icon.
        val colorInt = ContextCompat.getColor(context, color)
        binding.tvTitle.setTextColor(colorInt)
        binding.tvSubTitle.setTextColor(colorInt)
        binding.tvClose.setTextColor(colorInt)
        binding.tvRightText.setTextColor(colorInt)
        tintIcons(color)
    }

    fun addCenterView(view: View) {
        binding.centerContainer.addView(view)
    }

    fun tintIcons(@ColorRes color: Int) {
        binding.ivRightImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        binding.btnRefresh.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        binding.btnBack.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        binding.btnRightClose.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        binding.btnLeft.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        binding.ivClose.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        binding.btnSplit.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))

        // Only ImageView children of the centre container are tinted; other views added through
        // addCenterView keep their own colours.
        if (binding.centerContainer.childCount > 0) {
            for (i in 0 until binding.centerContainer.childCount) {
                if (binding.centerContainer.getChildAt(i) is ImageView) {
                    val v = binding.centerContainer.getChildAt(i) as ImageView
                    v.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            color
                        )
                    )
                }
            }
        }
    }

    fun setRightBtnRedDotPath(path: String? = "") {
        // 在下一帧设置红点路径
        binding.redDotView.post {
            // Posting defers the update to the red dot view's message queue, and a null path is
            // passed on as an empty string.
            binding.redDotView.setRedDotPath(path ?: "")
        }
    }

    fun setLeftBtnVisible(visible: Boolean) {
        binding.btnLeft.visibility = if (visible) VISIBLE else GONE
    }

    fun setSplitBtnVisible(visible: Boolean) {
        binding.btnSplit.visibility = if (visible) VISIBLE else GONE
    }

    fun setRightCloseBtnVisible(visible: Boolean) {
        binding.btnRightClose.visibility = if (visible) VISIBLE else GONE
    }

    fun setBackBtnVisible(visible: Boolean) {
        binding.btnBack.visibility = if (visible) VISIBLE else GONE
    }

    fun setTitleContainerPadding(left: Int, top: Int, right: Int, bottom: Int) {
        binding.titleContainer.setPadding(left, top, right, bottom)
    }

    /**
     * 执行指定控件的注册事件
     */
    fun performWidgetAction(widgetId: String): Boolean {
        // Returns false when the id maps to no button or has no listener entry yet. Otherwise it
        // runs the same onClick a tap would, so native and JS listeners follow the usual
        // precedence.
        val widgetView = findWidgetView(widgetId) ?: return false
        val clickListener = widgetListeners[widgetId] ?: return false
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "perform web widget[$widgetId] action", null,
            "unknown_file", "unknown_method", 0
        )
        clickListener.onClick(widgetView)
        return true
    }

    /**
     * Reuses the entry for this id and swaps only its native listener, keeping any JS listener. A
     * null listener clears just the native side, and the same object is set on the view again.
     */
    private fun bindClickListener(widgetId: String, view: View, listener: View.OnClickListener?) {
        val clickListener: WidgetClickListener
        if (widgetListeners.containsKey(widgetId)) {
            clickListener = widgetListeners[widgetId]!!
            clickListener.nativeListener = listener
        } else {
            clickListener = WidgetClickListener(nativeListener = listener)
            widgetListeners[widgetId] = clickListener
        }
        view.setOnClickListener(clickListener)
    }

    @Suppress("SameParameterValue")
    private fun bindJsClickListener(
        widgetId: String,
        userForceUsingJsListener: Boolean,
        view: View,
        jsListener: JsWidgetListener
    ) {
        // Updates the JS fields on the shared entry, or creates one with no native listener. The
        // force flag is overwritten on every call, so the last JS registration decides whether the
        // native listener is skipped.
        val clickListener: WidgetClickListener
        if (widgetListeners.containsKey(widgetId)) {
            clickListener = widgetListeners[widgetId]!!
            clickListener.jsListener = jsListener
            clickListener.jsWidgetId = widgetId
        } else {
            clickListener = WidgetClickListener(jsWidgetId = widgetId, jsListener = jsListener)
            widgetListeners[widgetId] = clickListener
        }
        clickListener.forceUsingJsListener = userForceUsingJsListener
        view.setOnClickListener(clickListener)
    }

    private fun clearWidgetListener(widgetId: String) {
        // Unknown ids are left alone. The entry is reset rather than removed, so a later native or
        // JS bind for the same id reuses it.
        if (widgetListeners.containsKey(widgetId)) {
            widgetListeners[widgetId]?.let {
                it.jsListener = null
                it.jsWidgetId = ""
                it.forceUsingJsListener = false
            }
        }
    }

    /**
     * Receives the widget id of the button that was clicked.
     */
    interface JsWidgetListener {
        fun onJsWidgetClick(widgetId: String)
    }

    /**
     * Holds both listeners for one button; a single click can fire both.
     */
    class WidgetClickListener(
        var nativeListener: OnClickListener? = null,
        var jsWidgetId: String = "",
        var jsListener: JsWidgetListener? = null
    ) : View.OnClickListener {
        var forceUsingJsListener = false
        override fun onClick(v: View?) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "jsWidgetId:$jsWidgetId,nativeListener:$nativeListener,jsListener:$jsListener,forceUsingJsListener:$forceUsingJsListener",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            // Example: with a native listener and forceUsingJsListener false, a tap on a
            // JS-registered button calls both, native first. With the flag true, only the JS
            // listener runs.
            if (nativeListener != null && forceUsingJsListener.not()) {
                nativeListener?.onClick(v)
            }
            // An empty jsWidgetId, as set by clearWidgetListener, turns the JS side off.
            if (jsWidgetId.isNotEmpty()) {
                jsListener?.onJsWidgetClick(jsWidgetId)
            }
        }
    }

    companion object {
        /**
         * The seven ids that findWidgetView accepts, one for each button.
         */
        val WIDGET_IDS = arrayListOf(
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6"
        )
    }
}
