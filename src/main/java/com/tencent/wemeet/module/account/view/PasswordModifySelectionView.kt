/*
 * Shows one cancel label and two action labels whose text comes from a view model, and sends taps
 * back to it. The view model pushes text through the two VMProperty setters. Each setter also
 * installs click listeners, and each tap launches a viewModel.handle call through
 * launchWhenAttached on viewModelScope. The cancel tap sends a bare event. Each action tap sends
 * its own copied title Variant as the payload.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.databinding.PasswordModifySelectionBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty

/**
 * ### 选择更改密码的方式
 */
@WemeetModule(name = "account")
class PasswordModifySelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    private val binding = PasswordModifySelectionBinding.inflate(LayoutInflater.from(context), this)
    override val viewModelType: Int
        get() = 1197143734

    @VMProperty(name = 438066)
    fun onCancelTitle(text: String) {
        binding.tvModifyPwdCancel.text = text
        // Each call to onCancelTitle replaces this listener, with a 1000 ms throttle interval. The
        // event carries no payload.
        binding.tvModifyPwdCancel.setOnThrottleClickListener({
            viewModelScope.launchWhenAttached {
                viewModel.handle(626637)
            }
        }, 1000)
    }

    @VMProperty(name = 593107)
    fun onActionTitles(titleList: Variant.List) {
        // A list whose size is anything other than exactly 2 returns early, which leaves both
        // labels and their listeners unchanged.
        if (titleList.isEmpty() || titleList.sizeDeprecated() != 2) {
            return
        }
        // The click lambda captures this copy, so a tap sends the copied Variant rather than
        // reading the list element again.
        val modifyPhonePwd = titleList[0].copy()
        binding.tvModifyPhonePwd.text = modifyPhonePwd.asString()
        binding.tvModifyPhonePwd.setOnThrottleClickListener({
            handItemClick(modifyPhonePwd)
        }, 1000)

        val modifyEmailPwd = titleList[1].copy()
        binding.tvModifyEmailPwd.text = modifyEmailPwd.asString()
        binding.tvModifyEmailPwd.setOnThrottleClickListener({
            handItemClick(modifyEmailPwd)
        }, 1000)
    }

    /**
     * Both action labels route through here with the same event id, 842471. The view model can
     * tell them apart only by the Variant payload.
     */
    private fun handItemClick(actionData: Variant) {
        viewModelScope.launchWhenAttached {
            viewModel.handle(842471, actionData)
        }
    }

    companion object
}
