/*
 * Turns a meeting info map into the visible state of an interruption display on a video tile.
 * updateFromParams reads three boolean flags and picks one InterruptSubType. updateInterruptViews
 * then either shows the AudioInterruptView overlay (video still visible) or shows the
 * InterruptCoverView plus an optional call text (no video), and hides everything for NONE. Both
 * visible branches finish in applySizeInfo, which passes the effective size type and a
 * small-avatar flag to both views.
 */
package com.tencent.wemeet.module.video.view

import android.util.TypedValue
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.uikit.R

object AudioInterruptUtil {

    /**
     * sizeType and pipMode are private, so callers read the size only through getSizeType, which
     * applies the picture-in-picture rule.
     */
    data class InterruptSizeInfo(
            private val sizeType: SizeType = SizeType.NORMAL,
            val avatarSize: Float = 0f,
            private val pipMode: Boolean = false
    ) {
        /**
         * Picture-in-picture caps the size at NORMAL: BIGGER with pipMode true yields NORMAL,
         * while NORMAL and SMALL pass through unchanged whatever pipMode is.
         */
        fun getSizeType() = if (pipMode && sizeType == SizeType.BIGGER) {
            SizeType.NORMAL
        } else {
            sizeType
        }
    }

    /**
     * callText is optional; when it is null the without-video branch skips the text entirely.
     */
    data class InterruptUiParams(
            val info: Variant.Map,
            val coverView: InterruptCoverView,
            val interruptView: AudioInterruptView,
            val callText: TextView? = null,
            val sizeInfo: InterruptSizeInfo = InterruptSizeInfo()
    )

    enum class SizeType(private val type: Int) {
        BIGGER(0), NORMAL(1), SMALL(2)
    }

    enum class InterruptType(private val type: Int) {
        PHONE_CALL(0),
        AUDIO_INTERRUPT(1);
    }

    /**
     * NONE is the fallback when neither flag is set, and it makes updateInterruptViews hide every
     * view.
     */
    enum class InterruptSubType(private val type: Int) {
        NONE(-1),
        PHONE_CALL_WITH_VIDEO(0),
        PHONE_CALL_WITHOUT_VIDEO(1),
        AUDIO_INTERRUPT_WITH_VIDEO(2),
        AUDIO_INTERRUPT_WITHOUT_VIDEO(3)
    }


    private fun updateInterruptViews(interruptSubType: InterruptSubType, uiParams: InterruptUiParams) {
        val info = uiParams.info
        val sizeInfo = uiParams.sizeInfo
        when (interruptSubType) {
            // With video still shown, the cover and call text are hidden and the
            // phone_calling_text value goes into the overlay instead; a missing key gives an empty
            // string.
            InterruptSubType.PHONE_CALL_WITH_VIDEO, InterruptSubType.AUDIO_INTERRUPT_WITH_VIDEO -> {
                uiParams.coverView.visible = false
                uiParams.callText?.let { it.visible = false }
                val info = if (info.has("phone_calling_text")) info.getString("phone_calling_text") else ""
                uiParams.interruptView.visible = true
                uiParams.interruptView.showInterruptType(
                        if (interruptSubType == InterruptSubType.PHONE_CALL_WITH_VIDEO) {
                            InterruptType.PHONE_CALL
                        } else {
                            InterruptType.AUDIO_INTERRUPT
                        }, info)
                applySizeInfo(sizeInfo.getSizeType(), sizeInfo.avatarSize, uiParams.coverView, uiParams.interruptView)
            }
            // Without video, the cover view shows the type and the call text carries the message.
            // The text is sized here because applySizeInfo below is called without callText.
            InterruptSubType.PHONE_CALL_WITHOUT_VIDEO, InterruptSubType.AUDIO_INTERRUPT_WITHOUT_VIDEO -> {
                uiParams.coverView.visible = true
                uiParams.coverView.showInterruptType(
                        if (interruptSubType == InterruptSubType.PHONE_CALL_WITHOUT_VIDEO) {
                            InterruptType.PHONE_CALL
                        } else {
                            InterruptType.AUDIO_INTERRUPT
                        })
                uiParams.callText?.let {
                    it.visible = true
                    it.text = if (info.has("phone_calling_text")) info.getString("phone_calling_text") else ""
                    // Example: BIGGER uses the 16 dimension, and NORMAL and SMALL use 12; pip mode
                    // has already turned BIGGER into NORMAL at this point.
                    val textSize = when (sizeInfo.getSizeType()) {
                        SizeType.BIGGER -> R.dimen.tmsdk_uikit_dimen_16
                        else -> R.dimen.tmsdk_uikit_dimen_12
                    }
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(textSize).toFloat())
                }
                uiParams.interruptView.visible = false
                applySizeInfo(sizeInfo.getSizeType(), sizeInfo.avatarSize, uiParams.coverView, uiParams.interruptView)
            }
            else -> {
                uiParams.coverView.visible = false
                uiParams.interruptView.visible = false
                uiParams.callText?.let { it.visible = false }
            }
        }
    }

    fun updateFromParams(params: InterruptUiParams) {
        // Each flag defaults to false when its key is absent, so an empty map leads to NONE.
        val videoVisible = if (params.info.has("video_visible")) params.info.getBoolean("video_visible") else false
        val showPhoneCalling = if (params.info.has("show_phone_calling")) params.info.getBoolean("show_phone_calling") else false
        val showAudioInterrupted = if (params.info.has("show_audio_interrupted")) params.info.getBoolean("show_audio_interrupted") else false
        // Phone calling is tested first and wins: with show_phone_calling and
        // show_audio_interrupted both true and video_visible false, the result is
        // PHONE_CALL_WITHOUT_VIDEO.
        val interruptSubType = when {
            showPhoneCalling -> {
                if (videoVisible) {
                    InterruptSubType.PHONE_CALL_WITH_VIDEO
                } else {
                    InterruptSubType.PHONE_CALL_WITHOUT_VIDEO
                }
            }
            showAudioInterrupted -> {
                if (videoVisible) {
                    InterruptSubType.AUDIO_INTERRUPT_WITH_VIDEO
                } else {
                    InterruptSubType.AUDIO_INTERRUPT_WITHOUT_VIDEO
                }
            }
            else -> InterruptSubType.NONE
        }
        updateInterruptViews(interruptSubType, params)
    }

    fun applySizeInfo(sizeType: SizeType, avatarSize: Float, coverView: InterruptCoverView, interruptView: AudioInterruptView, callText: TextView? = null) {
        // The threshold is inclusive: an avatarSize of 160f counts as small and 160.5f does not;
        // the default avatarSize of 0f is small.
        val isSmallAvatar = avatarSize <= 160f
        callText?.let {
            val textSizeRes = when (sizeType) {
                SizeType.BIGGER -> R.dimen.tmsdk_uikit_dimen_16
                else -> R.dimen.tmsdk_uikit_dimen_12
            }
            val textSize = it.resources.getDimensionPixelSize(textSizeRes)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        coverView.applySizeType(sizeType, isSmallAvatar)
        interruptView.applySizeType(sizeType, isSmallAvatar)
    }
}
