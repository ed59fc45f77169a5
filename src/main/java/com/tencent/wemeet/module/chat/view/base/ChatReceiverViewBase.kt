/*
 * Shows who a chat message is addressed to: the receiver name, a hint, either an avatar or a type
 * icon, a "send to" label and a corner tip. The view model pushes data through the @VMProperty
 * methods onReceiverUser and onUpdateCornerTip, and onStatelessInit sets the label text. While a
 * view model is attached, the view is subscribed on the default EventBus; ChatTipsEvent payloads
 * are forwarded to the view model through handle(213502, …). Subclasses give the label colour and
 * decide whether the corner tip may show.
 */
package com.tencent.wemeet.module.chat.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.ReceiverBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatTipsEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "chat")
abstract class ChatReceiverViewBase @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(ctx, attrs, style), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(468761729)
    /**
     * Inflating with this as parent adds the receiver views while the constructor runs, before the
     * init block.
     */
    protected val binding = ReceiverBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this view is inflated from XML, so the colour is applied
        // only in that case.
        binding.receiverSendTo.setTextColor(ResourcesCompat.getColor(resources, getSendToTextColor(), null))
    }

    /**
     * 获取receiver默认的sendTo文本颜色
     * @return 颜色的资源值
     */
    protected abstract fun getSendToTextColor(): Int

    override fun onStatelessInit(value: Variant.Map) {
        super<MVVMStatefulView>.onStatelessInit(value)
        binding.receiverSendTo.text = value.getString("send_to_text")
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMStatefulView>.onViewModelAttached(vm)
        // The subscription lasts exactly as long as the view model is attached, and is removed in
        // onViewModelDetached.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super<MVVMStatefulView>.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    private fun handleUserInfo(payload: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$payload", null, "unknown_file", "unknown_method", 0)
        // A null or empty payload is logged and dropped, never sent to the view model.
        if (payload.isNullptr() || payload.isEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "userInfo is null or empty", null, "unknown_file", "unknown_method", 0)
            return
        }
        viewModel.handle(213502, payload)
    }

    /**
     * Being sticky, an event posted before register() is delivered when the view registers;
     * removing it afterwards keeps it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUserListMemberUpdateEvent(event: ChatTipsEvent) {
        handleUserInfo(event.id())
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * 设置接收方名称
     */
    @VMProperty(name = 995385)
    fun onReceiverUser(data: Variant.Map) {
        binding.receiverName.setNameText(data.getString("chat_receiver_name"))
        binding.receiverHint.setNameText(data.getString("chat_receiver_hint"))
        bindReceiverInfo(data)
    }

    private fun setIconDrawable(view: TextView, resId: Int) =
        view.setCompoundDrawablesWithIntrinsicBounds(
            resId,
            0,
            R.drawable.tmsdk_wm_chat_down_arrow,
            0
        )


    private fun bindReceiverInfo(v: Variant.Map) {
        val receiverType = v.getInt("chat_receiver_type")
        // Types 1, 6 and 7 get no icon (0). Type 4 gets the guest icon. Types 2 and 5, and any
        // other value, get the send-all icon.
        val iconId = when (receiverType) {
            1 -> 0
            2 -> R.drawable.tmsdk_wm_chat_icon_send_all
            4 -> R.drawable.tmsdk_wm_chat_icon_send_guest
            5 -> R.drawable.tmsdk_wm_chat_icon_send_all
            6 -> 0
            7 -> 0
            else -> R.drawable.tmsdk_wm_chat_icon_send_all
        }

        // A resource id of 0 leaves the left drawable empty; the down arrow is always set on the
        // right.
        setIconDrawable(binding.receiverName, iconId)
        // With no icon, the avatar and hint show and the label hides; with an icon, the reverse.
        // Example: type 4 shows the guest icon and the label, and hides the avatar and hint.
        binding.receiverUserAvatar.setVisible(iconId == 0)
        binding.receiverSendTo.setVisible(iconId != 0)
        binding.receiverHint.setVisible(iconId == 0)

        if (iconId == 0) {
            binding.receiverUserAvatar.loadAvatar(v)
        }
    }

    /**
     * 设置角标提示文本
     */
    @VMProperty(name = 552105)
    fun onUpdateCornerTip(text: String) {
        // When the subclass forbids the tip, null is passed, which hides it whatever text arrives.
        binding.receiverCornerTip.setNameText(if (shouldShowCornerTip()) text else null)
    }

    /**
     * 是否显示角标提示
     */
    protected abstract fun shouldShowCornerTip(): Boolean

    /**
     * 设置文本到TextView，文本为空时不显示该View
     *
     * @param name 要设置的文本
     */
    private fun TextView.setNameText(name: String?) {
        text = name
        // A null or empty name hides the view instead of showing a blank one.
        setVisible(!name.isNullOrEmpty())
    }

    companion object
}
