/*
 * Shows one participant of an in-meeting audio list and rebuilds that view from a Variant.Map
 * delivered to onUserInfoChanged through its VMProperty binding. setUserId passes a value to this
 * view's view model. onUserInfoChanged applies the map in a fixed order: nickname, bot icon, corp
 * suffix, phone-call or interrupt cover, in-device mic, host badge, avatar, simultaneous icon,
 * network signal, the hide-member override and the raised hand. The order matters because later
 * steps overwrite visibilities set by earlier ones. updateSize works apart from the data and sets
 * avatar size and icon margins from dimension resources.
 */
package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.audio.binding.AudioItemBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "audio")
class AudioItemView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs), MVVMView<StatefulViewModel> {

    /**
     * Inflating with this as the parent attaches the item's children to this layout during
     * construction, so every binding field is usable from then on.
     */
    private val binding = AudioItemBinding.inflate(LayoutInflater.from(context), this)

    fun setUserId(value: Variant) {
        // The value goes to the view model returned by getViewModel, with no local state kept.
        getViewModel().handle(1, value)
    }

    /**
     * Each call sets the indicators again from the whole map, so a recycled item carries over
     * nothing from the user it showed before, except views that this call leaves untouched.
     */
    @VMProperty(name = 972043586)
    fun onUserInfoChanged(item: Variant.Map) {
        // The nickname is left out of this log line, while the rest of the map is logged.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AudioItemChanged ${item.toStringWithout("nickname")}", null, "unknown_file", "unknown_method", 0)
        with(binding) {
            // A failing nickname read is caught and logged with the whole map, so the rest of the
            // item still updates.
            try {
                nickname.text = item.getString("nickname")
            } catch (e: Exception) {
                LoggerHolder.log(
                    3,
                    LogTag.DEFAULT.name,
                    "$item",
                    e,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }

            updateBotIcon(item)
            with(corpSuffix) {
                val suffix = item.getString("corp_suffix_name")
                // An empty suffix hides the label; for example, "" gives GONE and a non-empty
                // value gives VISIBLE.
                visibility = if (suffix.isNotEmpty()) View.VISIBLE else View.GONE
                text = suffix
            }
            // Either the phone-call or the audio-interrupted cover hides the corp suffix and the
            // avatar corp icon. When a cover is shown, this overrides the visibility set from the
            // suffix just above.
            val isPhoneCall = updatePhoneCallStatus(item)
            // The suffix visibility is set first and then overridden here, so a cover always wins
            // over a non-empty suffix.
            if (isPhoneCall) corpSuffix.visibility = View.GONE
            avatarView.setVisibilityCorpIcon(if (isPhoneCall) View.GONE else View.VISIBLE)
            // setIconMapType and setMicShowStatus run before setUser, so the mic view is
            // configured when it gets the user map.
            if (item.getBoolean("has_audio_in_device")) {
                audioInDevice.visibility = View.VISIBLE
                audioInDevice.setIconMapType(1)
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "set_user",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                audioInDevice.setMicShowStatus(1)
                audioInDevice.setUser(item)
            } else {
                audioInDevice.visibility = View.GONE
            }
        }

        with(binding.hostIcon) {
            // Co-host is checked before host, so a map with both flags shows the co-host icon.
            when {
                item.getBoolean("co_host") -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.tmsdk_head_icon_co_host_default)
                }
                item.getBoolean("host") -> {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.tmsdk_ic_in_meeting_host)
                }
                else -> visibility = View.GONE
            }
        }

        with(binding.avatarView) {
            bindUserInfo(item)
            invalidate()
        }

        with(binding.avatarFrame) {
            drawSquare = true
            applyStatus(item)
        }

        binding.simultaneousIcon.visibility = if (item.getBoolean("is_simultaneous")) View.VISIBLE else View.GONE
        // A missing key counts as 0, which lands in the else branch below and hides the signal.
        val networkState = if (item.has("network_display_state_audio")) item.getInt("network_display_state_audio") else 0

        // As an example, state 3 makes the icon visible with the bad-signal image, and state 7
        // makes it visible here and then the else branch hides it again.
        if (networkState != 0) {
            binding.networkSignal.visibility = View.VISIBLE
        }
        when (networkState) {
            1 -> binding.networkSignal.setImageResource(R.drawable.tmsdk_network_quality_signal_great)
            2 -> binding.networkSignal.setImageResource(R.drawable.tmsdk_network_quality_signal_normal)
            3 -> binding.networkSignal.setImageResource(R.drawable.tmsdk_network_quality_signal_bad)
            4 -> binding.networkSignal.setImageResource(R.drawable.tmsdk_network_quality_signal_disconnect)
            else -> binding.networkSignal.visibility = View.GONE
        }

        // These run last so that the hide-member override beats every visibility set above.
        applyHideMemberInfo(item)
        updateRaiseHand(item)
    }

    /**
     * The same dimension is used for width and height, and one top margin is shared by the host
     * and simultaneous icons. requestLayout is needed because changing layoutParams in place does
     * not trigger a new layout.
     */
    fun updateSize() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateSize", null, "unknown_file", "unknown_method", 0)
        binding.avatarView.layoutParams.width = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_audio_avatar_size)
        binding.avatarView.layoutParams.height = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_audio_avatar_size)
        binding.avatarView.requestLayout()

        val topMargin = resources.getDimensionPixelSize(R.dimen.tmsdk_in_meeting_audio_host_icon_top_magin)
        (binding.hostIcon.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        binding.hostIcon.requestLayout()

        (binding.simultaneousIcon.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        binding.simultaneousIcon.requestLayout()
    }

    private fun applyHideMemberInfo(item: Variant.Map) {
        // Some views become INVISIBLE so they keep their space, while others become GONE and free
        // it. The nickname is the only one this method shows again when the flag is false.
        if (item.getBoolean("hide_member_user_info")) {
            binding.apply {
                hostIcon.visibility = View.GONE
                nickname.visibility = View.INVISIBLE
                audioInDevice.visibility = View.INVISIBLE
                avatarFrame.visibility = View.INVISIBLE
                networkSignal.visibility = View.INVISIBLE

                phoneCalling.visibility = View.GONE
                avatarPhoneCover.visibility = View.GONE
                corpSuffix.visibility = View.GONE
            }
        } else {
            binding.nickname.visibility = View.VISIBLE
        }
    }

    private fun updateRaiseHand(item: Variant.Map) {
        // The full map is logged only when the SDK's feature flag is on.
        if (BaseSDKContext.instance.isFeatureEnabled) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "audio item view, item:$item", null, "unknown_file", "unknown_method", 0)
        }

        // A missing key is treated as not raised, so the hand icon is hidden.
        if (item.has("is_raise_hand") && item.getBoolean("is_raise_hand")) {
            binding.raiseHand.visibility = View.VISIBLE
        } else {
            binding.raiseHand.visibility = View.GONE
        }
    }

    private fun updateBotIcon(item: Variant.Map) {
        val isBot = item.getBoolean("is_bot")
        if (isBot) {
            // When the user is a bot, the icon sits at the end of the nickname with a fixed
            // padding of 6 pixels.
            val drawable = ContextCompat.getDrawable(context, R.drawable.tmsdk_ic_app_bot)
            binding.nickname.compoundDrawablePadding = 6
            binding.nickname.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            binding.nickname.setCompoundDrawables(null, null, null, null)
        }
    }

    // Returns whether the phone-call or audio-interrupted cover is shown.
    private fun updatePhoneCallStatus(item: Variant.Map): Boolean {
        // Missing keys count as false, so maps without these fields show no cover.
        val isPhoneCall = if (item.has("show_phone_calling")) item.getBoolean("show_phone_calling") else false
        val isAudioInterrupt = if (item.has("show_audio_interrupted")) item.getBoolean("show_audio_interrupted") else false

        // A phone call takes precedence over an interrupted state. Both covers share the
        // phoneCalling label, which falls back to empty text when phone_calling_text is absent.
        when {
            isPhoneCall -> {
                binding.avatarPhoneCover.setVisible(true)
                binding.phoneCallIcon.setVisible(true)
                binding.audioInterrupt.setVisible(false)
                binding.phoneCalling.setVisible(true)
                binding.phoneCalling.text = if (item.has("phone_calling_text")) item.getString("phone_calling_text") else ""
            }
            isAudioInterrupt -> {
                binding.avatarPhoneCover.setVisible(true)
                binding.phoneCallIcon.setVisible(false)
                binding.audioInterrupt.setVisible(true)
                binding.phoneCalling.setVisible(true)
                binding.phoneCalling.text = if (item.has("phone_calling_text")) item.getString("phone_calling_text") else ""
            }
            else -> {
                binding.avatarPhoneCover.setVisible(false)
                binding.phoneCallIcon.setVisible(false)
                binding.audioInterrupt.setVisible(false)
                binding.phoneCalling.setVisible(false)
            }
        }
        // The caller uses this result to hide the corp suffix and the avatar corp icon.
        return isPhoneCall || isAudioInterrupt
    }

    /**
     * This constant selects the view model type bound to this view.
     */
    override val viewModelType: Int
        get() = 602130294
}
