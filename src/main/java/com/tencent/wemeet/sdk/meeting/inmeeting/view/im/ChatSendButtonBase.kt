/*
 * An abstract chat send button that inflates its own binding, then renders its title, icon, red
 * dot and enabled state from view-model data. The title arrives once in onStatelessInit. Each
 * onStateChange supplies the enable and red_dot flags, stores enable, and repaints the icon and
 * the title colour. A tap on the send icon goes to the subclass's onSendClick, and the subclass
 * also supplies the icon for each enabled state.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.ChatSendButtonBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.view.ViewUtils

abstract class ChatSendButtonBase @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr), View.OnClickListener,
    MVVMStatefulView {

    private companion object {}

    protected val binding: ChatSendButtonBinding
    /**
     * Holds the last enable flag from onStateChange; it starts true before any state arrives and
     * is exposed to subclasses as isSendEnabled.
     */
    private var enable = true

    init {
        binding = ChatSendButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    protected abstract fun getSendIconRes(enable: Boolean): Int
    protected abstract fun onSendClick()

    protected val isSendEnabled: Boolean
        get() = enable

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs after XML inflation, so the click listener and rounded clip are
        // installed only then.
        binding.chatSendIcon.setOnClickListener(this)
        binding.chatSendIcon.setViewRadius()
    }

    private fun getTitleColor(enable: Boolean): Int {
        val id =
            if (enable) R.color.tmsdk_core_chat_send_button_title_color_enable else R.color.tmsdk_core_chat_send_button_title_color_disable
        return ResourcesCompat.getColor(resources, id, null)
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)

        val title = value.getString("title")
        binding.chatSendTitle.text = title
        // The title doubles as the icon's content description for accessibility.
        binding.chatSendIcon.contentDescription = title
    }

    override fun onStateChange(value: StatefulData) {
        super.onStateChange(value)


        val data = value.data.asMap()
        val enable = data.getBoolean("enable")
        this.enable = enable

        binding.chatSendIcon.setImageResource(getSendIconRes(enable))
        val isRedDotDisplay = data.getBoolean("red_dot")
        ViewUtils.setVisible(binding.chatSendTitleRedDot, isRedDotDisplay)

        val titleView = binding.chatSendTitle
        titleView.isEnabled = enable
        titleView.setTextColor(getTitleColor(enable))

    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                // The enable flag is not checked here; isSendEnabled is how a subclass can tell.
                R.id.chatSendIcon -> onSendClick()
                else -> {}
            }
        }
    }


    /**
     * 设置View的圆角度数
     */
    private fun View.setViewRadius(radius: Float = 8F) {
        outlineProvider = RoundedOutlineProvider(radius)
        // Clipping to the outline is what makes the rounded shape show on the icon's content.
        clipToOutline = true
    }

}
