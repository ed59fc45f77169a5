/*
 * Hosts extension views handed over by the MVVM framework as floating overlays, and after
 * FrameLayout's own layout pass it moves a top row of status views by hand. The framework first
 * calls onChildViewsChangedStart, which removes the extension views added earlier and unbinds the
 * action entries. It then calls onChildViewsChangedIterate once per item, which routes each
 * extension id either to addView with a chosen FloatLayoutParams or to binding an ActionEntry
 * fetched from the host. bindHostController must run before dispatch, or the entry-bound
 * extensions are left unbound. onLayout records each row view's top in
 * FloatLayoutParams.offsetTop, which applyTopInset later adds to the inset offset;
 * showFloatContainer decides whether tracked children are measured at zero size.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.tencent.wemeet.ktextensions.offsetToBelow
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.api.ActivityResultListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTipsView
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.LikeAnimPlayer
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlin.math.max

@WemeetModule(name = "app")
class InMeetingFloatContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MVVMViewGroup {

    companion object {}

    /**
     * Set through setLikeAnimPlayer. When null, the guide video player skips the elevation change
     * and the webinar like view is not bound to a player.
     */
    private var likeAnimPlayer: LikeAnimPlayer? = null

    /**
     * Views this container added itself. resetChildViews removes each one and clears the
     * reference, and the layout code positions most of them.
     */
    private var preparationModeView: View? = null
    private var guideVideoPlayerView: View? = null
    private var assistantStatusView: View? = null
    private var recordStatusView: View? = null
    /**
     * Readable from outside but written only by dispatchExtensionView and resetChildViews.
     */
    var inMeetingGlobalWatermarkView: View? = null
        private set
    private var simTranslatorSettingView: View? = null

    /**
     * Holds the networkBarMargin from the last applyTopInset call. While it is nonzero,
     * setViewsTranslation pins the row views at zero translation.
     */
    private var contentOffset = 0

    /**
     * Fetched from the host in bindHostController. Until then they stay null, and the matching
     * extensions are dispatched without being bound.
     */
    private var webinarLikeHandle: ActionEntryProvider.ActionEntry? = null
    private var breakoutRoomIconHandle: ActionEntryProvider.ActionEntry? = null
    private var webshareUnfoldHandle: ActionEntryProvider.ActionEntry? = null
    private var switchToToolboxHandle: ActionEntryProvider.ActionEntry? = null
    private var simInterpretHandle: ActionEntryProvider.ActionEntry? = null

    /**
     * Set only when the bullet extension arrives, and cleared on reset.
     */
    var bulletProvider: ActivityResultListener? = null
        private set

    /**
     * Kept so that showFloatContainer can mirror container visibility onto host categories.
     */
    private var hostController: ActionEntryProvider.Host? = null

    private var easterEggView: View? = null

    private var switchResolutionView: View? = null

    /**
     * Starting top for the hand-placed row in onLayout; the horizontal margin is its starting left
     * edge.
     */
    private var topAreaMarginV: Int =
        resources.getDimensionPixelOffset(R.dimen.tmsdk_inmeeting_float_container_top_area_margin_v)
    private val topAreaMarginH =
        resources.getDimensionPixelOffset(R.dimen.tmsdk_inmeeting_float_container_top_area_margin_h)
    private val topAreaGapHorizontal =
        resources.getDimensionPixelOffset(R.dimen.tmsdk_inmeeting_float_container_top_area_gap_horizontal)
    private val topAreaGapVertical =
        resources.getDimensionPixelOffset(R.dimen.tmsdk_inmeeting_float_container_top_area_gap_vertical)

    /**
     * Starts true. When false, every view in childViews is measured at 0x0 in
     * measureChildWithMargins.
     */
    private var containerShown = true

    /**
     * Views that are measured at zero size while the container is hidden. onViewRemoved prunes
     * entries, so removed views never linger here.
     */
    private var childViews = ArrayList<View>()

    /**
     * Only preparation mode views go here. allChildrenEmpty over this list decides whether the top
     * row gets an extra vertical gap.
     */
    private var preparationViews = ArrayList<View>()

    /**
     * Comes from the inflated layout, not from an extension, so resetChildViews never removes it;
     * it is null if the layout lacks the id.
     */
    private val tipsView: View?

    private val hairlineWidth = DensityUtil.dp2px(1f)

    /**
     * Inflating into this container makes the layout's children direct children, so findViewById
     * can find the tips view right after.
     */
    init {
        inflate(context, R.layout.tmsdk_inmeeting_float_container, this)

        tipsView = findViewById<InMeetingTipsView>(R.id.rvInMeetingTips)?.apply {
            setItemMargin(topAreaGapHorizontal, topAreaGapVertical)
        }
    }

    /**
     * A fresh metadata object is built on every read.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(224)
    }

    fun setLikeAnimPlayer(player: LikeAnimPlayer?) {
        likeAnimPlayer = player
    }

    /**
     * Stores the host for showFloatContainer, forces category 2048 visible, and fetches the five
     * action entries that dispatchExtensionView binds later.
     */
    fun bindHostController(host: ActionEntryProvider.Host) {
        hostController = host
        host.setCategoryVisible(2048, true)

        webinarLikeHandle = host.getActionEntry(2048)
        breakoutRoomIconHandle = host.getActionEntry(2049)
        webshareUnfoldHandle = host.getActionEntry(4614)

        switchToToolboxHandle = host.getActionEntry(264)
        simInterpretHandle = host.getActionEntry(2057)
    }

    /**
     * Binds only when the view implements ActionEntryProvider. The entry gets the view and the
     * view gets the entry; any other view is silently left unbound.
     */
    private fun attachButtonToView(b: ActionEntryProvider.ActionEntry, v: View) {
        (v as? ActionEntryProvider)?.let {
            b.bindView(v)
            it.setActionEntry(b)
        }
    }

    private fun isGone(view: View): Boolean {
        return view.visibility == View.GONE
    }

    /**
     * Only GONE is filtered out, so an INVISIBLE view still counts as present and gets positioned.
     */
    private fun visibleOrNull(view: View?): View? {
        return if (view == null || isGone(view)) {
            null
        } else {
            view
        }
    }

    /**
     * Returns true when every view is either not visible per ViewUtils.isVisible or has zero
     * height. An empty list returns true, and the loop visits all views without stopping early.
     */
    private fun allChildrenEmpty(children: List<View>): Boolean {
        var viewHeight = true
        for (view in children) {
            viewHeight =
                (!ViewUtils.isVisible(
                    view
                ) || view.height == 0) && viewHeight
        }
        return viewHeight
    }

    /**
     * Shifts the view horizontally so its left edge equals x and returns its new right edge, which
     * becomes the next left edge. For example, left 10 and x 30 shift it by 20, and with width 50
     * it returns 80.
     */
    private fun moveLeftEdgeTo(view: View, x: Int): Int {
        val ox = x - view.left
        if (ox != 0) {
            ViewCompat.offsetLeftAndRight(view, ox)
        }
        return view.right
    }

    /**
     * Each factory returns a new FloatLayoutParams, so every child passes checkLayoutParams and
     * keeps its own offsetTop.
     */
    private fun createTopCenterParams() = FloatLayoutParams().apply {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.gravity = Gravity.CENTER_HORIZONTAL
    }

    private fun createWrapParams() = FloatLayoutParams().apply {
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun createFillParams() = FloatLayoutParams().apply {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun createCenterParams() = FloatLayoutParams().apply {
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
    }

    private fun createTopFillParams() = FloatLayoutParams().apply {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private fun createBottomFillParams() = FloatLayoutParams().apply {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.BOTTOM
    }

    /**
     * Called before the iterate callbacks, so views from the previous round are gone before new
     * ones are added.
     */
    override fun onChildViewsChangedStart() {
        resetChildViews()
    }

    override fun onChildViewsChangedIterate(item: ExtensionViewItem, container: ViewGroup) {
        // The container must be this class, because the cast throws for any other ViewGroup.
        dispatchExtensionView(item, container as InMeetingFloatContainerView)
    }

    fun dispatchExtensionView(item: ExtensionViewItem, container: InMeetingFloatContainerView) {
        val tag = LogTag.DEFAULT
        // The message string is built only when debug logging is on.
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7,
                tag.name,
                "InMeetingFloatContainerView extension_id:${item.properties.extensionId()}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }

        // Ids fall into three groups. Some are added as children with their reference stored. Some
        // are only bound to a host action entry and are not added here. Any other id is logged,
        // and its view is ignored.
        when (item.properties.extensionId()) {

            "extension:chat.bullet" -> {
                // addBulletProvider adds the view and returns it cast, so bulletProvider and the
                // child are the same object.
                bulletProvider = addBulletProvider(item.view)
            }

            "extension:webinar.give_like" -> {
                addWebinarLikeLayout(item)
            }

            "extension:webinar.guide_video_player" -> {
                addGuideVideoPlayer(item)
            }

            "extension:webinar.preparation_mode" -> {
                addPreparationModeView(item)
            }

            "extension:sim_interpret.sim_translator_setting" -> {
                addSimTranslatorSettingView(item)
            }

            "extension:sim_interpret.translator_setting" -> {
                // Bound only if bindHostController already fetched this entry.
                simInterpretHandle?.let { b ->
                    attachButtonToView(b, item.view)
                }
            }

            "extension:record.record_status" -> {
                val view = item.view
                addView(view, createWrapParams())
                recordStatusView = view
            }

            "extension:breakout_room_icon" -> {
                breakoutRoomIconHandle?.let { b ->
                    attachButtonToView(b, item.view)
                }
            }
            "extension:webshare.unfold" -> {
                webshareUnfoldHandle?.let { b ->
                    attachButtonToView(b, item.view)
                }
            }

            "extension:assistant.assistant_status" -> {
                val view = item.view
                addView(view, createWrapParams())
                assistantStatusView = view
            }

            "extension:setting.inmeeting_global_watermark" -> {
                val view = item.view
                // Fill params make the watermark cover the whole container. It is not in
                // childViews, so hiding the container does not shrink it.
                addView(view, createFillParams())
                inMeetingGlobalWatermarkView = view
            }

            "extension:inmeeting.floating_switch_to_toolbox_app" -> {
                switchToToolboxHandle?.let { b ->
                    attachButtonToView(b, item.view)
                }
            }

            "extension:advertisements.easter_egg" -> {
                val view = item.view
                // Stored so that onLayout, applyTopInset and setViewsTranslation can move it.
                addView(view, createTopFillParams())
                easterEggView = view
            }

            "extension:video.inmeeting_switch_resolution" -> {
                val view = item.view
                addView(view, createWrapParams())
                switchResolutionView = view
            }

            else -> {
                // An unknown id is logged without a message, and its view is not added.
                LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * After addView this container is the view's parent, so the like player ends up one elevation
     * unit above this container and draws over it.
     */
    private fun addGuideVideoPlayer(item: ExtensionViewItem) {
        val params = item.view
        addView(params, createCenterParams())
        childViews.add(params)
        likeAnimPlayer?.let { v ->
            ViewCompat.setElevation(
                v,
                ViewCompat.getElevation(params.parent as View) + 1
            )
        }
        guideVideoPlayerView = params
    }

    /**
     * This is the only view tracked in preparationViews, which drives the extra gap choice in
     * onLayout.
     */
    private fun addPreparationModeView(item: ExtensionViewItem) {
        val params = item.view
        addView(params, createTopCenterParams())
        childViews.add(params)
        preparationViews.add(params)
        preparationModeView = params
    }

    /**
     * Bottom-aligned full-width params. onLayout brings this view to the front on every pass.
     */
    private fun addSimTranslatorSettingView(item: ExtensionViewItem) {
        val params = item.view
        addView(params, createBottomFillParams())
        simTranslatorSettingView = params
    }

    private fun addWebinarLikeLayout(item: ExtensionViewItem) {
        // Raised one z unit above the container. Its view is not added here, only bound to the
        // entry and the player.
        item.view.z = (z + 1)
        webinarLikeHandle?.let { b ->
            attachButtonToView(b, item.view)
        }
        likeAnimPlayer?.let { v ->
            (item.view as LikeAnimPlayer.LikeAnimPlayerListener).bindPlayer(v)
        }
    }

    /**
     * The view must implement ActivityResultListener, because the cast throws otherwise. Without
     * explicit params, addView uses the view's own params or a default FloatLayoutParams.
     */
    private fun addBulletProvider(view: View): ActivityResultListener {
        val provider = view as ActivityResultListener
        provider.setBottomMargin(
            resources.getDimensionPixelOffset(
                com.tencent.wemeet.module.base.R.dimen.tmsdk_core_corner_button_group_margin_bottom
            )
        )
        addView(view)
        childViews += view
        return provider
    }

    /**
     * Counts as landscape if either the screen is wider than it is tall or the configuration says
     * landscape, so both checks must be false for portrait.
     */
    private fun isLandscape(): Boolean {
        return DeviceUtil2.getScreenWidth() > DeviceUtil2.getScreenHeight()
                || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Entries are unbound before their views go away. Each removeView fires onViewRemoved, which
     * prunes childViews and preparationViews, so those lists need no explicit clearing.
     */
    private fun resetChildViews() {
        webinarLikeHandle?.unbindView()
        breakoutRoomIconHandle?.unbindView()
        webshareUnfoldHandle?.unbindView()
        switchToToolboxHandle?.unbindView()
        simInterpretHandle?.unbindView()

        preparationModeView?.apply { removeView(this) }
        guideVideoPlayerView?.apply { removeView(this) }
        assistantStatusView?.apply { removeView(this) }
        recordStatusView?.apply { removeView(this) }
        easterEggView?.apply { removeView(this) }
        switchResolutionView?.apply { removeView(this) }

        simTranslatorSettingView?.apply { removeView(this) }
        inMeetingGlobalWatermarkView?.apply { removeView(this) }
        (bulletProvider as? View)?.apply { removeView(this) }

        preparationModeView = null
        guideVideoPlayerView = null
        assistantStatusView = null
        recordStatusView = null
        easterEggView = null
        switchResolutionView = null

        simTranslatorSettingView = null
        inMeetingGlobalWatermarkView = null
        bulletProvider = null
    }

    /**
     * Returns null for views whose params are not FloatLayoutParams, and callers then treat
     * offsetTop as 0.
     */
    private fun getFloatLayoutParams(v: View): FloatLayoutParams? {
        return v.layoutParams as? FloatLayoutParams
    }

    /**
     * The offset is the larger inset minus this container's own top. For example, a status bar of
     * 60, a network bar of 80 and top 20 give 60, and a view last laid out at top 12 is then
     * placed at 72. A GONE view reaches offsetToBelow as null.
     */
    fun applyTopInset(statusBarHeight: Int, networkBarMargin: Int) {
        val contentOffset = max(statusBarHeight, networkBarMargin) - top

        easterEggView?.apply {
            offsetToBelow(
                visibleOrNull(this),
                contentOffset + (getFloatLayoutParams(this)?.offsetTop ?: 0)
            )
        }

        preparationModeView?.apply {
            offsetToBelow(
                visibleOrNull(this),
                contentOffset + (getFloatLayoutParams(this)?.offsetTop ?: 0)
            )
        }

        assistantStatusView?.apply {
            offsetToBelow(
                visibleOrNull(
                    this
                ), contentOffset + (getFloatLayoutParams(this)?.offsetTop ?: 0)
            )
        }

        recordStatusView?.apply {
            offsetToBelow(
                visibleOrNull(
                    this
                ), contentOffset + (getFloatLayoutParams(this)?.offsetTop ?: 0)
            )
        }

        switchResolutionView?.apply {
            offsetToBelow(
                visibleOrNull(
                    this
                ), contentOffset + (getFloatLayoutParams(this)?.offsetTop ?: 0)
            )
        }

        tipsView?.apply {
            offsetToBelow(
                visibleOrNull(
                    this
                ), contentOffset + (getFloatLayoutParams(this)?.offsetTop ?: 0)
            )
        }

        // Stores the raw networkBarMargin, not the computed offset, and setViewsTranslation reads
        // it.
        this.contentOffset = networkBarMargin
    }

    /**
     * Translation applies only while contentOffset is 0, and the views move at 60% of y. For
     * example, y 100 gives translationY 60, while any nonzero contentOffset resets all of them to
     * 0.
     */
    fun setViewsTranslation(y: Float) {
        val offsetY = if (contentOffset != 0) {
            0f
        } else {
            y
        }
        easterEggView?.apply { translationY = 0.6f * offsetY }
        preparationModeView?.apply { translationY = 0.6f * offsetY }
        assistantStatusView?.apply { translationY = 0.6f * offsetY }
        recordStatusView?.apply { translationY = 0.6f * offsetY }
        switchResolutionView?.apply { translationY = 0.6f * offsetY }
        tipsView?.apply { translationY = 0.6f * offsetY }
    }

    /**
     * Keeps both tracking lists in step with the real children, whoever removes the view.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        childViews.remove(child)
        preparationViews.remove(child)
    }

    /**
     * FrameLayout first places children by their gravity, and the code below then shifts the row
     * views from those positions.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        var currentTop = topAreaMarginV
        var currentLeft = topAreaMarginH

        // In landscape the preparation view is placed but currentTop stays at the margin, so the
        // row shares its top. In portrait the row starts at the value offsetToBelow returns.
        if (isLandscape()) {
            offsetToBelow(
                visibleOrNull(
                    preparationModeView
                ), currentTop
            )
        } else {
            currentTop = offsetToBelow(
                visibleOrNull(
                    preparationModeView
                ), currentTop
            )
        }
        // The easter egg view goes one vertical gap below currentTop.
        offsetToBelow(
            visibleOrNull(
                easterEggView
            ), currentTop + topAreaGapVertical
        )
        // One gap is taken off here because each placement adds it back. For example, margin 16
        // and gap 8 put the first placed view's left edge at 16.
        currentLeft -= topAreaGapHorizontal
        // Keeps the translator setting drawn above its siblings.
        bringChildToFront(simTranslatorSettingView)
        visibleOrNull(simTranslatorSettingView)

        // The top row shares one top edge and is laid out left to right; this keeps the lowest bottom reached
        var rowBottom = currentTop

        easterEggView?.let {
            val tipLayout = it == tipsView && it.width <= hairlineWidth

            // In portrait the switch-resolution view is placed on its own row below
            val isSwitchResolutionAndPortrait = !isLandscape() && it == switchResolutionView

            // A view joins the row only if it is not GONE and none of the exclusions match: the
            // preparation and easter egg views, a tips view of hairline width or less, and the
            // switch-resolution view in portrait.
            if (it != preparationModeView &&
                it != easterEggView &&
                !tipLayout &&
                !isSwitchResolutionAndPortrait &&
                !isGone(it)
            ) {
                // The extra vertical gap is added only in portrait when some preparation view is
                // visible with nonzero height.
                rowBottom = if (allChildrenEmpty(preparationViews) || isLandscape()) {
                    offsetToBelow(
                        it,
                        currentTop
                    )
                } else {
                    offsetToBelow(
                        it,
                        currentTop + topAreaGapVertical
                    )
                }
                currentLeft = moveLeftEdgeTo(it, currentLeft + topAreaGapHorizontal)
            }
        }

        preparationModeView?.let {
            val tipLayout = it == tipsView && it.width <= hairlineWidth

            // In portrait the switch-resolution view is placed on its own row below
            val isSwitchResolutionAndPortrait = !isLandscape() && it == switchResolutionView

            if (it != preparationModeView &&
                it != easterEggView &&
                !tipLayout &&
                !isSwitchResolutionAndPortrait &&
                !isGone(it)
            ) {
                rowBottom = if (allChildrenEmpty(preparationViews) || isLandscape()) {
                    offsetToBelow(
                        it,
                        currentTop
                    )
                } else {
                    offsetToBelow(
                        it,
                        currentTop + topAreaGapVertical
                    )
                }
                currentLeft = moveLeftEdgeTo(it, currentLeft + topAreaGapHorizontal)
            }
        }

        // The assistant status view is placed at the row top, and its left edge follows the
        // previous view's right edge plus one gap.
        assistantStatusView?.let {
            val tipLayout = it == tipsView && it.width <= hairlineWidth

            // In portrait the switch-resolution view is placed on its own row below
            val isSwitchResolutionAndPortrait = !isLandscape() && it == switchResolutionView

            if (it != preparationModeView &&
                it != easterEggView &&
                !tipLayout &&
                !isSwitchResolutionAndPortrait &&
                !isGone(it)) {
                // rowBottom keeps the lowest bottom seen so far. For example, if views end at 40
                // and 56, rowBottom is 56, which is used for the portrait switch-resolution row.
                rowBottom = max(rowBottom, if (allChildrenEmpty(preparationViews) || isLandscape()) {
                    offsetToBelow(
                        it,
                        currentTop
                    )
                } else {
                    offsetToBelow(
                        it,
                        currentTop + topAreaGapVertical
                    )
                })
                currentLeft = moveLeftEdgeTo(it, currentLeft + topAreaGapHorizontal)
            }
        }

        // The record status view follows the same row rules, right after the assistant view when
        // both are present.
        recordStatusView?.let {
            val tipLayout = it == tipsView && it.width <= hairlineWidth

            // In portrait the switch-resolution view is placed on its own row below
            val isSwitchResolutionAndPortrait = !isLandscape() && it == switchResolutionView

            if (it != preparationModeView &&
                it != easterEggView &&
                !tipLayout &&
                !isSwitchResolutionAndPortrait &&
                !isGone(it)
            ) {
                rowBottom = max(rowBottom, if (allChildrenEmpty(preparationViews) || isLandscape()) {
                    offsetToBelow(
                        it,
                        currentTop
                    )
                } else {
                    offsetToBelow(
                        it,
                        currentTop + topAreaGapVertical
                    )
                })
                currentLeft = moveLeftEdgeTo(it, currentLeft + topAreaGapHorizontal)
            }
        }

        // In landscape this view joins the row. In portrait the check below excludes it, and it is
        // placed further down.
        switchResolutionView?.let {
            val tipLayout = it == tipsView && it.width <= hairlineWidth

            // In portrait the switch-resolution view is placed on its own row below
            val isSwitchResolutionAndPortrait = !isLandscape() && it == switchResolutionView

            if (it != preparationModeView &&
                it != easterEggView &&
                !tipLayout &&
                !isSwitchResolutionAndPortrait &&
                !isGone(it)
            ) {
                rowBottom = max(rowBottom, if (allChildrenEmpty(preparationViews) || isLandscape()) {
                    offsetToBelow(
                        it,
                        currentTop
                    )
                } else {
                    offsetToBelow(
                        it,
                        currentTop + topAreaGapVertical
                    )
                })
                currentLeft = moveLeftEdgeTo(it, currentLeft + topAreaGapHorizontal)
            }
        }

        // A tips view no wider than one dp is left out of the row. It is the last view in the row,
        // so its right edge is not carried on.
        tipsView?.let {
            val tipLayout = it == tipsView && it.width <= hairlineWidth
            val isSwitchResolutionAndPortrait = !isLandscape() && it == switchResolutionView
            if (it != preparationModeView &&
                it != easterEggView &&
                !tipLayout &&
                !isSwitchResolutionAndPortrait &&
                !isGone(it)
            ) {
                rowBottom = max(rowBottom, if (allChildrenEmpty(preparationViews) || isLandscape()) {
                    offsetToBelow(
                        it,
                        currentTop
                    )
                } else {
                    offsetToBelow(
                        it,
                        currentTop + topAreaGapVertical
                    )
                })
                moveLeftEdgeTo(it, currentLeft + topAreaGapHorizontal)
            }
        }

        // In portrait the switch-resolution view gets its own row, one gap below the lowest row
        // bottom, with its left edge at the horizontal margin.
        if (!isLandscape()) {
            offsetToBelow(
                visibleOrNull(
                    switchResolutionView
                ), rowBottom + topAreaGapVertical
            )
            visibleOrNull(switchResolutionView)?.let {
                moveLeftEdgeTo(it, topAreaMarginH)
            }
        }

        // These tops are saved after every layout pass, so applyTopInset adds its offset to where
        // each view was last laid out.
        easterEggView?.let { getFloatLayoutParams(it)?.offsetTop = it.top }
        preparationModeView?.let { getFloatLayoutParams(it)?.offsetTop = it.top }
        assistantStatusView?.let { getFloatLayoutParams(it)?.offsetTop = it.top }
        recordStatusView?.let { getFloatLayoutParams(it)?.offsetTop = it.top }
        switchResolutionView?.let { getFloatLayoutParams(it)?.offsetTop = it.top }
        tipsView?.let { getFloatLayoutParams(it)?.offsetTop = it.top }
    }

    /**
     * Any child whose params are not FloatLayoutParams gets them converted by the
     * generateLayoutParams overloads below.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is FloatLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return FloatLayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return FloatLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return FloatLayoutParams(p)
    }

    /**
     * While the container is hidden, tracked children are measured exactly 0x0, so they take no
     * space and draw nothing. All other children are measured normally.
     */
    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        if (childViews.contains(child) && !containerShown) {
            val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            child?.measure(measureSpec, measureSpec)
        } else {
            super.measureChildWithMargins(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        }
    }

    fun onLayoutModeChanged(mode: Int) {
    }

    /**
     * FrameLayout params with an extra offsetTop field, which is 0 until onLayout records a top.
     */
    @WemeetModule(name = "app")
    class FloatLayoutParams : FrameLayout.LayoutParams {
        var offsetTop = 0

        constructor() : super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        constructor(p: ViewGroup.LayoutParams) : super(p)

        constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
    }

    /**
     * Returns early when the state is unchanged. Otherwise requestLayout remeasures the children
     * under the new containerShown, and host categories 2048 and 512 follow the same visibility.
     */
    @VMProperty(name = 986109)
    fun showFloatContainer(needShowContainer: Boolean) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "ShowFloatContainer:$needShowContainer",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (containerShown == needShowContainer) {
            return
        }
        containerShown = needShowContainer
        requestLayout()
        hostController?.setCategoryVisible(2048, needShowContainer)
        hostController?.setCategoryVisible(512, needShowContainer)
    }
}
