/*
 * Shows the WeChat unbind screen and connects it to a StatefulViewModel. When the view model
 * attaches, the activity's intent extras are converted to a Variant.Map and sent as an IPC-invoke
 * action. One @VMProperty update fills all of the screen's texts at once. The single button sends
 * the open-WeChat action. A state change whose "state" is 1 closes the host activity.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.ProfileUnbindWechatBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant

@WemeetModule(name = "account")
class ProfileUnbindWeChatView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    View.OnClickListener, MVVMView<StatefulViewModel> {

    val binding: ProfileUnbindWechatBinding

    companion object {}

    init {
        // Passing true adds the inflated layout under this view right away.
        binding = ProfileUnbindWechatBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override val viewModelType: Int get() {
        return R.id.view_model_id__profile_unbind_wechat_view
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupClickListeners()
    }


    /**
     * Only btnUnbindWechat is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnUnbindWechat -> {
                getViewModel().handle(R.id.request_open_wechat)
            }
        }
    }

    private fun setupClickListeners() {
        binding.btnUnbindWechat.setOnClickListener(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Runs on each attach; with no extras, or extras that fail to convert, no IPC action is
        // sent.
        val bundle: Bundle? = getActivity().intent.extras
        if (bundle != null) {
            val arguments: Variant.Map? = bundle.toVariant()
            if (arguments != null) {
                getViewModel().handle(R.id.invoke_ipc_method, arguments)
            }
        }
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // Only state 1 has an effect, and it finishes the activity; any other value only reaches
        // super.
        when (value.getInt("state")) {
            1 -> {
                getActivity().finish()
            }
        }
    }

    @VMProperty(R.id.profile_unbind_wechat_uidata_update)
    fun onUIDataChanged(data: Variant.Map) {
        // "header_title" is used twice, for the header and, through setTitleText, for the button
        // label.
        setHeaderText(data.getString("header_title"))
        setWechatText(data.getString("wechat_title"))
        setTipText(data.getString("text"))
        setTitleText(data.getString("header_title"))
    }

    fun setHeaderText(headerStr: String) {
        binding.headerText.text = headerStr
    }

    fun setWechatText(wechatStr: String) {
        binding.wechatText.text = wechatStr
    }

    fun setTipText(tipStr: String) {
        binding.tipText.text = tipStr
    }

    /**
     * Despite the name, this sets the unbind button's text, not a page title.
     */
    fun setTitleText(title: String) {
        binding.btnUnbindWechat.text = title
    }
}
