/*
 * Shows a screen for rebinding a WeChat account, built from one inflated binding, and connects it
 * to a StatefulViewModel. Each @VMProperty method takes a Variant for its id and writes it into
 * the binding: title, icon, nickname, button texts. Clicks on the two buttons are sent to the view
 * model as action ids. When the show-verify-sheet property arrives, this view first registers
 * itself with the host activity through Callback and then opens RebindWechatVerifyDialogFragment.
 * The method the user picks comes back through onMethodSelected and goes on to the view model.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.activity.ProfileRebindWeChatActivity
import com.tencent.wemeet.module.account.binding.ProfileRebindWechatBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.util.log.logInfo

@WemeetModule(name = "account")
class ProfileRebindWechatView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener,
    RebindWechatVerifyDialogFragment.VerifyMethodListener {

    /**
     * Cast once at construction, so the host activity must implement Callback or creating this
     * view fails with a cast error.
     */
    private val activity = getActivity() as Callback

    val binding: ProfileRebindWechatBinding

    init {
        binding = ProfileRebindWechatBinding.inflate(LayoutInflater.from(context), this)
    }

    override val viewModelType: Int get() {
        return R.id.view_model_id__profile_rebind_wechat_view
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both buttons share this view as listener, and onClick tells them apart by id.
        binding.btnRebind.setOnThrottleClickListener(this)
        binding.btnGoBack.setOnThrottleClickListener(this)
    }

    @VMProperty(R.id.profile_rebind_wechat_page_title)
    fun onPageTitleUpdate(value: Variant) {
        binding.headerView.setMiddleText(value.asString())
        // The text size is set again on every title update, not only once.
        binding.headerView.setMiddleTextSize(resources.getDimension(R.dimen.tmsdk_core_text_size_16))
    }

    @VMProperty(R.id.profile_rebind_wechat_wechat_icon_url)
    fun onWeChatIconUpdate(value: Variant) {
        logDebug("$value")
        val url = value.asString()
        // An empty URL starts no load, so whatever icon is already shown stays in place.
        if (url.isNotEmpty()) {
            ImageLoader.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(binding.wechatIcon)
        }
    }

    @VMProperty(R.id.profile_rebind_wechat_wechat_nick_name)
    fun onWechatNickNameUpdate(value: Variant) {
        binding.wechatNickName.text = value.asString()
    }

    @VMProperty(R.id.profile_rebind_wechat_rebind_button)
    fun onRebindButtonUpdate(value: Variant.Map) {
        // The map is read by fixed key names; the title goes on the rebind button, and the
        // subtitle decides the row below it.
        binding.rebindButton.text = value.getString("RebindWechatRebindButtonFields_kStringTitle")
        value.getString("RebindWechatRebindButtonFields_kStringSubtitle").let {
            // For example, subtitle "" hides the row with GONE, so it takes no space, while "abc"
            // shows the row with that text.
            if (it.isNotEmpty()) {
                binding.rebindSubtitle.text = it
                binding.rebindSubtitle.visibility = VISIBLE
            } else {
                binding.rebindSubtitle.visibility = GONE
            }
        }
    }

    @VMProperty(R.id.profile_rebind_wechat_cancel_button)
    fun onCancelButtonUpdate(value: Variant) {
        binding.btnGoBack.text = value.asString()
    }

    @VMProperty(R.id.profile_rebind_wechat_show_rebind_verify_sheet)
    fun onShowRebindVerifySheet(value: Variant.Map) {
        logInfo("$value")
        // Registers the listener before the sheet opens, so the method the user picks reaches
        // onMethodSelected.
        activity.attachListener(this)
        RebindWechatVerifyDialogFragment.show(
            getActivity() as ProfileRebindWeChatActivity, value.copy()
        )
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches no branch and sends nothing.
        when (v?.id) {
            com.tencent.wemeet.module.account.R.id.btnGoBack -> {
                getViewModel().handle(R.id.profile_rebind_wechat_cancel)
            }
            com.tencent.wemeet.module.account.R.id.btnRebind -> {
                getViewModel().handle(R.id.profile_rebind_wechat_rebind)
            }
        }
    }

    override fun onMethodSelected(methodType: Int, value: Variant.Map) {
        // The picked methodType is used directly as the view-model action id, with the sheet's map
        // as its argument.
        getViewModel().handle(methodType, value)
    }

    /** Implemented by the host activity, which receives the listener for the verify sheet. */
    interface Callback {
        fun attachListener(verifyMethodListener: RebindWechatVerifyDialogFragment.VerifyMethodListener)
    }
}
