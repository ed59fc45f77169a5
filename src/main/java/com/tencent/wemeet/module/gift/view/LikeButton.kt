/*
 * Renders a like button whose icon, count label and visibility are driven by view model
 * properties, and reports presses and animation ends back to the view model. A press scales the
 * view up over 100 ms and sends one event; a release or cancel reverses the scale and sends
 * another. The action entry and the animation player are handed in through setActionEntry and
 * bindPlayer, and updates for either are dropped until then. Child views are looked up in
 * onFinishInflate, so before inflation the count text is not shown and the label height is 0.
 */
package com.tencent.wemeet.module.gift.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.LikeAnimPlayer
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlinx.coroutines.launch
import org.libpag.PAGView

/**
 * 点赞按钮
 */
@WemeetModule(name = "member")
class LikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(context, attrs, style),
    ActionEntryProvider, ActionEntryProvider.Listener, MVVMView<StatefulViewModel>, LikeAnimPlayer.LikeAnimPlayerListener {

    /**
     * Toggled only by ON_STOP and ON_START; other lifecycle events leave it unchanged.
     */
    private var stopped = false

    private var likeIcon: ImageView? = null
    private var likeCount: TextView? = null
    private var likePlayer: LikeAnimPlayer? = null
    /**
     * Built once at construction and reused for every press; start and reverse run the same
     * animator in both directions.
     */
    private var scaleAnimator = createScaleAnimator()
    private var entry: ActionEntryProvider.ActionEntry? = null

    override val viewModelType: Int get() {
        return 1029672455
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_STOP) {
            stopped = true
        } else if (event == Lifecycle.Event.ON_START) {
            stopped = false
        }
    }

    override fun bindPlayer(player: LikeAnimPlayer) {
        likePlayer = player
        // Only the animation end is acted on: it reports true to the view model from a coroutine
        // in viewModelScope, and the other callbacks are empty.
        likePlayer!!.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationEnd(view: PAGView?) {
                viewModelScope.launch {
                    viewModel.handle(1068018, Variant.ofBoolean(true))
                }
            }

            override fun onAnimationCancel(view: PAGView?) {
            }

            override fun onAnimationRepeat(view: PAGView?) {
            }

            override fun onAnimationStart(view: PAGView?) {
            }

            override fun onAnimationUpdate(view: PAGView?) {
            }

        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Either lookup gives null if the layout lacks that id, and every later use is
        // null-checked.
        likeIcon = findViewById(R.id.likeIcon)
        likeCount = findViewById(R.id.likeCount)
    }

    private fun createScaleAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 100L
            addUpdateListener(::updateScale)
        }
    }

    private fun updateScale(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Maps progress 0..1 to scale 1.0..1.1, for example 0.5 gives 1.05; scaleX and scaleY stay
        // equal.
        val scale = 1.0f + (1.1f - 1.0f) * value
        scaleX = scale
        scaleY = scale
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null)
            return false
        // Returning true for ACTION_DOWN keeps the gesture's later events coming here, so the
        // release reverses the scale. A cancelled touch reports the same event as a release.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scaleAnimator.start()
                viewModel.handle(1072382)
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scaleAnimator.reverse()
                viewModel.handle(528413)
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    @VMProperty(name = 650355)
    fun onLikeEntranceUpdate(isVisible: Boolean) {
        // entry and likePlayer stay null until setActionEntry and bindPlayer run, and updates for a
        // missing one are dropped.
        entry?.setVisible(isVisible)
        likePlayer?.let { ViewUtils.setVisible(it, isVisible) }
    }

    @VMProperty(name = 770710)
    fun setEnableLog(enable: Boolean) {
        // Sets a flag on LikeAnimPlayer itself rather than on this button's bound player.
        LikeAnimPlayer.setEnableLog(enable)
    }

    @VMProperty(name = 897189)
    fun onLikeCountUpdate(text: String) {
        // Dropped when the count view was not found.
        likeCount?.text = text
    }

    @VMProperty(name = 1019520)
    fun onLikeIconDisable(isDisable: Boolean) {
        // The enabled state restores the same selector that setActionEntry sets.
        entry?.setIconRes(
            when (isDisable) {
                true -> {
                    com.tencent.wemeet.module.base.R.drawable.tmsdk_video_like_disable
                }
                false -> {
                    com.tencent.wemeet.module.base.R.drawable.tmsdk_like_icon_selector
                }
            }
        )
    }

    @VMProperty(name = 234403)
    fun onLayerInfo(params: Variant.Map) {
        // Dropped until bindPlayer has supplied a player.
        likePlayer?.playParams(params)
    }

    override fun onIconDrawableChanged(host: View, drawable: Drawable?) {
        // Copies the entry's icon drawable into the local image view; a null drawable clears it.
        likeIcon?.setImageDrawable(drawable)
    }

    override fun getLabelHeight(): Int {
        // Returns 0 before the count view exists; otherwise top margin plus bottom margin plus
        // height, for example 4 + 4 + 20 gives 28.
        val countView = likeCount ?: return 0
        return ViewUtils.getTopMargin(countView) + ViewUtils.getBottomMargin(countView) + countView.height
    }

    override fun setActionEntry(entry: ActionEntryProvider.ActionEntry) {
        // The view and default icon are bound before the entry is stored.
        entry.bindView(this)
        entry.setIconRes(com.tencent.wemeet.module.base.R.drawable.tmsdk_like_icon_selector)
        this.entry = entry
    }
}
