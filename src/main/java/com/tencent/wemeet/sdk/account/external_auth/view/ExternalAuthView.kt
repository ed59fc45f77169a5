/*
 * Binds the external authorization screen to a stateful view model through the MVVM view contract.
 * The view model pushes display strings and the other-account button's visibility into the
 * VMProperty methods. Once the view model is attached, the registered click handlers send action
 * codes back through handle or close the hosting activity. The binding is created in
 * onFinishInflate, so property callbacks and clicks rely on inflation having finished first.
 */
package com.tencent.wemeet.sdk.account.external_auth.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.binding.ExternalAuthBinding
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "app")
class ExternalAuthView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {
    lateinit var binding: ExternalAuthBinding
    override val viewModelType: Int
        get() = 242

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ExternalAuthBinding.bind(this)
    }

    @VMProperty(name = 288329)
    fun onReceiveUiData(map: Variant.Map) {
        // Every text comes from the map by its field key; the header's image slots are hidden, and
        // its right side shows the cancel text instead.
        binding.headerView.setMiddleText(map.getString("ExternalAuthExternalAuthUIDataFields_kStringTitle"))

        binding.headerView.setRightImageVisibility(false)
        binding.headerView.setLeftImageVisibility(false)
        binding.headerView.setRightTextImage(0)

        binding.tvTips.text = map.getString("ExternalAuthExternalAuthUIDataFields_kStringTips")
        binding.tvSubTips.text = map.getString("ExternalAuthExternalAuthUIDataFields_kStringSubTips")
        binding.tvNickname.text = map.getString("ExternalAuthExternalAuthUIDataFields_kStringNickname")
        binding.headerView.setRightText(map.getString("ExternalAuthExternalAuthUIDataFields_kStringCancelTitle"))
        binding.btnConfirm.text = map.getString("ExternalAuthExternalAuthUIDataFields_kStringButtonConfirmText")
        binding.tvUseOtherAccountLogin.text = map.getString("ExternalAuthExternalAuthUIDataFields_kStringButtonSelectText")

    }

    @VMProperty(name = 932207)
    fun onReceiveOtherLoginButtonVisible(visible: Boolean) {
        binding.tvUseOtherAccountLogin.setVisible(visible)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)
        binding.tvUseOtherAccountLogin.setOnClickListener(::onUseOtherAccountClicked)
        binding.btnConfirm.setOnClickListener(::onConfirmClicked)
        // Registered only after attachment, because two of these handlers call the view model.
        binding.headerView.setRightTextClickLister(::onCancelClicked)
    }

    private fun onUseOtherAccountClicked(v: View) {
        // Sends an action code without closing, unlike confirm, which sends its code and then
        // finishes the activity.
        viewModel.handle(232589)
    }

    private fun onConfirmClicked(v: View) {
        viewModel.handle(161116)
        activity.finish()
    }

    private fun onCancelClicked(v: View) {
        // Closes without notifying the view model.
        activity.finish()
    }
}
