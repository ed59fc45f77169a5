/*
 * Shows a two-panel cache-clean settings screen: a start panel and a finished panel. All text
 * comes from the view model's stateless init map. Pressing start swaps the button label for a
 * progress indicator, disables the button and sends an action to the view model. When the view
 * model fires onCleanFinished, the view restores the button and switches to the finished panel.
 * The finish button sends a separate action. `binding` is set in onFinishInflate, so it must run
 * before any other callback uses it.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.AppCacheCleanBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

@WemeetModule("settings")
class AppCacheCleanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Assigned in onFinishInflate. Any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AppCacheCleanBinding

    override val viewModelType: Int
        get() = 683229291

    override fun onFinishInflate() {
        super.onFinishInflate()

        this.binding = AppCacheCleanBinding.bind(this)
        binding.headerView.setDefaultAction(activity)
        binding.btnStartClean.setOnThrottleClickListener(this)
        binding.btnCleanFinished.setOnThrottleClickListener(this)
        // Forces the start state in code, whatever the layout XML says: clean panel shown,
        // finished panel hidden.
        binding.layoutClean.visibility = View.VISIBLE
        binding.layoutCleanFinished.visibility = View.GONE
    }

    override fun onStatelessInit(value: Variant.Map) {
        super.onStatelessInit(value)

        // Each label is read by a fixed key from the map.
        binding.headerView.setMiddleText(value.getString("title"))
        binding.tvCleanTitle.text = value.getString("clean_title")
        binding.tvCleanDesc.text = value.getString("clean_desc")
        binding.tvStartClean.text = value.getString("clean_start")
        binding.tvCleanFinishedTitle.text = value.getString("clean_finished_title")
        binding.tvCleanFinishedDesc.text = value.getString("clean_finished_desc")
        binding.tvBtnCleanFinished.text = value.getString("btn_clean_finished_text")
    }

    @VMProperty(129988186)
    fun onCleanFinished() {
        // Reverts every change the start click made (enabled, progress hidden, label shown) before
        // swapping panels.
        binding.btnStartClean.isEnabled = true
        binding.progressCleaning.visibility = View.GONE
        binding.tvStartClean.visibility = View.VISIBLE
        binding.layoutClean.visibility = View.GONE
        binding.layoutCleanFinished.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and falls through to the no-op branch.
        when (v?.id) {
            R.id.btnStartClean -> {
                binding.tvStartClean.visibility = View.GONE
                binding.progressCleaning.visibility = View.VISIBLE
                // The disabled button delivers no clicks until onCleanFinished re-enables it, so
                // only one clean request is sent per run.
                binding.btnStartClean.isEnabled = false
                viewModel.handle(193584519)
            }
            R.id.btnCleanFinished -> {
                viewModel.handle(604638483)
            }
            else -> {
                // nothing to do.
            }
        }
    }
}
