/*
 * Drives the outgoing-invitation panel: it shows the receiver's avatar, name, status and a cancel
 * button, plays a ringtone while the view model reports ringing, and rearranges the layout on
 * rotation. Initial values come from the map given to onStatelessInit, later updates arrive
 * through the @VMProperty methods, and a cancel tap is sent back to the view model only after one
 * is attached. The ringtone player is the shared state: startRinging creates at most one, and
 * stopRinging, also run on detach, stops it and clears the reference. Portrait and landscape
 * ConstraintSets are snapshots of the inflated layout taken in onFinishInflate, and rotation
 * applies one of them to the invitation container.
 */
package com.tencent.wemeet.sdk.meeting.call.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.binding.SendInvitationViewBinding
import com.tencent.wemeet.sdk.media.PlaybackOptions
import com.tencent.wemeet.sdk.media.RingtonePlayer
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class SendInvitationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * Inflated with attachToParent true, so the layout's children become children of this
     * ConstraintLayout during construction, before any callback below reads binding.
     */
    private val binding: SendInvitationViewBinding = SendInvitationViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Non-null while this view owns a started player; startRinging uses it as its already-ringing
     * guard.
     */
    private var ringtonePlayer: RingtonePlayer? = null

    /**
     * The getter calls ViewModelMetadata.of on every read rather than holding a stored value.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(258)
    }

    override fun onStatelessInit(data: Variant.Map) {
        super.onStatelessInit(data)
        val initData = data.copy()
        // The default bitmap is registered before setAvatarData and loadAvatar, so the fallback is
        // in place when loading begins.
        binding.receiverAvatar.setDefaultBitmapResources(com.tencent.wemeet.module.base.R.drawable.tmsdk_default_avatar_voip)
        binding.receiverAvatar.setAvatarData(initData)
        binding.receiverAvatar.loadAvatar()

        // These init-map values, keyed status_text, action_text, action_enable and nickname, are
        // later overwritten by the status and cancel-button bindings below.
        binding.invitationStatus.text = initData.getString("status_text")
        binding.btnCancel.text = initData.getString("action_text")
        binding.btnCancel.isEnabled = initData.getBoolean("action_enable")
        binding.receiverName.text = initData.getString("nickname")
    }

    /**
     * Both sets start empty and are filled in onFinishInflate; nothing in this class assigns null
     * to them, so the ?. calls only satisfy the nullable type.
     */
    private var portraitConstraints: ConstraintSet? = ConstraintSet()
    private var landscapeConstraints: ConstraintSet? = ConstraintSet()
    /**
     * Orientation at construction time; onConfigurationChanged compares against it to skip changes
     * that keep the same orientation.
     */
    private var orientation: Int = resources.configuration.orientation

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both sets snapshot the XML constraints of the invitation container; portraitConstraints
        // stays untouched, so rotating back restores the original layout, while
        // landscapeConstraints is edited in place.
        portraitConstraints?.clone(binding.invitation)
        landscapeConstraints?.clone(binding.invitation)

        // Covers a view inflated while already in landscape, since onConfigurationChanged fires
        // only on later changes; onFinishInflate itself runs only when this view is inflated from
        // XML.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeConstraints()
        }
    }

    override fun onViewModelAttached(viewModel: StatefulViewModel) {
        super.onViewModelAttached(viewModel)
        // Wired here rather than at init because the click calls getViewModel(), which needs an
        // attached view model.
        binding.btnCancel.setOnThrottleClickListener {
            getViewModel().handle(0)
        }
    }

    /**
     * Replaces the status text first set from status_text in onStatelessInit.
     */
    @VMProperty(name = 260800)
    fun onBindSenderStatus(status: String) {
        binding.invitationStatus.text = status
    }

    @VMProperty(name = 260802)
    fun onBindResponseText(text: String) {
        // Empty text returns early, so an empty update neither hides a toast already shown nor
        // touches the button.
        if (text.isEmpty()) {
            return
        }
        // A non-empty response shows the toast, gives the cancel button fixed colours and disables
        // it; nothing in this class reverts the colours, though onBindCancelAction can re-enable
        // the button.
        binding.toast.visibility = View.VISIBLE
        binding.tvToast.text = text
        binding.btnCancel.setBackgroundColor(Color.parseColor("#7D322E"))
        binding.btnCancel.setTextColor(Color.parseColor("#78817E"))
        binding.btnCancel.isEnabled = false
    }

    /**
     * Updates the cancel-button label first set from action_text.
     */
    @VMProperty(name = 260801)
    fun onBindCancelData(text: String) {
        binding.btnCancel.text = text
    }

    @VMProperty(name = 260803)
    fun onBindCancelAction(enable: Boolean) {
        // Can re-enable the button after onBindResponseText has disabled it.
        binding.btnCancel.isEnabled = enable
    }

    @VMProperty(name = 260805)
    fun onRingStateChanged(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        // Expects an is_ringing flag; a repeated true while already ringing is absorbed by the
        // guard in startRinging.
        if (data.getBoolean("is_ringing")) {
            startRinging()
        } else {
            stopRinging()
        }
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()

        // Stops any ringtone on detach so playback does not outlive the view model binding.
        stopRinging()
    }

    private fun stopRinging() {
        // Does nothing when no player exists; clearing the field lets the next startRinging build
        // a fresh player.
        ringtonePlayer?.stop()
        ringtonePlayer = null
    }

    private fun startRinging() {
        // Keeps at most one player: a second ringing update while one plays only logs.
        if (ringtonePlayer != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "already ringing", null, "unknown_file", "unknown_method", 0)
            return
        }

        // Built with the default ringtone for this context and default playback options.
        val player = RingtonePlayer(
            context,
            RingtonePlayer.default(context),
            PlaybackOptions.Default(),
            0
        )
        player.start()
        // Stored only after start() returns, so if start throws the field stays null and a later
        // call tries again.
        ringtonePlayer = player
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // An unchanged orientation, such as a size-only change, needs no relayout.
        if (orientation == newConfig.orientation) {
            return
        }
        orientation = newConfig.orientation
        // Orientations other than landscape and portrait update the stored value but leave the
        // current constraints in place.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeConstraints()
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitConstraints()
        }
    }

    // Rearranges the invitation layout for landscape orientation.
    private fun applyLandscapeConstraints() {
        // Edits the landscape set on every call; connect replaces an existing anchor on the same
        // side, so repeated calls give the same result.
        landscapeConstraints?.apply {
            connect(
                R.id.btnCancel,
                ConstraintSet.BOTTOM,
                R.id.invitation,
                ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_margin20)
            )
            // Linking both sides to the container centres the button horizontally.
            connect(R.id.btnCancel, ConstraintSet.LEFT, R.id.invitation, ConstraintSet.LEFT)
            connect(R.id.btnCancel, ConstraintSet.RIGHT, R.id.invitation, ConstraintSet.RIGHT)
            // Pinning top and bottom to the container centres receiverName vertically, and the
            // column hangs off it: receiver above, status and toast below.
            connect(R.id.receiverName, ConstraintSet.TOP, R.id.invitation, ConstraintSet.TOP)
            connect(R.id.receiverName, ConstraintSet.BOTTOM, R.id.invitation, ConstraintSet.BOTTOM)
            connect(R.id.receiverName, ConstraintSet.LEFT, R.id.invitation, ConstraintSet.LEFT)
            connect(R.id.receiverName, ConstraintSet.RIGHT, R.id.invitation, ConstraintSet.RIGHT)
            // clear removes every constraint on receiver, including the XML ones, so no old anchor
            // pulls against the new ones.
            clear(R.id.receiver)
            connect(R.id.receiver, ConstraintSet.BOTTOM, R.id.receiverName, ConstraintSet.TOP)
            connect(R.id.receiver, ConstraintSet.LEFT, R.id.invitation, ConstraintSet.LEFT)
            connect(R.id.receiver, ConstraintSet.RIGHT, R.id.invitation, ConstraintSet.RIGHT)
            constrainHeight(R.id.receiver, ConstraintSet.WRAP_CONTENT)
            constrainWidth(R.id.receiver, ConstraintSet.WRAP_CONTENT)
            // Avatar and ripple are sized from dimension resources and both centred inside
            // receiver, so they share one centre.
            constrainHeight(R.id.receiverAvatar, DensityUtil.dp2px(R.dimen.tmsdk_invitation_avatar))
            constrainWidth(R.id.receiverAvatar, DensityUtil.dp2px(R.dimen.tmsdk_invitation_avatar))
            connect(R.id.receiverAvatar, ConstraintSet.TOP, R.id.receiver, ConstraintSet.TOP)
            connect(R.id.receiverAvatar, ConstraintSet.BOTTOM, R.id.receiver, ConstraintSet.BOTTOM)
            connect(R.id.receiverAvatar, ConstraintSet.LEFT, R.id.receiver, ConstraintSet.LEFT)
            connect(R.id.receiverAvatar, ConstraintSet.RIGHT, R.id.receiver, ConstraintSet.RIGHT)
            constrainHeight(R.id.rippleView, DensityUtil.dp2px(R.dimen.tmsdk_invitation_avatar_anim))
            constrainWidth(R.id.rippleView, DensityUtil.dp2px(R.dimen.tmsdk_invitation_avatar_anim))
            connect(R.id.rippleView, ConstraintSet.TOP, R.id.receiver, ConstraintSet.TOP)
            connect(R.id.rippleView, ConstraintSet.BOTTOM, R.id.receiver, ConstraintSet.BOTTOM)
            connect(R.id.rippleView, ConstraintSet.LEFT, R.id.receiver, ConstraintSet.LEFT)
            connect(R.id.rippleView, ConstraintSet.RIGHT, R.id.receiver, ConstraintSet.RIGHT)
            connect(
                R.id.invitationStatus,
                ConstraintSet.TOP,
                R.id.receiverName,
                ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_margin4)
            )
            connect(R.id.invitationStatus, ConstraintSet.LEFT, R.id.invitation, ConstraintSet.LEFT)
            connect(R.id.invitationStatus, ConstraintSet.RIGHT, R.id.invitation, ConstraintSet.RIGHT)
            // toast is cleared like receiver so its portrait anchors do not survive, then placed
            // below invitationStatus.
            clear(R.id.toast)
            connect(
                R.id.toast,
                ConstraintSet.TOP,
                R.id.invitationStatus,
                ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_margin2)
            )
            connect(R.id.toast, ConstraintSet.LEFT, R.id.invitation, ConstraintSet.LEFT)
            connect(R.id.toast, ConstraintSet.RIGHT, R.id.invitation, ConstraintSet.RIGHT)
            // ivFail and tvToast form a row inside toast: the icon at its left edge, the text to
            // its right after a margin, both centred on the toast's height.
            connect(R.id.ivFail, ConstraintSet.LEFT, R.id.toast, ConstraintSet.LEFT)
            connect(R.id.ivFail, ConstraintSet.TOP, R.id.toast, ConstraintSet.TOP)
            connect(R.id.ivFail, ConstraintSet.BOTTOM, R.id.toast, ConstraintSet.BOTTOM)
            connect(
                R.id.tvToast,
                ConstraintSet.LEFT,
                R.id.ivFail,
                ConstraintSet.RIGHT,
                DensityUtil.dp2px(R.dimen.tmsdk_margin8)
            )
            connect(R.id.tvToast, ConstraintSet.TOP, R.id.toast, ConstraintSet.TOP)
            connect(R.id.tvToast, ConstraintSet.BOTTOM, R.id.toast, ConstraintSet.BOTTOM)
            // Nothing moves until applyTo pushes the set onto the invitation container.
            applyTo(binding.invitation)
        }
    }

    private fun applyPortraitConstraints() {
        // Reapplies the unmodified XML snapshot taken in onFinishInflate, undoing the landscape
        // edits.
        portraitConstraints?.applyTo(binding.invitation)
    }
}
