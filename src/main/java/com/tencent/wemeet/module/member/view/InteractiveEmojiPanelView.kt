/*
 * A constraint-layout panel bound to a view model that shows the interactive emoji grid and
 * applies view-model properties to it. onFinishInflate builds the binding and grid decoration and
 * raises initPending. onViewModelAttached then sends a one-time handle call, refreshes in-meeting
 * info and gives the grid a listener, and onViewModelDetached removes that listener. The property
 * methods toggle the panel's visibility and post an EventBus event, dim it when disabled, and fill
 * or hide the grid. The binding must exist before the view model attaches, because the attach,
 * detach and update paths all read it.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InteractiveEmojiPanelBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.event.EmojiPanelVisibilityEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import org.greenrobot.eventbus.EventBus

/**
 * 互动面板，用于展示和点击emoji
 * [InteractiveEmojiListView] 互动表情列表，显示各个表情，点击事件交给[EmojiActionListener]处理
 * @see [InteractiveEmojiListView]
 * @see [EmojiActionListener]
 */

@WemeetModule(name = "member")
internal class InteractiveEmojiPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {
    companion object {}

    override val viewModelMetadata = ViewModelMetadata(
        237505649
    )

    private var emojiIconCallback: EmojiActionListener? = null
    /**
     * Set after each inflation and cleared on the first attach after it, so the handle call below
     * is sent once per inflation rather than on every attach.
     */
    private var initPending = false


    /**
     * Reading this before onFinishInflate, for example in an early updateData or detach, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: InteractiveEmojiPanelBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = InteractiveEmojiPanelBinding.inflate(LayoutInflater.from(context), this, true)
        // The column count 6 matches the six-span GridLayoutManager in InteractiveEmojiListView.
        // The same item-size dimension is passed for both size arguments.
        binding.emojiList.addItemDecoration(
            EmojiGridDecoration(
                6,
                resources.getDimensionPixelSize(R.dimen.tmsdk_interactive_item_size),
                resources.getDimensionPixelSize(R.dimen.tmsdk_interactive_item_size),
            )
        )
        initPending = true
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        if (initPending) {
            getViewModel().handle(822933, Variant.ofBoolean(true))
            initPending = false
        }
        requestInMeetingInfo()
        binding.emojiList.setEmojiIconCallback(obtainEmojiIconCallback())
    }

    /**
     * The listener is created lazily and reused on each attach until detach clears it. The next
     * attach then builds a new CheckedChangeListener.
     */
    private fun obtainEmojiIconCallback(): EmojiActionListener? {
        if (emojiIconCallback == null) {
            emojiIconCallback = CheckedChangeListener(this)
        }
        return emojiIconCallback
    }

    override fun onViewModelDetached() {
        // Both references are cleared, so after detach the grid no longer holds this panel's
        // listener.
        emojiIconCallback = null
        binding.emojiList.setEmojiIconCallback(null)
    }

    // 控制整个VM下的可见
    @VMProperty(name = 840057)
    fun updateVisibleState(visible: Boolean) {
        ViewUtils.setVisible(this, visible)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu layout Prop_InMeetingEmojiReply_kBooleanInteractiveEmojiVisible=$visible", null, "unknown_file", "unknown_method", 0)
        // The event is posted on every call, even when the visibility has not changed.
        EventBus.getDefault().post(EmojiPanelVisibilityEvent(visible))
    }

    @VMProperty(name = 117885)
    fun updateState(enable: Boolean) {
        // A disabled panel is drawn at 40% opacity. This method changes only the opacity, not
        // touch handling.
        alpha = if (enable) 1f else 0.4f
    }

    private fun requestInMeetingInfo() {
        // The host activity must implement ProviderCallback, or the cast throws
        // ClassCastException. The returned provider is cast to InMeetingController the same way.
        val inMeetingController = ProviderRegistry.Request(InMeetingController::class.java)
            .get(getBaseActivity(this) as ProviderCallback) as InMeetingController
        inMeetingController.refreshInMeetingInfo()
    }

    @VMProperty(name = 899737)
    fun updateData(dataList: Variant.List) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "InteractiveEmojiPanelView updateData:$dataList", null, "unknown_file", "unknown_method", 0)
        }
        // An empty list hides the list and leaves the adapter's items unchanged; the panel's own
        // visibility stays with updateVisibleState.
        if (dataList.isEmpty()) {
            binding.emojiList.visibility = GONE
            return
        }
        // The list is shown again before it is filled, which undoes a GONE left by an earlier
        // empty update.
        binding.emojiList.visibility = VISIBLE
        binding.emojiList.getCastedAdapter().replaceAll(dataList.copy())
    }
}
