package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.uikit.R

/**
 * The cover laid over a member's avatar when there is no video during an interruption: a phone
 * icon for a call, the dots for another app holding the audio.
 */
class InterruptCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val phoneIcon = ImageView(context).apply { setImageResource(com.tencent.wemeet.module.video.R.drawable.tmsdk_vector_phone) }
    private val dots = WaveDotView(context)

    init {
        // 50%-alpha black, as over video.
        setBackgroundColor(Color.parseColor("#80000000"))
        addView(phoneIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Exactly one of the phone icon and the dots is shown. */
    fun showInterruptType(interruptType: AudioInterruptUtil.InterruptType) {
        phoneIcon.visible = interruptType == AudioInterruptUtil.InterruptType.PHONE_CALL
        dots.visible = interruptType == AudioInterruptUtil.InterruptType.AUDIO_INTERRUPT
    }

    /**
     * BIGGER gets a 32 icon and 8 dots, others 24 and 4; a small avatar halves the icon, e.g. a
     * NORMAL cover over a small avatar gets a 12 icon.
     */
    fun applySizeType(sizeType: AudioInterruptUtil.SizeType, isSmallAvatar: Boolean) {
        val bigger = sizeType == AudioInterruptUtil.SizeType.BIGGER
        val iconSize = resources.getDimensionPixelSize(if (bigger) R.dimen.tmsdk_uikit_dimen_32 else R.dimen.tmsdk_uikit_dimen_24)
        phoneIcon.layoutParams = LayoutParams(if (isSmallAvatar) iconSize / 2 else iconSize, if (isSmallAvatar) iconSize / 2 else iconSize, Gravity.CENTER)
        val dotSize = resources.getDimensionPixelSize(if (bigger) R.dimen.tmsdk_uikit_dimen_8 else R.dimen.tmsdk_uikit_dimen_4)
        dots.setDotSize(dotSize)
        dots.setDotPadding(dotSize)
    }
}
