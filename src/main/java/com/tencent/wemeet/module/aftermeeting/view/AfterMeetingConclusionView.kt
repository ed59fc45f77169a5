/*
 * Renders the end-of-meeting conclusion screen from data that a view model pushes into the methods
 * annotated with VMProperty, which toggle, fill and wire up the bound child views. The content
 * list depends on earlier state: onArrayContentList shows rows only after onMapUiData has set
 * showDefaultUi to false, so a list that arrives first stays hidden. The MVVM framework clears
 * extension views in onChildViewsChangedStart and then adds them one by one through
 * onChildViewsChangedIterate into the record container. Taps on the membership link, the bottom
 * banner and list rows go back to the view model as handle calls in viewModelScope. Toolbar height
 * updates resize the top spacer.
 */
package com.tencent.wemeet.module.aftermeeting.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.api.AfterMeetingConclusionProvider
import com.tencent.wemeet.module.aftermeeting.R
import com.tencent.wemeet.module.aftermeeting.binding.ConclusionBinding
import com.tencent.wemeet.module.aftermeeting.binding.OperationItemBinding
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.dp
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import com.tencent.wemeet.uikit.R as UikitR
import com.tencent.wemeet.uikit.uiutil.computeWithTextWidth
import kotlinx.coroutines.launch

@WemeetModule(name = "after_meeting")
class AfterMeetingConclusionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AfterMeetingConclusionProvider,
    MVVMViewGroup {

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(788424581)
    }

    /**
     * Inflating with attachToParent set to true makes the layout's views children of this
     * LinearLayout during construction, so every later callback can use the binding fields.
     */
    private val binding = ConclusionBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each row is inflated from the operation item layout and wrapped in an OperationViewHolder.
     * The rows themselves come from replaceAll in onArrayContentList.
     */
    private val operationAdapter = FunctionalAdapter(
        factory = { OperationViewHolder(it) },
        layoutID = R.layout.tmsdk_wm_after_meeting_operation_item
    )

    /**
     * Last height applied to the top spacer, used to skip repeated identical updates. Because it
     * starts at 0, a first update with height 0 is skipped as unchanged.
     */
    private var toolBarHeight = 0
    /**
     * Starts true, so a content list pushed before any UI data is hidden. Each onMapUiData call
     * overwrites it.
     */
    private var showDefaultUi = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Android calls onFinishInflate after this view is inflated from XML, so the list gets its
        // layout manager and adapter only on that path.
        binding.rvBenefit.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = operationAdapter
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Every intercepted event (down, each move, up) launches its own coroutine that notifies
        // the view model once the view is attached.
        viewModelScope.launchWhenAttached {
            viewModel.handle(772046380)
        }
        // Returning the default result keeps touches flowing to the children; this hook only
        // observes them.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onChildViewsChangedIterate(item: ExtensionViewItem, group: ViewGroup) {
        // The cast assumes the framework passes this view type as the group; any other ViewGroup
        // throws ClassCastException.
        addExtensionView(item, group as AfterMeetingConclusionView)
    }

    fun addExtensionView(item: ExtensionViewItem, parent: AfterMeetingConclusionView) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "WaitRoomAdContainerView extension_id:${item.properties.extensionId()}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Only the record extension id is placed; items with any other id are silently dropped.
        when (item.properties.extensionId()) {
            "extension:after_meeting.record" -> {
                (item.view).apply {
                    // The params are created as WRAP_CONTENT and then overwritten, so the
                    // extension fills the record container in both directions and is centered
                    // horizontally.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        width = LayoutParams.MATCH_PARENT
                        height = LayoutParams.MATCH_PARENT
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    binding.afterMeetingRecordContainerView.addView(this, params)
                }
            }
        }
    }

    override fun onChildViewsChangedStart() {
        // Clearing first keeps views from piling up when the framework re-sends the same extension
        // set.
        binding.afterMeetingRecordContainerView.removeAllViews()
    }

    @VMProperty(name = 400028)
    fun onMapUiData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "UiData $data", null, "unknown_file", "unknown_method", 0)
        showDefaultUi =
            data.getBoolean("AfterMeetingConclusionUiDataFields_kBooleanShowDefaultUi")
        // Default mode shows the blank placeholder with the standard end-of-meeting title and
        // hides every detail section, including the benefit list.
        if (showDefaultUi) {
            binding.tvTitle.text = context.getString(BaseR.string.tmsdk_meeting_end_title)
            setViewsVisible(listOf(binding.blank, binding.blankContent), true)
            setViewsVisible(
                listOf(
                    binding.llLimitTime,
                    binding.llTime,
                    binding.afterMeetingRecordContainerView,
                    binding.rvBenefit
                ), false
            )
        } else {
            // Detailed mode reads each string with a has check and falls back to "". An empty
            // result hides the matching view, so absent fields leave no empty labels.
            setViewsVisible(listOf(binding.blank, binding.blankContent), false)
            setViewsVisible(
                listOf(
                    binding.llTime,
                    binding.afterMeetingRecordContainerView,
                    binding.rvBenefit
                ), true
            )
            binding.tvTitle.text =
                if (data.has("AfterMeetingConclusionUiDataFields_kStringTitle")) {
                    data.getString("AfterMeetingConclusionUiDataFields_kStringTitle")
                } else ""
            val limitTime =
                if (data.has("AfterMeetingConclusionUiDataFields_kStringPayContentText")) {
                    data.getString("AfterMeetingConclusionUiDataFields_kStringPayContentText")
                } else ""
            // llLimitTime is not in the list made visible above; its visibility depends only on
            // whether the pay text is present.
            binding.llLimitTime.setVisible(limitTime.isNotEmpty())
            binding.tvContinueMeeting.text = limitTime
            binding.tvContinueMeeting.setVisible(limitTime.isNotEmpty())
            val memberShip = if (data.has("AfterMeetingConclusionUiDataFields_kStringPayLinkText")) {
                data.getString("AfterMeetingConclusionUiDataFields_kStringPayLinkText")
            } else ""
            // Both widths are measured with the paint of the TextView that will draw each string,
            // so font size and style are taken into account.
            val haveTimeWidth = binding.tvContinueMeeting.computeWithTextWidth(limitTime)
            val continueMeetingWidth = binding.tvMemberShip.computeWithTextWidth(memberShip)
            // The membership link sits beside the pay text when both fit on one line, otherwise below it.
            val canSingleLine =
                (DeviceUtil2.getScreenWidth() - (haveTimeWidth + continueMeetingWidth)) > 70f.dp
            // Example: on a 1080 px screen with widths of 600 and 300, 180 px remain. If 70dp
            // equals 210 px on that device, the test fails and the link moves to the bottom view.
            if (canSingleLine) {
                binding.tvMemberShip.text = memberShip
                binding.tvMemberShip.setVisible(memberShip.isNotEmpty())
                binding.tvMemberShipBottom.setVisible(false)
                val memberDrawable = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.tmsdk_wm_after_meeting_member_icon,
                    null
                )
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon
                // is sized here to a square of the dimen_12 pixel offset.
                memberDrawable?.setBounds(
                    0,
                    0,
                    resources.getDimensionOffset(UikitR.dimen.tmsdk_uikit_dimen_12),
                    resources.getDimensionOffset(UikitR.dimen.tmsdk_uikit_dimen_12)
                )
                binding.tvMemberShip.setCompoundDrawables(null, null, memberDrawable, null)
                // The inline and bottom variants report the same action to the view model; only
                // the view that holds the text gets the listener and the icon.
                binding.tvMemberShip.setOnThrottleClickListener {
                    viewModelScope.launch {
                        viewModel.handle(32538376)
                    }
                }
            } else {
                // Fallback layout: the text and icon move to the bottom view and the inline view
                // is hidden, so the link never appears twice.
                binding.tvMemberShipBottom.text = memberShip
                binding.tvMemberShipBottom.setVisible(memberShip.isNotEmpty())
                binding.tvMemberShip.setVisible(false)
                val memberDrawable = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.tmsdk_wm_after_meeting_member_icon,
                    null
                )
                memberDrawable?.setBounds(
                    0,
                    0,
                    resources.getDimensionOffset(UikitR.dimen.tmsdk_uikit_dimen_12),
                    resources.getDimensionOffset(UikitR.dimen.tmsdk_uikit_dimen_12)
                )
                binding.tvMemberShipBottom.setCompoundDrawables(null, null, memberDrawable, null)
                binding.tvMemberShipBottom.setOnThrottleClickListener {
                    viewModelScope.launch {
                        viewModel.handle(32538376)
                    }
                }
            }
            val startTime = if (data.has("AfterMeetingConclusionUiDataFields_kStringStartTime")) {
                data.getString("AfterMeetingConclusionUiDataFields_kStringStartTime")
            } else ""
            binding.tvStartTime.text = startTime
            binding.tvStartTime.setVisible(startTime.isNotEmpty())
            val duration = if (data.has("AfterMeetingConclusionUiDataFields_kStringMeetingDuration")) {
                data.getString("AfterMeetingConclusionUiDataFields_kStringMeetingDuration")
            } else {
                ""
            }
            binding.tvDuration.text = duration
            // Each divider is shown or hidden with its value, so no separator is left without a
            // value beside it.
            setViewsVisible(listOf(binding.tvDuration, binding.dividerDuration), duration.isNotEmpty())
            val participantNumber =
                if (data.has("AfterMeetingConclusionUiDataFields_kStringParticipant")) {
                    data.getString("AfterMeetingConclusionUiDataFields_kStringParticipant")
                } else {
                    ""
                }
            binding.tvParticipantsNumber.text = participantNumber
            setViewsVisible(
                listOf(binding.tvParticipantsNumber, binding.dividerParticipants),
                participantNumber.isNotEmpty()
            )
        }
    }

    /**
     * Thin wrapper over getDimensionPixelOffset, which truncates the pixel size to an int instead
     * of rounding it.
     */
    private fun Resources.getDimensionOffset(id: Int): Int = getDimensionPixelOffset(id)

    @VMProperty(name = 119650)
    fun onArrayContentList(data: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ContentList $data", null, "unknown_file", "unknown_method", 0)
        val contentList = data.copy()
        // Rows are shown only when the list is non-empty and detailed mode is active. Otherwise
        // the list is hidden, but its adapter keeps the rows from the last replaceAll.
        if (contentList.isNotEmpty() && !showDefaultUi) {
            if (SplitWindowManager.isExpandedScreen()) {
                // The 375dp width is set only on expanded screens; nothing in this view sets the
                // width back afterwards.
                binding.rvBenefit.layoutParams.width = 375f.dp
            }
            setViewsVisible(listOf(binding.rvBenefit), true)
            // Each element is read as a map. A missing content or icon field becomes "" and a
            // missing type becomes 0.
            operationAdapter.replaceAll(
                contentList.mapIndexed { index, variant ->
                    val content =
                        if (variant.asMap()
                                .has("AfterMeetingConclusionContentListFields_kStringItemContent")
                        ) {
                            variant.asMap()
                                .getString("AfterMeetingConclusionContentListFields_kStringItemContent")
                        } else {
                            ""
                        }
                    val iconUrl =
                        if (variant.asMap()
                                .has("AfterMeetingConclusionContentListFields_kStringItemIconUrl")
                        ) {
                            variant.asMap()
                                .getString("AfterMeetingConclusionContentListFields_kStringItemIconUrl")
                        } else {
                            ""
                        }
                    val itemType =
                        if (variant.asMap()
                                .has("AfterMeetingConclusionContentListFields_kIntegerItemType")
                        ) {
                            variant.asMap()
                                .getInt("AfterMeetingConclusionContentListFields_kIntegerItemType")
                        } else 0
                    // showLine is false only for the last element. For example, three items draw
                    // divider lines under indexes 0 and 1 but not under index 2.
                    OperationItem(content, iconUrl, itemType, index != contentList.lastIndex)
                }
            )
        } else {
            setViewsVisible(listOf(binding.rvBenefit), false)
        }
    }

    @VMProperty(name = 971170)
    fun onMapBottomBannerData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "BottomBannerData $data", null, "unknown_file", "unknown_method", 0)
        // Unlike onMapUiData, these reads have no has check. An empty jump text hides the whole
        // banner whatever the icon URL holds.
        val jumpText =
            data.getString("AfterMeetingConclusionBottomBannerDataFields_kStringJumpText")
        val iconUrl = data.getString("AfterMeetingConclusionBottomBannerDataFields_kStringIconUrl")
        if (jumpText.isEmpty()) {
            setViewsVisible(listOf(binding.llTan), false)
        } else {
            setViewsVisible(listOf(binding.llTan), true)
            binding.tvTan.text = jumpText
            viewModelScope.launch {
                // The icon load is started from a coroutine in viewModelScope rather than directly
                // in this callback.
                Glide.with(context).load(iconUrl).into(binding.ivTan)
            }
            binding.llTan.setOnThrottleClickListener {
                viewModelScope.launch {
                    viewModel.handle(689905128)
                }
            }
        }
    }

    @VMProperty(name = 350093)
    fun onCloseConclusionView(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "close view $data", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * GONE rather than INVISIBLE, so hidden sections give up their space in the layout.
     */
    private fun setViewsVisible(views: List<View>, visible: Boolean) {
        views.forEach {
            if (visible) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun setToolBarHeight(height: Int) {
        TODO("收到toolbar的高度")
    }

    override fun updateToolbarHeight(height: Int) {
        // Repeated identical heights return early, which avoids a relayout for each duplicate
        // update.
        if (toolBarHeight == height) { return }
        toolBarHeight = height
        // The cast needs top to stay a direct child of a ConstraintLayout, otherwise it throws
        // ClassCastException.
        val layoutParams = binding.top.layoutParams as ConstraintLayout.LayoutParams
        // The new height takes effect only after requestLayout triggers a fresh measure and layout
        // pass.
        layoutParams.height = height
        requestLayout()
    }

    /**
     * Row model for the benefit list. itemType is sent back to the view model on click, and
     * showLine controls the row's bottom divider.
     */
    data class OperationItem(
        val content: String,
        var iconUrl: String,
        var itemType: Int,
        var showLine: Boolean,
    )

    /**
     * An inner class, so each holder can reach the enclosing view's viewModelScope and viewModel
     * when binding and on click.
     */
    private inner class OperationViewHolder(
        itemView: View
    ) : BindableViewHolder<OperationItem>(itemView) {

        private val binding = OperationItemBinding.bind(itemView)

        override fun bindItem(position: Int, item: OperationItem) {
            binding.tvOperationItem.text = item.content
            binding.line.setVisible(item.showLine)
            // Glide ties a request to its ImageView, so rebinding a recycled holder replaces the
            // earlier icon load instead of stacking a second one.
            viewModelScope.launch {
                Glide.with(itemView.context).load(item.iconUrl).into(binding.ivOperationItem)
            }
            // The click passes the row's itemType as an Int variant, which is 0 when the field was
            // missing.
            itemView.setOnThrottleClickListener {
                viewModelScope.launch {
                    viewModel.handle(90064271, Variant.ofInt(item.itemType))
                }
            }
        }
    }
}
