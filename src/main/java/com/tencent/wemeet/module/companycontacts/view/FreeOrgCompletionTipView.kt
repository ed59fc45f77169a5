/*
 * Shows a tip bar whose visibility and text come from a view-model property. Tapping the text
 * sends an action to the view model.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.databinding.FreeOrgCompletionTipBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "company_contacts")
class FreeOrgCompletionTipView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(939852885)

    /**
     * Passing this as the parent attaches the inflated layout as this view's children.
     */
    private val binding = FreeOrgCompletionTipBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The listener is installed in onFinishInflate, which runs only when the view is inflated from
     * XML, not when it is constructed in code.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.tvFreeOrgCompletionTip.setOnThrottleClickListener {
            logInfo("isViewModelAttached: " + this.isViewModelAttached())
            // Taps that arrive when no view model is attached are logged and ignored, so viewModel
            // is never accessed without one.
            if (!this.isViewModelAttached()) {
                return@setOnThrottleClickListener
            }
            // The action is sent with no payload; the view model decides what the tap does.
            this.viewModel.handle(710674)
        }
    }

    @VMProperty(name = 184287)
    fun onRefreshTip(data: Variant.Map) {
        logInfo("data: $data")
        val isShow = data.getBoolean("FreeOrgCompletionTipCompletionFreeOrgInfoGuideFields_kBooleanCompletionFreeOrgInfoGuideTipShow")
        // The text is updated even when the tip is hidden, so it is current when the tip is shown
        // again.
        ViewUtils.setVisible(this, isShow)
        binding.tvFreeOrgCompletionTip.text = data.getString("FreeOrgCompletionTipCompletionFreeOrgInfoGuideFields_kStringCompletionFreeOrgInfoGuideTipContent")
    }
}
