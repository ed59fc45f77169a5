/*
 * A variant of WMMessage that by default skips the base layout. In onInflate, it inflates its own
 * binding layout into this view. On each updateView it first applies the base styling, then
 * overrides background, text and icon for INFO and WARNING. Other types keep the base styling
 * only. Because onInflate runs inside WMMessage's init before updateView, bindingEx is always set
 * before updateView uses it.
 */
package com.tencent.wemeet.uikit.widget.message

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.MessageExBinding
import com.tencent.wemeet.uikit.loader.message.MessageUiLoader

class WMMessageEx @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, inflaterSuper: Boolean = false
) : WMMessage(
    context, attrs, defStyleAttr, inflaterSuper
) {
    /**
     * It has no initializer, so the value assigned during the superclass init is not reset when
     * this class's own initializers run afterwards.
     */
    private lateinit var bindingEx: MessageExBinding

    override fun onInflate() {
        super.onInflate()
        bindingEx = MessageExBinding.inflate(LayoutInflater.from(context), this)
    }


    /**
     * INFO gets a white view background, a fixed text color and size, and a fixed container
     * drawable, with the icon visible.
     */
    override fun updateView() {
        super.updateView()
        when (type) {
            MessageType.INFO -> {
                setBackgroundColor(getColor(R.color.tmsdk_white))
                bindingEx.tvMessage.setTextColor(getColor(R.color.tmsdk_wm_ex_message_color))
                bindingEx.tvMessage.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.resources.getDimension(R.dimen.tmsdk_wm_ex_tv_text_size)
                )
                bindingEx.messageContainer.background = getDrawable(R.drawable.tmsdk_bg_shape_rectangle_schedule)
                // 0 is View.VISIBLE, so the info icon is forced on whatever showInfoIcon says.
                ViewUtils.setVisibility(bindingEx.ivInfo, 0)
            }
            MessageType.WARNING -> {
                bindingEx.tvMessage.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.resources.getDimension(R.dimen.tmsdk_wm_ex_tv_text_size)
                )
                setBackgroundColor(getColor(R.color.tmsdk_white))
                // Unlike INFO, WARNING keeps the loader's text color and moves the loader's
                // background onto the container, with a white outer background.
                bindingEx.messageContainer.background = MessageUiLoader.instance.loadBackground(type)
                ViewUtils.setVisibility(bindingEx.ivInfo, 0)
            }
            else -> {
            }
        }
    }
}
