/*
 * Shows a screen whose title, description, phone and button text come from the view model, and the
 * button asks the view model for a code. When the view model attaches, the launching activity's
 * intent extras are sent to it. A button tap sends event 304205605 with an empty ticket. When the
 * view model reports state 2 with a url, RequestHelper runs the captcha there. On success the
 * ticket and random string go out under the same event id.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.databinding.ProfileAuthenticationBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.RequestHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "account")
class ProfileAuthenticationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs), View.OnClickListener, MVVMView<StatefulViewModel> {
    val binding = ProfileAuthenticationBinding.inflate(LayoutInflater.from(context), this)
    override val viewModelType: Int
        get() = 485106205

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnGetVerCode -> {
                // Sends an empty ticket. The captcha path reuses this event id with a real ticket
                // plus rand_string.
                viewModel.handle(
                    304205605,
                    Variant.ofMap("ticket" to "")
                )
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Extras are converted to a Variant and sent only when the intent has any. Otherwise no
        // event is sent.
        activity.intent.extras?.toVariant()?.let {
            viewModel.handle(159940085, it)
        }
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // Only state 2 is acted on. Every other state is passed to the superclass and then ignored
        // here.
        when (value.getInt("state")) {
            // state 为 2 时 data 中携带验证码 url
            2 -> {
                // A missing data map ends handling without starting a captcha.
                val data = value.getMap("data") ?: return
                val url = data.getString("url")
                // The success callback ignores its middle argument. On failure it only logs
                // errCode and info, so no request is sent.
                RequestHelper.request(context, url, { ticket, _, randStr ->
                    viewModel.handle(
                        304205605,
                        Variant.ofMap("ticket" to ticket, "rand_string" to randStr)
                    )
                }, { errCode, info ->
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "captcha check failed. errCode=$errCode, info=$info",
                        null, "unknown_file", "unknown_method", 0)
                })
            }
        }
    }

    /**
     * The layout is already inflated by the binding in the constructor, so the button exists when
     * the listener is attached here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupClickListener()
    }

    /**
     * 监听器
     */
    private fun setupClickListener() {
        // 获取验证码点击事件
        binding.btnGetVerCode.setOnClickListener(this)
    }

    /**
     * All four keys are read as strings and passed to the individual setters.
     */
    @VMProperty(name = 392666764)
    fun onBindUIData(data: Variant.Map) {
        onBindTitle(data.getString("title"))
        setDescription(data.getString("text"))
        setPhone(data.getString("phone"))
        setButtonTitle(data.getString("button_title"))
    }

    fun onBindTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setDescription(text: String) {
        binding.tvDescription.text = text
    }

    fun setPhone(phone: String) {
        binding.tvPhone.text = phone
    }

    private fun setButtonTitle(title: String?) {
        binding.btnGetVerCode.text = title
    }

    companion object
}
