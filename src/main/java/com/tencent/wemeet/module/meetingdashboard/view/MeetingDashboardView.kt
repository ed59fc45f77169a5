/*
 * Shows a meeting dashboard as a view group that a stateful view-model drives through the
 * @VMProperty callbacks, each of which writes its map's values into the inflated binding. The
 * meeting-list callback keeps a copy of the list and builds one MeetingDashboardFragment per
 * entry. It then hands them to MeetingInfoPagerAdapter and the tab layout, and refreshes tab
 * styling, the pay guide and the container height from the entry at selectedIndex. Orientation
 * decides between a vertical stack whose height comes from the selected entry's content and a
 * fixed-width side panel with scrolling. Clicks meet in onClick, which launches work in the
 * view-model scope to close the screen, copy the stored code or URL, or forward the tap to
 * view-model calls.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.meetingdashboard.R
import com.tencent.wemeet.module.meetingdashboard.databinding.MeetingDashboardBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setPaddingBottom
import com.tencent.wemeet.sdk.view.setVisible

import kotlinx.coroutines.launch

/**
 * The view is registered as a module, and its own onClick handler is passed as the click target
 * for most child views, so taps are told apart only by view id.
 */
@WemeetModule(name = "meeting_dashboard")
class MeetingDashboardView : LinearLayout, View.OnClickListener, MVVMViewGroup {


    @PublishedApi internal val binding: MeetingDashboardBinding =
        MeetingDashboardBinding.inflate(LayoutInflater.from(context), this)


    /**
     * Set by onMeetingItem when its copy key is present and by onCopyMeetingCodeText, so whichever
     * runs last wins. It stays null until then, and while it is null the copy button does nothing.
     */
    private var meetingCodeForCopy: String? = null

    /**
     * Set only by onMeetingItem and only when its key is present, so an update without the key
     * keeps the previous URL. While it is null, the link click copies nothing.
     */
    private var meetingUrlForCopy: String? = null

    /**
     * Delegates with null attributes, which ends in the three-argument constructor.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Delegates with a default style attribute of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor ends here; the binding field is initialized after this super call returns.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Replaced on every non-empty list update and null until the first one arrives.
     */
    @PublishedApi internal var pagerAdapter: MeetingInfoPagerAdapter? = null

    // The view-model calls made from the view's scope
    private val vm = MeetingDashboardViewModelCalls(this)


    /**
     * 当前选择的会议
     */
    var selectedIndex:Int = 0

    /**
     * 会议列表
     */
    internal lateinit var mArrayMeetingInfoList: Variant.List

    /**
     * 用来存放fragment的集合
     */
    private val fragments: MutableList<MeetingDashboardFragment> = ArrayList()


    /**
     * Builds a new metadata object from the fixed id on each access.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(455463009)
    }

    /**
     * Adds nothing to the inherited attach handling.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    /**
     * ViewModel释放回调
     */
    override fun onViewModelDetached() {
        // Detaching the view-model also drops the tab listener that onFinishInflate added, so tab
        // changes after this point no longer reach the dashboard.
        super.onViewModelDetached()
        // The listener is added only in onFinishInflate, so re-attaching a view-model later does
        // not restore it.
        binding.meetingDashboardTabLayout.clearOnTabSelectedListeners()
    }

    /**
     * Applies the orientation layout before adding the tab listener. At this point no meeting list
     * exists yet, so the portrait path skips the size computation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateLayoutForOrientation()
        addTabSelectedListener()
    }

    /**
     * Reads the orientation from resources.configuration rather than from newConfig, and
     * re-applies the whole layout for it.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        updateLayoutForOrientation()
    }
    /**
     * Any orientation value other than portrait, including undefined, takes the landscape layout.
     */
    private fun updateLayoutForOrientation() {
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout()
        } else {
            applyLandscapeLayout()
        }
    }

    /**
     * 竖屏布局更改
     */
    private fun applyPortraitLayout() {
        // Portrait stacks the outer view above the content container and pushes both to the
        // bottom.
        binding.contentLayout.orientation = LinearLayout.VERTICAL
        binding.contentLayout.gravity = Gravity.BOTTOM
        // A height of 0 with weight 1 lets the outer view take all space left above the container,
        // which gives a large tap area that closes the dashboard.
        binding.meetingDashboardOuterView.layoutParams =
            LinearLayout.LayoutParams(MATCH_PARENT, 0).apply {
                weight = 1f
            }
        binding.containerLayout.layoutParams.width = MATCH_PARENT
        // Starts from a fixed dimension height, which the content-based height replaces once a
        // meeting list has been received.
        binding.containerLayout.layoutParams.height =
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_560)
        // The lateinit list is not assigned before the first non-empty list callback, so without
        // this guard the first layout pass from onFinishInflate would throw.
        if(this::mArrayMeetingInfoList.isInitialized && mArrayMeetingInfoList.sizeDeprecated() > 0){
            updateContainerSize()
        }
        binding.containerLayout.background =
            this.getDrawable(R.drawable.tmsdk_wm_meeting_dashboard_bg)
        // Padding order is left, top, right, bottom; the two orientations use different dimension
        // resources for left and top.
        binding.paddingLayout.setPadding(
            DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_16),
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_28),
            DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_16),
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_0)
        )
        // Portrait uses a flat colour for the indicator strip, while landscape uses a drawable.
        binding.meetingDashboardIndicatorContainer.background = ColorDrawable().apply {
            color = this@MeetingDashboardView.getColor(R.color.tmsdk_wm_meeting_dashboard_color_ffffff)
        }
        // The three bottom paddings are reset to the zero dimension because landscape sets them to
        // a nonzero value, and a later switch back would otherwise keep it.
        binding.meetingDashboardIndicatorContainer.setPaddingBottom(
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_0)
        )
        binding.meetingDashboardTabLayout.setPaddingBottom(
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_0)
        )
        binding.meetingDashBoardViewPager.setPaddingBottom(
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_0)
        )
        // Only one of the two top handles is visible at a time, matching the orientation; both
        // have the same close behavior in onClick.
        binding.meetingDashboardTopDashPort.setVisible(true)
        binding.meetingDashboardTopDashLand.setVisible(false)
        // Scrolls back to the top before scrolling is disabled, so content is not left stuck at a
        // landscape scroll offset.
        binding.scrollView.smoothScrollTo(0,0)
        binding.scrollView.setScrollingEnabled(false)
    }

    /**
     * 横屏布局更改
     */
    private fun applyLandscapeLayout() {
        // Landscape places the outer view beside the container, with the container aligned to the
        // end edge.
        binding.contentLayout.orientation = LinearLayout.HORIZONTAL
        binding.contentLayout.gravity = Gravity.END
        // A width of 0 with weight 1 makes the outer view fill the horizontal space not used by
        // the fixed-width container.
        binding.meetingDashboardOuterView.layoutParams =
            LinearLayout.LayoutParams(0, MATCH_PARENT).apply {
                weight = 1f
            }
        // Width and height here are the same values updateContainerSize sets in landscape, so the
        // order of the two calls does not matter in this orientation.
        binding.containerLayout.layoutParams.width = DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_400)
        binding.containerLayout.layoutParams.height = MATCH_PARENT
        binding.containerLayout.background =
            this.getDrawable(R.drawable.tmsdk_wm_meeting_dashboard_bg_land)
        // Replaces the ColorDrawable that the portrait layout sets.
        binding.meetingDashboardIndicatorContainer.background =
            this.getDrawable(R.drawable.tmsdk_wm_meeting_dashboard_list_land)

        // The tab layout and pager get the same bottom padding, which portrait resets to the zero
        // dimension.
        binding.meetingDashboardTabLayout.setPaddingBottom(
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_12)
        )
        binding.meetingDashBoardViewPager.setPaddingBottom(
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_12)
        )
        binding.paddingLayout.setPadding(
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_28),
            DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_16),
            DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_16),
            DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_0)
        )
        // Scrolling is enabled because the container is as tall as the screen and its content may
        // not fit.
        binding.meetingDashboardTopDashPort.setVisible(false)
        binding.meetingDashboardTopDashLand.setVisible(true)
        binding.scrollView.setScrollingEnabled(true)
    }

    /**
     * 会议详情数据更新回调
     */
    @VMProperty(name = 618448)
    fun onMeetingItem(mapMeetingItem: Variant.Map) {
        // An empty map leaves the previously shown meeting details untouched.
        if (mapMeetingItem.isEmpty()) return

        // Click listeners are set again on each update, always with this view as target and a
        // throttle argument of 1000.
        binding.meetingDashboardOuterView.setOnThrottleClickListener(this, 1000)
        binding.meetingDashboardTopDashPort.setOnThrottleClickListener(this, 1000)
        binding.meetingDashboardTopDashLand.setOnThrottleClickListener(this, 1000)
        binding.meetingDashboardLink.setOnThrottleClickListener(this, 1000)

        // For each field read with has(), a missing key clears the text to empty rather than
        // keeping the old value.
        binding.subjectText.text =
            if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringSubject")) mapMeetingItem.getString(
                "MeetingDashboardMeetingItemFields_kStringSubject"
            ) else ""

        // The outer link container is always hidden; its dash, text and icon children are toggled
        // on their own below.
        binding.meetingDashboardLink.setVisible(false)
        // The link parts are shown only when a non-empty copy URL is present, yet the text they
        // show is the link title, not the URL.
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringMeetingUrlForCopy") && mapMeetingItem.getString(
                "MeetingDashboardMeetingItemFields_kStringMeetingUrlForCopy"
            ).isNotEmpty()
        ) {
            binding.meetingDashboardLinkDash.setVisible(true)
            binding.meetingDashboardLinkText.setVisible(true)
            binding.meetingDashboardLinkIcon.setVisible(true)
            // The title key is read without a has() check.
            binding.meetingDashboardLinkText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringMeetingLinkTitle")
            binding.meetingDashboardLinkText.setOnThrottleClickListener(this, 1000)
            binding.meetingDashboardLinkIcon.setOnThrottleClickListener(this, 1000)
        } else {
            binding.meetingDashboardLinkDash.setVisible(false)
            binding.meetingDashboardLinkText.setVisible(false)
            binding.meetingDashboardLinkIcon.setVisible(false)
        }


        binding.encryptTipsText.text =
            if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringMeetingEncryptTips")) mapMeetingItem.getString(
                "MeetingDashboardMeetingItemFields_kStringMeetingEncryptTips"
            ) else ""

        binding.meetingCodeTitleText.text =
            if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringMeetingCodeTitle")) mapMeetingItem.getString(
                "MeetingDashboardMeetingItemFields_kStringMeetingCodeTitle"
            ) else ""
        binding.meetingCodeText.text =
            if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringMeetingCode")) mapMeetingItem.getString(
                "MeetingDashboardMeetingItemFields_kStringMeetingCode"
            ) else ""


        // Both copy values are overwritten only when their keys are present, so a map without them
        // keeps values from an earlier meeting.
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringMeetingCodeForCopy")) {
            meetingCodeForCopy =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringMeetingCodeForCopy")

        }
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringMeetingUrlForCopy")) {
            meetingUrlForCopy =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringMeetingUrlForCopy")
        }
        // The copy button gets its listener even when no code has been stored; the click then does
        // nothing.
        binding.meetingDashboardMeetingCodeCopy.setOnThrottleClickListener(this, 1000)


        binding.creatorTitleText.text = if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringCreatorTitle")) mapMeetingItem.getString(
            "MeetingDashboardMeetingItemFields_kStringCreatorTitle"
        ) else ""
        binding.creatorText.text = if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringCreator")) mapMeetingItem.getString(
            "MeetingDashboardMeetingItemFields_kStringCreator"
        ) else ""
        // A missing icon key passes an empty string to the image loader.
        val creatorAccountIcon = if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringCreatorAccountIcon")) mapMeetingItem.getString(
            "MeetingDashboardMeetingItemFields_kStringCreatorAccountIcon"
        ) else ""



        // Image loading is skipped when the hosting activity is destroyed or finishing, in which
        // case the previous image stays.
        if (!getActivity().isDestroyed && !getActivity().isFinishing) {
            GlideImageLoader.instance.loadImage(
                context,
                creatorAccountIcon,
                ImageViewTarget2(binding.meetingDashboardMeetingCreatorAccountType, 0)
            )
        }

        // Visibility of the organizer row depends only on the title key; the name key is read
        // without its own check.
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringOrganizerNameTitle")) {
            binding.meetingDashboardMeetingOrganizer.setVisible(true)
            binding.organizerTitleText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringOrganizerNameTitle")
            binding.organizerNameText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringOrganizerName")
        } else {
            binding.meetingDashboardMeetingOrganizer.setVisible(false)
        }



        binding.participateTitleText.text =
            if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringParticipateTitle")) mapMeetingItem.getString(
                "MeetingDashboardMeetingItemFields_kStringParticipateTitle"
            ) else ""
        binding.participateText.text =
            if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringParticipate")) mapMeetingItem.getString(
                "MeetingDashboardMeetingItemFields_kStringParticipate"
            ) else ""

        val participateAccountIcon = if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringParticipateAccountIcon")) mapMeetingItem.getString(
            "MeetingDashboardMeetingItemFields_kStringParticipateAccountIcon"
        ) else ""

        if (!getActivity().isDestroyed && !getActivity().isFinishing) {
            GlideImageLoader.instance.loadImage(
                context,
                participateAccountIcon,
                ImageViewTarget2(binding.meetingDashboardMeetingParticipateAccountType, 0)
            )
        }

        // Title and ID fall back to empty strings, and only the ID decides whether the line is
        // shown.
        val participateIdTitle = if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringParticipateIdTitle")) mapMeetingItem.getString(
            "MeetingDashboardMeetingItemFields_kStringParticipateIdTitle"
        ) else ""
        val participateId = if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringParticipateId")) mapMeetingItem.getString(
            "MeetingDashboardMeetingItemFields_kStringParticipateId"
        ) else ""

        // The ID container is always hidden; the separate text view below carries the formatted
        // ID.
        binding.meetingDashboardMeetingParticipateId.setVisible(false)

        if (participateId.isNotEmpty()) {
            binding.meetingDashboardMeetingParticipateIdText.setVisible(true)
            // Both values are inserted into a string resource format, which fixes their order and
            // any separator between them.
            binding.meetingDashboardMeetingParticipateIdText.text = resources.getString(
                R.string.tmsdk_wm_meeting_dashboard_participateId_content,
                participateIdTitle,
                participateId
            )
        } else {
            binding.meetingDashboardMeetingParticipateIdText.setVisible(false)
        }


        // onElapsedTime also writes this row, so whichever callback runs later decides what it
        // shows.
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringElapsedTimeTitle")) {
            binding.meetingDashboardMeetingElapsedTime.setVisible(true)
            binding.elapsedTimeTitleText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringElapsedTimeTitle")
            binding.elapsedTimeText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringElapsedTime")
        } else {
            binding.meetingDashboardMeetingElapsedTime.setVisible(false)
        }

        // As with the organizer row, only the title key is checked; the value key is read
        // directly.
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringPasswordTitle")) {
            binding.meetingDashboardMeetingPassword.setVisible(true)
            binding.passwordTitleText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringPasswordTitle")
            binding.passwordText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringPassword")
        } else {
            binding.meetingDashboardMeetingPassword.setVisible(false)
        }


        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringPstnPasswordTitle")) {
            binding.meetingDashboardMeetingPSTNPassword.setVisible(true)
            binding.pstnPasswordTitleText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringPstnPasswordTitle")
            binding.pstnPasswordText.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringPstnPassword")
        } else {
            binding.meetingDashboardMeetingPSTNPassword.setVisible(false)
        }

        // The QR button gets its listener even when the boolean hides it; a hidden view receives
        // no taps.
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kBooleanIsShowQrCode")) {
            binding.meetingDashboardQr.setVisible(
                mapMeetingItem.getBoolean("MeetingDashboardMeetingItemFields_kBooleanIsShowQrCode")
            )
            binding.meetingDashboardQr.setOnThrottleClickListener(this, 1000)
        } else {
            binding.meetingDashboardQr.setVisible(false)
        }

        // 更新 loading text
        if (mapMeetingItem.has("MeetingDashboardMeetingItemFields_kStringLoadingText")) {
            binding.meetingDashboardIndicatorProgressTv.text =
                mapMeetingItem.getString("MeetingDashboardMeetingItemFields_kStringLoadingText")
        }
    }

    /**
     * 网络信号更新回调
     */
    @VMProperty(name = 944269)
    fun onNetworkLevel(mapNetworkLevel: Variant.Map) {
        // An empty map keeps the progress indicator visible and the signal views as they were.
        if (mapNetworkLevel.isEmpty()) return
        // The first non-empty update swaps the progress indicator for the icon, state text and
        // detail view.
        binding.meetingDashboardSignalProgress.setVisible(false)
        binding.meetingDashboardIvSignal.setVisible(true)
        binding.meetingDashboardTvSignal.setVisible(true)
        binding.meetingDashboardIvSignalDetail.setVisible(true)
        binding.meetingDashboardTvSignal.text = if (mapNetworkLevel.has("MeetingDashboardNetworkLevelFields_kStringStateValueText")) mapNetworkLevel.getString(
            "MeetingDashboardNetworkLevelFields_kStringStateValueText"
        ) else ""
        // A missing state key gives 0, which falls to the else branch and shows the disconnect
        // icon.
        val networkDisplayState =
            if (mapNetworkLevel.has("MeetingDashboardNetworkLevelFields_kIntegerNetworkDisplayState")) mapNetworkLevel.getInt(
                "MeetingDashboardNetworkLevelFields_kIntegerNetworkDisplayState"
            ) else 0
        // States 1, 2 and 3 choose the great, normal and bad icons; every other value, negative
        // ones included, shows disconnect.
        when (networkDisplayState) {
            1 -> binding.meetingDashboardIvSignal
                .setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_great)
            2 -> binding.meetingDashboardIvSignal
                .setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_normal)
            3 -> binding.meetingDashboardIvSignal
                .setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_bad)
            else -> binding.meetingDashboardIvSignal
                .setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_network_quality_signal_disconnect)
        }
        // Both the state text and the detail icon go to the same onClick branch.
        binding.meetingDashboardTvSignal.setOnThrottleClickListener(this, 1000)
        binding.meetingDashboardIvSignalDetail.setOnThrottleClickListener(this, 1000)
    }

    /**
     * 会议列表数据更新回调
     */
    @VMProperty(name = 570275)
    fun onArrayMeetingInfoList(arrayMeetingInfoList: Variant.List) {
        // An empty list, or one whose reported size is 0 or less, returns early, which keeps the
        // current fragments, tabs and selection.
        if(!arrayMeetingInfoList.isNotEmpty()||arrayMeetingInfoList.sizeDeprecated() <= 0){
            return
        }
        // Keeps a copy so that updateContainerSize, updatePayGuide and the tab code read a stable
        // list, whatever the caller does with its own.
        mArrayMeetingInfoList = arrayMeetingInfoList.copy()
        // Hides the loading or failure panel and shows the tab strip and pager.
        binding.meetingDashboardIndicatorProgressCl.setVisible(false)
        binding.meetingDashboardIndicatorContainer.setVisible(true)
        binding.meetingDashboardTabLayout.setVisible(true)
        binding.meetingDashBoardViewPager.setVisible(true)
        // 移除旧的 fragment
        for (oldFragment in fragments) {
            // The hosting activity must be a FragmentActivity, or this cast throws. Each old
            // fragment is removed in its own transaction, committed at once even after state has
            // been saved.
            val transaction = (getActivity() as FragmentActivity).supportFragmentManager.beginTransaction()
            transaction.remove(oldFragment)
            transaction.commitNowAllowingStateLoss()
        }
        // The list is emptied in place, and the adapter built below holds this same list object.
        fragments.clear()
        for (i in mArrayMeetingInfoList.indices) {
            val meetingInfo = mArrayMeetingInfoList[i]
            // A new fragment is made for every entry, even if its data matches the previous list.
            val fragment =
                MeetingDashboardFragment.newInstance(meetingInfo)
            // Gives the fragment a reference back to this view.
            fragment.setMeetingDashboardView(this)
            fragments.add(fragment)
            // If several entries are flagged as selected, the last one wins. If none is flagged,
            // selectedIndex keeps its value from the previous list, or falls back to 0 when that
            // value is past the end of the new list.
            if(meetingInfo.asMap().getBoolean("MeetingDashboardMeetingInfoListFields_kBooleanMeetingPayInfoIsSelected")){
                selectedIndex = i
            }
        }
        // Example: if selectedIndex is 4 from an earlier list and the new list has 3 entries with
        // none flagged, it becomes 0.
        if (selectedIndex >= fragments.size) {
            selectedIndex = 0
        }

        // Unlinks the tab layout and clears the adapter before installing the new one, so no tabs
        // or pages from the old adapter survive.
        binding.meetingDashboardTabLayout.setupWithViewPager(null)
        binding.meetingDashBoardViewPager.adapter = null
        // 设置适配器给视图
        val fm = (getActivity() as FragmentActivity).supportFragmentManager
        // The adapter gets the fragments list by reference, so later clear() and add() calls on
        // fragments change what the adapter sees.
        pagerAdapter = MeetingInfoPagerAdapter(fm, fragments)
        binding.meetingDashBoardViewPager.adapter = pagerAdapter
        // Keeps every page alive: 4 fragments give a limit of 3. For a single fragment the value
        // is 0, and ViewPager raises any value below 1 to 1.
        binding.meetingDashBoardViewPager.offscreenPageLimit = fragments.size - 1
        // Moves the pager to the selected entry before the tabs are linked, so the tab layout
        // starts on that page.
        binding.meetingDashBoardViewPager.setCurrentItem(selectedIndex,true)
        pagerAdapter?.notifyDataSetChanged()
        // Linking creates one plain tab per adapter page, with titles from getPageTitle.
        // updateSelectTab then replaces each tab with a custom view.
        binding.meetingDashboardTabLayout.setupWithViewPager(binding.meetingDashBoardViewPager)
        // All three following steps index the stored list with selectedIndex, so selectedIndex
        // must have been clamped first.
        updateSelectTab(selectedIndex,mArrayMeetingInfoList)
        updatePayGuide()
        updateContainerSize()
    }

    private fun updateContainerSize() {
        // Only the number of entries in each list is used. Both lists come from the selected entry
        // through copies of its map and list.
        val capacity_list = mArrayMeetingInfoList[selectedIndex].asMap().copy().get("capacity_list").asList().copy()
        val indicator_list = mArrayMeetingInfoList[selectedIndex].asMap().copy().get("indicator_list").asList().copy()
        // 按条目数计算容器高度(dp)并转换为像素
        val height = DensityUtil.dpToPx(
            (29 +18 + 32 + capacity_list.sizeDeprecated() * 38 + indicator_list.sizeDeprecated() * 40 + 270 + 16).toFloat()
        )
        // In portrait the computed height is applied; in landscape the fixed width and full height
        // are set again.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.containerLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.containerLayout.layoutParams.height = height
        }else{
            binding.containerLayout.layoutParams.width = DensityUtil.dp2px(R.dimen.tmsdk_wm_meeting_dashboard_ui_dp_400)
            binding.containerLayout.layoutParams.height = MATCH_PARENT

        }
    }

    /**
     * 加载meetingInfolist 失败回调
     */
    @VMProperty(name = 1082337)
    fun onMeetingInfoFailed(failedInfoMap: Variant.Map) {
        // Acts only when the retry text key is present; the failure text is read without a has()
        // check.
        if(failedInfoMap.has("MeetingDashboardGetMeetingInfoListFailedFields_kStringRetryText")){
            val failedText = failedInfoMap.getString("MeetingDashboardGetMeetingInfoListFailedFields_kStringFailedText")
            val retryText = failedInfoMap.getString("MeetingDashboardGetMeetingInfoListFailedFields_kStringRetryText")
            // Hides the tab area and shows the status panel in its failure state, with progress
            // and loading text hidden.
            binding.meetingDashboardIndicatorContainer.setVisible(false)
            binding.meetingDashboardIndicatorProgressCl.setVisible(true)
            binding.meetingDashboardIndicatorFailedTv.setVisible(true)
            binding.meetingDashboardIndicatorRetryTv.setVisible(true)
            binding.meetingDashboardIndicatorProgressPb.setVisible(false)
            binding.meetingDashboardIndicatorProgressTv.setVisible(false)
            binding.meetingDashboardIndicatorFailedTv.text = failedText
            binding.meetingDashboardIndicatorRetryTv.text = retryText
            // A plain, unthrottled listener that replaces any earlier one, so each tap asks the
            // view-model to retry.
            binding.meetingDashboardIndicatorRetryTv.setOnClickListener {
                retryMeetingInfo(it)
            }
        }
    }

    /**
     * Returns the launched Job, which the click listener ignores.
     */
    private fun retryMeetingInfo(view: View) = getViewModelScope().launch {
        vm.retryMeetingInfo()
    }

    /**
     * 会议购买信息回调
     */
    @VMProperty(name = 728031)
    fun onPayGuideMap(payGuideMap: Variant.Map) {
        // Pay guide data from this callback goes straight to bindPayGuide, while updatePayGuide
        // reads the copy stored in the selected list entry.
        bindPayGuide(payGuideMap)
    }

    @VMProperty(name = 739799)
    fun onElapsedTime(elapsedTimeMap: Variant.Map) {
        // When the flag is false the row is hidden and its texts are left unchanged.
        if(elapsedTimeMap.getBoolean("MeetingDashboardElapsedTimeFields_kBooleanVisibility")){
            binding.meetingDashboardMeetingElapsedTime.setVisible(true)
            binding.elapsedTimeTitleText.text = elapsedTimeMap.getString("MeetingDashboardElapsedTimeFields_kStringTimeTipsText")
            binding.elapsedTimeText.text = elapsedTimeMap.getString("MeetingDashboardElapsedTimeFields_kStringTime")
        }else{
            binding.meetingDashboardMeetingElapsedTime.setVisible(false)
        }
    }


    /**
     * 设置会议购买信息
     */
    private fun bindPayGuide(
        map: Variant.Map
    ) {
        // The icon is shown only when a non-empty URL is present; otherwise it is hidden.
        if (map.has("MeetingDashboardPayGuideFields_kStringPayGuideInfoIconUrl") && map.getString(
                "MeetingDashboardPayGuideFields_kStringPayGuideInfoIconUrl"
            ).isNotEmpty()
        ) {
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeIcon.setVisible(true)
            GlideImageLoader.instance.loadImage(
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeIcon.context,
                map.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoIconUrl"),
                ImageViewTarget2(binding.meetingDashboardUpgrade.meetingDashboardUpgradeIcon, 0)
            )
        } else {
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeIcon.setVisible(false)
        }


        // Without the title key, the title's text and visibility keep their previous values.
        if (map.has("MeetingDashboardPayGuideFields_kStringPayGuideInfoTitle")) {
            val text = map.getString(
                "MeetingDashboardPayGuideFields_kStringPayGuideInfoTitle"
            )
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeTitle.setVisible(
                text.isNotEmpty()
            )
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeTitle.text =
                text
        }

        // An empty or missing colour leaves the current text colour; otherwise the string is
        // parsed, with a default when parsing fails.
        if (map.has("MeetingDashboardPayGuideFields_kStringPayGuideInfoTextColor")) {
            val color = map.getString(
                "MeetingDashboardPayGuideFields_kStringPayGuideInfoTextColor"
            )
            if (color.isNotEmpty()) {
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeTitle
                    .setTextColor(color.toColorOrDefault())
            }
        }

        // The pay URL and in-app flag are read here and captured by the click lambda, so a tap
        // uses the values from the latest bind.
        if (map.getBoolean(
                "MeetingDashboardPayGuideFields_kBooleanPayGuideInfoShowPayButton"
            )
        ) {
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction.setVisible(true)
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeArrow.setVisible(true)
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction.text =
                map.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayButtonText")
            val payUrl =
                map.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayUrl")
            val openInApp =
                map.getBoolean(
                    "MeetingDashboardPayGuideFields_kBooleanPayGuideInfoOpenInApp"
                )
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction
                .setOnThrottleClickListener({ view ->
                    onPayButtonClick(payUrl, openInApp, view)
                }, 1000)
        } else {
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction.setVisible(false)
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeArrow.setVisible(false)
        }
    }

    /**
     * Passes the URL and flag through to onClickBuy with its default indicator type.
     */
    private fun onPayButtonClick(payUrl: String, openInApp: Boolean, view: View) {
        onClickBuy(payUrl, openInApp)
    }

    /**
     * 更新Tab选中状态
     */
    internal fun updateSelectTab(selectedIndex:Int, list: Variant.List) {
        // For each tab index i the method reads list[i], so the list needs at least as many
        // entries as the tab layout has tabs.
        for( i in 0 until binding.meetingDashboardTabLayout.tabCount){
            val tab: TabLayout.Tab? = binding.meetingDashboardTabLayout.getTabAt(i)
            if (tab != null) {
                // Clears the old custom view before a fresh one is inflated, so each call rebuilds
                // every tab.
                tab.customView = null
                val tabView = getTabView()
                val titleTextView = tabView.findViewById<TextView>(R.id.meetingDashboardIndicatorTitle)
                val hintImageView = tabView.findViewById<ImageView>(R.id.meetingDashboardIndicatorHint)
                val deviceInfo = list[i].asMap()
                val tabTitle = deviceInfo.getString("MeetingDashboardMeetingInfoListFields_kStringMeetingPayInfoMeetingPayText")
                // The current meeting's title gets one colour resource and every other tab gets
                // the second one.
                val isCurMeeting = deviceInfo.getBoolean("MeetingDashboardMeetingInfoListFields_kBooleanMeetingPayInfoIsCurMeeting")
                titleTextView.text = tabTitle
                val colorRes = if (isCurMeeting) {
                    ContextCompat.getColor(context, R.color.tmsdk_wm_meeting_dashboard_color_000000)
                } else {
                    ContextCompat.getColor(context, R.color.tmsdk_wm_meeting_dashboard_color_7b818f)
                }
                titleTextView.setTextColor(colorRes)
                val isCurView = tabView.findViewById<View>(R.id.meetingDashboardIndicatorIsCur)
                // The marker view is always hidden, whatever the data says.
                isCurView.setVisible(false)
                // INVISIBLE rather than GONE keeps the hint's space, so a tab's size does not
                // change when it is selected.
                if (selectedIndex == i) {
                    hintImageView.visibility = View.VISIBLE
                } else {
                    hintImageView.visibility = View.INVISIBLE
                }
                tab.customView = tabView
                // select() goes through TabLayout's selection, which notifies registered listeners
                // when the selection changes.
                if(selectedIndex == i){
                    tab.select()
                }
             }
        }
        // Sends the selection and list to the view-model asynchronously, after the tabs have been
        // rebuilt.
        getViewModelScope().launch {
            vm.updateSelectTab(selectedIndex, list)
        }
    }

    // 设置Tab切换的监听接口
    private fun addTabSelectedListener() {
        // The listener holds a reference to this view and stays registered until
        // onViewModelDetached clears it.
        val onTabSelectedListener: TabLayout.OnTabSelectedListener =
            DashboardTabListener(this)
        binding.meetingDashboardTabLayout.addOnTabSelectedListener(onTabSelectedListener)
    }

    /**
     * 购买信息
     */
    private fun updatePayGuide() {
        // Reads the pay guide stored in the selected entry under the key pay_guide; without that
        // key the whole upgrade block is hidden.
        val meetingInfoMap = mArrayMeetingInfoList[selectedIndex].asMap()
        val payGuideVisible = meetingInfoMap.has("pay_guide")
        if (payGuideVisible) {
            binding.meetingDashboardUpgrade.root.setVisible(true)
            // Unlike bindPayGuide, this path leaves the icon and the title colour alone, so they
            // keep whatever bindPayGuide last set.
            val payGuideMap = meetingInfoMap.get("pay_guide").asMap().copy()
            val title: String = payGuideMap.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoTitle")
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeTitle.setVisible(title.isNotEmpty())
            binding.meetingDashboardUpgrade.meetingDashboardUpgradeTitle.text = title
            // When the button flag is true, the captured URL and flag replace the click lambda
            // that bindPayGuide set on the same button.
            val payGuide: Boolean =
                payGuideMap.getBoolean("MeetingDashboardPayGuideFields_kBooleanPayGuideInfoShowPayButton")
            if (payGuide) {
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction.setVisible(true)
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeArrow.setVisible(true)
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction.text =
                    payGuideMap.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayButtonText")
                val payUrl: String =
                    payGuideMap.getString("MeetingDashboardPayGuideFields_kStringPayGuideInfoPayUrl")
                val openInApp =
                    payGuideMap.getBoolean("MeetingDashboardPayGuideFields_kBooleanPayGuideInfoOpenInApp")
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction
                    .setOnThrottleClickListener({ view ->
                        onPayGuideClick(payUrl, openInApp, view)
                    }, 1000)
            } else {
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeAction.setVisible(false)
                binding.meetingDashboardUpgrade.meetingDashboardUpgradeArrow.setVisible(false)
            }
        } else {
            binding.meetingDashboardUpgrade.root.setVisible(false)
        }
    }

    /**
     * Same forwarding as onPayButtonClick, used by the list-driven pay guide.
     */
    private fun onPayGuideClick(payUrl: String, openInApp: Boolean, view: View) {
        onClickBuy(payUrl, openInApp)
    }




    /**
     * Inflating with a null parent means the layout params of the tab layout's root are not
     * applied, and the view is not attached to anything.
     */
    private fun getTabView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.tmsdk_wm_meeting_dashboard_title_view, null)
    }


    /**
     * 点击购买按钮
     */
    fun onClickBuy(url: String, openInApp: Boolean = true, indicatorType: Int = -1) {
        // Logs the indicator type before the purchase request is forwarded.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "indicatorType= $indicatorType", null, "unknown_file", "unknown_method", 0)
        // The default indicatorType of -1 is passed through when the caller gives none.
        getViewModelScope().launch {
            vm.onClickBuy(url, openInApp, indicatorType)
        }
    }


    /**
     * 播放离场动画
     */
    private fun playExitAnimation() {
        // Uses the display rotation rather than the configuration orientation that the layout
        // methods use. Rotations of 90 and 270 take the animated path.
        if (getActivity().windowManager.defaultDisplay.rotation == Surface.ROTATION_270 ||
            getActivity().windowManager.defaultDisplay.rotation == Surface.ROTATION_90
        ) {
            val animation: Animation = AnimationUtils.loadAnimation(
                getActivity(),
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_out
            )
            // The listener gets this view, so it can act once the animation finishes.
            animation.setAnimationListener(
                DashboardCloseListener(
                    (this)
                )
            )
            // Animates this whole view rather than the activity window.
            startAnimation(animation)
        } else {
            // At rotation 0 or 180 the activity finishes at once, without this animation.
            getActivity().finish()
        }
    }

    /**
     * Each branch launches in the view-model scope, so the work runs after the click returns. Ids
     * that match no branch are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the space outside the content closes the dashboard, just like the top
            // handles do.
            R.id.meetingDashboardOuterView -> {
                getViewModelScope().launch {
                    playExitAnimation()
                }
            }
            R.id.meetingDashboardQr -> {
                getViewModelScope().launch {
                    vm.onClickQr()
                }
            }
            R.id.meetingDashboardTopDashPort, R.id.meetingDashboardTopDashLand -> {
                getViewModelScope().launch {
                    playExitAnimation()
                }
            }
            // The link container and its text and icon all copy the stored URL, not the visible
            // title.
            R.id.meetingDashboardLink, R.id.meetingDashboardLinkText, R.id.meetingDashboardLinkIcon -> {
                getViewModelScope().launch {
                    meetingUrlForCopy?.let { copyText(it) }
                }
            }
            R.id.meetingDashboardTvSignal, R.id.meetingDashboardIvSignalDetail -> {
                getViewModelScope().launch {
                    vm.onClickSignal()
                }
            }
            // Copies whichever code was stored last, either by onMeetingItem or by
            // onCopyMeetingCodeText.
            R.id.meetingDashboardMeetingCodeCopy -> {
                getViewModelScope().launch {
                    meetingCodeForCopy?.let { copyText(it) }
                }
            }
        }
    }


    @VMProperty(name = 478335)
    fun onCopyMeetingCodeText(meetingCode: String) {
        // Replaces any code that onMeetingItem stored; an empty string is stored as is.
        this.meetingCodeForCopy = meetingCode
    }

    /**
     * 复制内容到粘贴板
     */
    private fun copyText(text: String) {
        // Writes the text to the system clipboard through the shared utility.
        ClipboardUtil.copyText(context, text)
    }


    /**
     * Serves prebuilt fragments from a list owned by the dashboard, which can change that list
     * while this adapter holds it.
     */
    class MeetingInfoPagerAdapter(
        fm: FragmentManager,
        fragmentList: List<MeetingDashboardFragment>
    ) :
        FragmentPagerAdapter(fm) {
        private val fragmentList: List<MeetingDashboardFragment>
        private val fragmentManager: FragmentManager
        //第二个参数为：ViewPager对应的Fragment对象的集合
        init {
            // Keeps the given list and manager by reference, without copying either.
            this.fragmentList = fragmentList
            fragmentManager = fm
        }

        /**
         * Returns the prebuilt fragment. FragmentPagerAdapter calls getItem only when it cannot
         * find a fragment already added for that position.
         */
        override fun getItem(i: Int): Fragment {
            return getFragment(i)
        }

        /**
         * The count follows the shared list, so a change to that list shows here immediately.
         */
        override fun getCount(): Int {
            return fragmentList.size
        }

        //获取指定位置的Fragment对象
        fun getFragment(i: Int): MeetingDashboardFragment {
            return fragmentList[i]
        }

        // 移除对应position的Fragment对象
        override fun destroyItem(container: View, position: Int, item: Any) {
            // Removes the fragment at the position in a separate transaction, committed
            // asynchronously, and indexes the current list at that position.
            fragmentManager.beginTransaction().remove(fragmentList[position]).commit()
        }
    }


    companion object
}
