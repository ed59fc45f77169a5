/*
 * Overlay laid over a tile whose video stays visible during an interruption, with its children
 * inflated through AudioInterruptBinding. showInterruptType picks between the phone icon and the
 * dot view and sets the description. applySizeType scales the dots, text and spacing, and
 * AudioInterruptUtil calls it after showInterruptType.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.video.binding.AudioInterruptBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.uikit.R

@WemeetModule(name = "video")
class AudioInterruptView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : ConstraintLayout(ctx, attrs) {

    private val binding = AudioInterruptBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        setBackgroundColor(Color.parseColor("#80000000"))
    }

    /**
     * Exactly one of the phone icon and the dot view is made visible; a null text clears the
     * description to an empty string.
     */
    fun showInterruptType(interruptType: AudioInterruptUtil.InterruptType, text: String?) {
        when (interruptType) {
            AudioInterruptUtil.InterruptType.PHONE_CALL -> {
                binding.ivPhoneCall.visible = true
                binding.wdvAudioInterrupt.visible = false
            }
            AudioInterruptUtil.InterruptType.AUDIO_INTERRUPT -> {
                binding.ivPhoneCall.visible = false
                binding.wdvAudioInterrupt.visible = true
            }
            else -> {
            }
        }
        binding.tvInterruptDesc.text = text ?: ""
    }

    /**
     * BIGGER gets larger dots and padding, 16-dimension text and a 24-dimension top margin. NORMAL
     * and SMALL share one set in which the dot size also serves as the padding. The description is
     * made visible afterwards for every size type.
     */
    fun applySizeType(sizeType: AudioInterruptUtil.SizeType, isSmallAvatar: Boolean) {
        when (sizeType) {
            AudioInterruptUtil.SizeType.BIGGER -> {
                binding.wdvAudioInterrupt.setDotSize(resources.getDimensionPixelSize(R.dimen.tmsdk_uikit_dimen_8))
                binding.wdvAudioInterrupt.setDotPadding(resources.getDimensionPixelSize(R.dimen.tmsdk_uikit_dimen_6))
                binding.tvInterruptDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.tmsdk_uikit_dimen_16).toFloat())
                (binding.tvInterruptDesc.layoutParams as ConstraintLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.tmsdk_uikit_dimen_24)
            }
            AudioInterruptUtil.SizeType.NORMAL, AudioInterruptUtil.SizeType.SMALL -> {
                val dotSize = resources.getDimensionPixelSize(R.dimen.tmsdk_uikit_dimen_4)
                binding.wdvAudioInterrupt.setDotSize(dotSize)
                binding.wdvAudioInterrupt.setDotPadding(dotSize)
                binding.tvInterruptDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.tmsdk_uikit_dimen_12).toFloat())
                (binding.tvInterruptDesc.layoutParams as ConstraintLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.tmsdk_uikit_dimen_16)
            }
            else -> {

            }
        }
        binding.tvInterruptDesc.visible = true
    }
}
