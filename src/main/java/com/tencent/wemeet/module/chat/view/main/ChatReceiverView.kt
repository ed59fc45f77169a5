/*
 * Chat-panel variant of ChatReceiverViewBase. It supplies the send-to text colour, turns on the
 * corner tip and exposes the receiver name view. A tap on the whole view calls
 * notifyInputOutsideClick.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.wemeet.module.chat.view.base.ChatReceiverViewBase
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.R

/**
 * 接收者视图
 */
@WemeetModule(name = "chat")
class ChatReceiverView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChatReceiverViewBase(ctx, attrs, defStyleAttr) {

    override fun getSendToTextColor(): Int {
        // This is a colour resource id, not a resolved colour value.
        return R.color.tmsdk_wm_k22
    }

    override fun shouldShowCornerTip(): Boolean {
        return true
    }

    val receiverNameView: TextView get() {
        return binding.receiverName
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is set after super.onFinishInflate, so the layout is already inflated when
        // it is attached.
        setOnClickListener {
            notifyInputOutsideClick()
        }
    }

}
