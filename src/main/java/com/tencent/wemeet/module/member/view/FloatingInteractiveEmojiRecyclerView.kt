/*
 * Shows interactive emojis in a six-column grid bound to a view model, whose VMProperty methods
 * push the item list, visibility, enabled look and animation requests into the view. Each row is a
 * Variant map whose image path, vip flags and emoji id drive EmojiViewHolder, which also hands
 * each item view a FloatingEmojiItemBinder. When the view model attaches, the view sends it a
 * false flag and creates the FloatingEmojiSender held in itemTouchCallback. Each child added to
 * the grid gets its margins set for the current orientation.
 */
package com.tencent.wemeet.module.member.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.FloatingEmojiItemBinding
import com.tencent.wemeet.module.member.view.itemview.FloatingEmojiItemView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter as BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.event.InteractiveVisibleEvent
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "member")
class FloatingInteractiveEmojiRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), MVVMStatefulView {
    /**
     * Starts with an empty list, and updateData later swaps in copies of view-model lists.
     */
    private val mAdapter: BindableAdapter<Variant> =
        BindableAdapter({ EmojiViewHolder(it) }, R.layout.tmsdk_item_floating_emoij_view, Variant.newList())

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(237505649)
    }

    inner class EmojiViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        private val binding: FloatingEmojiItemBinding = FloatingEmojiItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: Variant) {
            val map = item.asMap().copy()
            // A missing png_path key becomes an empty string, which the blank check below turns
            // into a hidden image.
            val pngPath = if (map.has("png_path")) map.getString("png_path") else ""
            if (pngPath.isNotBlank()) {
                binding.emojiImage.visibility = VISIBLE

                ImageLoader.with(context)
                    .load(pngPath)
                    .into(binding.emojiImage)
            } else {
                binding.emojiImage.visibility = GONE
            }

            binding.vipIcon.apply {
                val isMe = map.getBoolean("is_vip")
                // The second flag is only read when the first one is set
                val showVipIcon = isMe && map.getBoolean("show_vip_icon")
                tag = showVipIcon
                visibility = if (showVipIcon) VISIBLE else GONE
            }

            val emojiId = map.getString("emoji_id")
            // A new binder is set on every bind, so a recycled view gets the position and emoji id
            // of its current item.
            binding.emojiItem().setInteractiveCallback(
                FloatingEmojiItemBinder(
                    this@FloatingInteractiveEmojiRecyclerView, this, position, emojiId
                )
            )
        }
    }

    init {
        adapter = mAdapter
        layoutManager = GridLayoutManager(context, 6)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends a false Boolean to the view model as soon as it is attached, before the touch
        // callback exists.
        viewModel.handle(
            822933, Variant.ofBoolean(false)
        )
        // itemTouchCallback stays null until a view model attaches.
        itemTouchCallback = FloatingEmojiSender(this)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child == null) {
            return
        }
        // Only children with margin layout params can have their margins adjusted.
        if (child.layoutParams !is ViewGroup.MarginLayoutParams) {
            return
        }
        val lp = child.layoutParams as ViewGroup.MarginLayoutParams
        adjustItemMargins(child, lp)
    }

    private fun adjustItemMargins(view: View, lp: ViewGroup.MarginLayoutParams) {
        if (view is FloatingEmojiItemView) {
            // Orientation is read when the child is added, so children added earlier keep the
            // margins chosen then.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.adjustLandscape(lp)
            } else {
                view.adjustPortrait(lp)
            }
        }
    }

    var itemTouchCallback: ViewActionCallback? = null
        private set

    @VMProperty(name = 840057)
    fun updateVisibleState(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
        // Each call posts InteractiveVisibleEvent with the same flag, even when the visibility did
        // not change.
        EventBus.getDefault().post(InteractiveVisibleEvent(visible))
    }

    @VMProperty(name = 899737)
    fun updateData(dataList: Variant.List) {
        // An empty list leaves the current items and visibility as they are and does not clear the
        // grid.
        if (dataList.isEmpty()) return
        // New data forces the grid visible even if updateVisibleState hid it earlier.
        visibility = VISIBLE
        adapter.apply {
            (this as BindableAdapter<Variant>).replaceAll(dataList.copy())
        }
    }

    // Plays the pulse animation on the emoji whose id is the adapter position
    @VMProperty(name = 287460)
    fun startAnim(data: Variant.Map) {
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "floating interactive emoji start anim data:${data}", null,
                "unknown_file", "unknown_method", 0
            )
        }
        // The id arrives as a string: "3" targets position 3, while "abc" throws, is logged and
        // ends the call.
        val emojiId = try {
            data.getString("InMeetingEmojiReplyEmojiMultiClickAnimationFields_kStringEmojiId")
                .toInt()
        } catch (e: Exception) {
            if (BaseSDKContext.instance.isFeatureEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "format emoji id to int exception", null,
                    "unknown_file", "unknown_method", 0
                )
            }
            return
        }
        // Ids outside 0 until itemCount are dropped, and a valid id whose holder is off screen
        // finds no holder, so nothing animates.
        if (emojiId < 0 || emojiId >= mAdapter.itemCount) return

        (findViewHolderForAdapterPosition(emojiId) as EmojiViewHolder?)?.run {
            this.itemView.findViewById<View>(R.id.shape).let {
                it.visibility = View.VISIBLE
                playPulseAnimation(it)
            }
        }
    }

    private fun playPulseAnimation(view: View) {
        val animatorSet = AnimatorSet()

        // The pivot sits at half the icon size so the scale grows from the icon's center.
        view.pivotX = DensityUtil.dp2px(R.dimen.tmsdk_interactive_icon_size) / 2f
        view.pivotY = DensityUtil.dp2px(R.dimen.tmsdk_interactive_icon_size) / 2f

        // Both axes scale together from 90% to full size over 300 ms.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.0f)
            .setDuration(300),
            ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.0f)
                .setDuration(300))
        animatorSet.start()

        animatorSet.addListener(HideAfterAnimationListener(view))
    }

    @VMProperty(name = 117885)
    fun updateState(enable: Boolean) {
        // The disabled state only dims the grid to 40% opacity, and touches are not blocked here.
        alpha = if (enable) 1.0f else 0.4f
    }
}
