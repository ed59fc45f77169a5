/*
 * Shows a microphone icon whose layered drawable follows view-model state, and animates one
 * layer's level up and back down while audio data arrives. setImageDrawable splits a LayerDrawable
 * into idle, active and volume-level layers, plus optional speaking and interrupted layers, and
 * every later level write goes to those references. onStateChange picks the icon and layer levels
 * through updateAudioState. It then animates the level layer for state 2 and cancels the animation
 * otherwise. setUser forwards the mic show status and the user to the view model, or holds them
 * until onViewModelAttached when no model is attached yet.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.audio

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * 麦克风音量波浪动画.
 */
class MicAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageView(context, attrs, defStyle), MVVMView<StatefulViewModel> {

    /**
     * Levels use the Drawable 0..10000 scale. Volume 0..10 maps linearly onto 2800..10000, so the
     * animated level layer never drops below 2800.
     */
    companion object {
        // 音量级别范围.
        private val levelRange = 2800..10000

        // 音量范围.
        private val volumeRange = 0..10

        // 音量级别和音量一一对应系数. (2800 ~ 10000) 区间范围: 7200.
        private val levelPerVolume = (levelRange.last - levelRange.first) / (volumeRange.last - volumeRange.first)

        /**
         * updateAudioState compares these by value. onStateChange maps state 1 to None, state 3 to
         * Interrupted and any other state to Speaking.
         */
        enum class AudioState(val value: Int) {
            AudioStateNone(1), AudioStateNoneSpeaking(2), AudioStateNoneInterrupted(3);
        }

        enum class AudioReferenceType(private val value: Int) {
            AudioReferenceTypeToolbar(1), AudioReferenceTypeOther(2);
        }
    }

    /**
     * Counts audio-data samples so that only every 20th one is logged.
     */
    private var sampleCount = 0

    // 图标样式 : 1 默认图标, 2 成员列表图标.
    private var iconMapType: Int = 0

    /**
     * Holds a user received before a view model was attached. onViewModelAttached replays it and
     * clears it.
     */
    private var pendingUser: Variant.Map? = null

    private var micShowStatus: Int = 0

    /**
     * Holds the last level written to the level layer, either by the animator or by the off-screen
     * path. animateLevel compares against it and may start the next rise from it.
     */
    private var animLevel = 2800
    private var idleDrawable: Drawable? = null
    private var activeDrawable: Drawable? = null
    private var levelDrawable: Drawable? = null // 根据音量设置level.
    private var speakingDrawable: Drawable? = null
    private var interruptedDrawable: Drawable? = null

    /**
     * Each frame writes the animated value to the level layer, floored at 2800, and records it in
     * animLevel. With no level layer, nothing is recorded.
     */
    private val animator by lazy {
        ValueAnimator().apply {
            addUpdateListener {
                levelDrawable?.apply {
                    animLevel = maxOf(2800, it.animatedValue as Int)
                    level = animLevel
                }
            }
        }
    }

    /**
     * With the toolbar type, onStateChange never swaps the icon or changes layer levels. It only
     * drives the volume animation.
     */
    var mAudioReferenceType = AudioReferenceType.AudioReferenceTypeOther

    override val viewModelType get() = 23

    /**
     * Keyed by drawable resource id, so switching connect types reuses one instance per icon,
     * along with its layer levels.
     */
    private val drawableCache: MutableMap<Int, Drawable?> = mutableMapOf()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after XML inflation, so it only affects layers if the inflated source was a
        // LayerDrawable.
        init()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Layer order is fixed: 0 idle, 1 active, 2 volume level, 3 speaking, 4 interrupted. A
        // drawable that is not a LayerDrawable leaves the previous layer references in place.
        if (drawable is LayerDrawable) {
            idleDrawable = drawable.getDrawable(0)
            activeDrawable = drawable.getDrawable(1)
            levelDrawable = drawable.getDrawable(2)
            // With fewer than five layers, the speaking and interrupted references become null,
            // and later level writes to them are skipped.
            speakingDrawable = if (drawable.numberOfLayers >= 5) {
                drawable.getDrawable(3)
            } else {
                null
            }
            interruptedDrawable = if (drawable.numberOfLayers >= 5) {
                drawable.getDrawable(4)
            } else {
                null
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends the mic show status before the user, the same order as setUser, then resets the
        // status to 0.
        pendingUser?.let {
            getViewModel<StatefulViewModel>(this).handle(2, Variant.ofMap("mic_show_status" to micShowStatus))
            getViewModel<StatefulViewModel>(this).handle(1, it)
            pendingUser = null
            micShowStatus = 0
        }
    }

    /**
     * On a cache miss, a new drawable from the resource's constant state is stored. A null result
     * is stored too, but the elvis operator retries loading it on the next call.
     */
    private fun loadDrawable(id: Int): Drawable? =
        drawableCache[id]
            ?: ContextCompat.getDrawable(context, id)?.constantState?.newDrawable().also {
                drawableCache[id] = it
            }

    override fun onStateChange(value: Variant.Map) {
        // Updates without a data map are ignored entirely, including the animation cancel.
        val data = value.getMap("data") ?: return
        val state = value.getInt("state")
        // 更新 icon 图标
        if (mAudioReferenceType != AudioReferenceType.AudioReferenceTypeToolbar) {
            val connectType = data.getInt("connect_type")
            val audioMicState = when (state) {
                1 -> AudioState.AudioStateNone
                3 -> AudioState.AudioStateNoneInterrupted
                else -> AudioState.AudioStateNoneSpeaking
            }
            updateAudioState(connectType, audioMicState)
        }
        when (state) {
            2 -> {
                // 更新 麦克风的音量等级.
                val volume = data.getInt("volume")
                // The counter resets only on a logged sample above 1000, that is, at 1020.
                sampleCount++

                if (sampleCount % 20 == 0) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "mic data : $volume", null, "unknown_file", "unknown_method", 0)
                    if (sampleCount > 1000) {
                        sampleCount = 0
                    }
                }
                animateLevel(volume)
            }
            else -> {
                // Any state other than 2 stops the wave. The level layer keeps its last animated
                // value unless updateAudioState set it to 0.
                animator.cancel()
            }
        }
    }

    fun init() {
        setActiveState(true)
        // Starting look: idle and active layers shown, speaking and interrupted hidden, and the
        // level layer at its floor of 2800.
        speakingDrawable?.level = 0
        interruptedDrawable?.level = 0
        levelDrawable?.level = 2800
    }

    fun setMicShowStatus(micStatus: Int) {
        micShowStatus = micStatus
    }

    fun setUser(user: Variant.Map) {
        if (isViewModelAttached(this)) {
            getViewModel<StatefulViewModel>(this).handle(2, Variant.ofMap("mic_show_status" to micShowStatus))
            getViewModel<StatefulViewModel>(this).handle(1, user)
        } else {
            // Only the latest user is kept, so a later call overwrites an earlier pending one.
            pendingUser = user.copy()
        }
    }

    fun setIconMapType(type: Int) {
        iconMapType = type
    }

    fun updateAudioState(type: Int, state: AudioState) {
        when (iconMapType) {
            // Any other iconMapType or connect_type value keeps the current drawable and its
            // layers.
            1 -> {
                when (type) {
                    // 本地入会的麦克风状态图标.
                    1 -> setImageDrawable(loadDrawable(R.drawable.tmsdk_btn_in_meeting_mic_blue_anim_local))
                    // 拨号入会中PSTN状态的麦克风状态图标.
                    2 -> setImageDrawable(loadDrawable(R.drawable.tmsdk_btn_in_meeting_mic_blue_anim_pstn))
                }
            }
            2 -> {
                when (type) {
                    1 -> setImageDrawable(loadDrawable(R.drawable.tmsdk_btn_in_meeting_mic_blue_anim_userlist_local))
                    2 -> setImageDrawable(loadDrawable(R.drawable.tmsdk_btn_in_meeting_mic_blue_anim_userlist_pstn))
                }
            }
        }

        // The icon is set before the levels, so the writes below land on the layers of the
        // drawable just installed.
        when (state.value) {
            AudioState.AudioStateNoneSpeaking.value -> {
                speakingDrawable?.level = 0
                interruptedDrawable?.level = 0
                setActiveState(true)
            }
            AudioState.AudioStateNoneInterrupted.value -> {
                setActiveState(false)
                levelDrawable?.level = 0
                speakingDrawable?.level = 0
                // Interrupted: idle, active and level layers are hidden, and only the interrupted
                // layer is at full level.
                interruptedDrawable?.level = 10000
            }
            AudioState.AudioStateNone.value -> {
                setActiveState(false)
                levelDrawable?.level = 0
                // None: the speaking layer is at full level, and idle, active, level and
                // interrupted layers are hidden.
                speakingDrawable?.level = 10000
                interruptedDrawable?.level = 0
            }
            else -> {
                setActiveState(false)
                levelDrawable?.level = 0
            }
        }
    }

    private fun setActiveState(active: Boolean) {
        // Idle and active layers are always switched together to the same level.
        idleDrawable?.level = if (active) 10000 else 0
        activeDrawable?.level = if (active) 10000 else 0
    }

    /**
     * 自定义音量动画.
     *
     * @param volume 音量,根据音量切换level,在(0 ~ 10)之间.
     */
    private fun animateLevel(volume: Int) {
        // Each volume step adds 720, so volume 5 gives 720*5+2800 = 6400.
        val level = levelPerVolume * volume + 2800

        // Skips a restart when the running animation is exactly at that level.
        if (animLevel == level && animator.isRunning) {
            return
        }
        // 不可见时直接设置level,不做动画.
        if (!ViewUtils.isShownOnScreen(this)) {
            levelDrawable?.level = level
            animLevel = level
            return
        }
        animator.apply {
            if (!isRunning) {
                // An idle animator has already fallen back to 2800, so the next rise starts there.
                animLevel = 2800
            }
            // Only a higher target restarts the animation. A lower or equal one lets the current
            // fall continue.
            if (animLevel < level) {
                cancel()

                // Rises to the target and falls back to the 2800 floor in one run.
                setIntValues(animLevel, level, 2800)

                val maxDelta = (level - 2800).toFloat()
                val curDelta = (level - animLevel).toFloat()
                // Duration scales with how much of the rise is left. From 2800 to 6400 it is
                // 250+250*3600/3600 = 500 ms; from 4600 to 6400 it is 250+250*1800/3600 = 375 ms.
                duration = 250 + (250 * (curDelta / maxDelta)).toLong()

                start()
            }
        }
    }
}
