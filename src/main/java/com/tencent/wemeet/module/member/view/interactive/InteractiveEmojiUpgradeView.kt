/*
 * Shows a prompt to upgrade to interactive emoji, driven by a stateful view model. After XML
 * inflation it creates its binding and sets the animation player's repeat count to 0. Once the
 * view model is attached, taps on close and upgrade send numeric events to the view model in
 * coroutines. The view model pushes a map to updateData, which fills the title, content, button
 * text and animation. The two ParamsAdjustable methods set the width for landscape or full-screen
 * layouts.
 */
package com.tencent.wemeet.module.member.view.interactive

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InteractiveEmojiUpgradeBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import kotlinx.coroutines.launch

@WemeetModule(name = "member")
class InteractiveEmojiUpgradeView @JvmOverloads constructor(
    private val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr), ParamsAdjustable,
    MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(432431484)
    }

    /**
     * Assigned only in onFinishInflate; onViewModelAttached and updateData would throw
     * UninitializedPropertyAccessException if they ran before inflation.
     */
    private lateinit var binding: InteractiveEmojiUpgradeBinding
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = InteractiveEmojiUpgradeBinding.inflate(LayoutInflater.from(context), this)
        binding.animPlayer.setRepeatCount(0)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Listeners are set here, not at inflation, because they need the attached view model.
        binding.ivClose.expandTouchArea(30)
        binding.ivClose.setOnThrottleClickListener {
            getViewModelScope().launch {
                getViewModel().handle(648414) // 关闭按钮的点击事件
            }
        }
        binding.btnUpgrade.setOnThrottleClickListener {
            getViewModelScope().launch {
                getViewModel().handle(146202) // 跳转开通的点击事件
            }
        }
    }

    @VMProperty(name = 440539)
    fun updateData(data: Variant.Map) {
        binding.tvTitle.text = data.getString("InteractiveEmojiPayGuideUIDataFields_kStringUIDataTitle")
        binding.tvContent.text = data.getString("InteractiveEmojiPayGuideUIDataFields_kStringUIDataContent")
        binding.btnUpgrade.text = data.getString("InteractiveEmojiPayGuideUIDataFields_kStringUIDataBtnText")
        // pag
        val pagPath = data.getString("InteractiveEmojiPayGuideUIDataFields_kStringUIDataPagPath")
        // A blank path returns after the texts are set, so the texts still update and no new
        // animation starts.
        if (pagPath.isBlank()) return
        // The player takes a Variant map in which the file path is stored under the key "path".
        val pagParams = Variant.newMap()
        pagParams.set("path", pagPath)
        binding.animPlayer.playParams(pagParams)
    }

    override fun applyLandWidth(params: LinearLayout.LayoutParams) {
        // Width comes from a dimension resource converted by dp2px, and the view is centered
        // horizontally; reassigning layoutParams applies the change.
        params.width = DensityUtil.dp2px(R.dimen.tmsdk_upgrade_height_land)
        params.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = params
    }

    override fun applyFullWidth(params: LinearLayout.LayoutParams) {
        // Full screen width in pixels, with gravity left unchanged.
        params.width = DeviceUtil2.getScreenWidth()
        layoutParams = params
    }

}
