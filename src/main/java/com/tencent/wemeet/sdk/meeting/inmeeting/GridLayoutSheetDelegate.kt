/*
 * Builds and runs a bottom sheet that shows a grid of official apps, a second grid of third-party
 * apps and a row of interactive views. createView inflates the layout, caches its views and hooks
 * up the scroll listener and the sheet behavior; it must run before any other method that touches
 * the lateinit views. The update methods fill the two grids and then call updateLayoutParts, which
 * sizes and places the menu root from the app counts, the orientation and whether the activity is
 * compact. setInteractiveChildVisible later adjusts the height using the grid height stored by the
 * last layout pass.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet2.Delegate
import com.tencent.wemeet.sdk.base.widget.actionsheet2.SheetContent
import com.tencent.wemeet.sdk.base.widget.actionsheet2.SweetSheet
import com.tencent.wemeet.sdk.bottomsheet.DefaultViewBehavior
import com.tencent.wemeet.sdk.bottomsheet.SheetBehavior
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.dp
import com.tencent.wemeet.sdk.view.setMarginLeft
import com.tencent.wemeet.sdk.view.setMarginRight
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

/**
 * Lays out app cells in mNumColumns columns (5 by default); mConfiguration is compared against
 * Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT to choose width and placement.
 */
open class GridLayoutSheetDelegate(private val detachedDescendantViewOwner: View, private val mConfiguration: Int, private val mNumColumns: Int = 5) : Delegate() {

    private lateinit var mOfficialLayout: FrameLayout
    private lateinit var mThirdPartLayout: FrameLayout
    private lateinit var mMoreMenuRoot: CoordinatorLayout
    private lateinit var mTvCancel: TextView
    private lateinit var mLineRight: View
    private lateinit var mLineLeft: View
    private lateinit var mFirstLineBg: View
    private lateinit var mAppScrollView: NestedScrollView
    /**
     * While true, applyAppCellMargins and updateLayoutParts return early, so the cell margins and
     * menu size stay as they were.
     */
    private var isInPipMode: Boolean = false
    /**
     * Grid rows plus top padding, cached by computeMoreMenuHeight so setInteractiveChildVisible
     * can rebuild the total height without recounting apps; it stays 0 until the first layout
     * pass.
     */
    private var gridContentHeight = 0
    private var emojiVisible = false
    private var raiseHandVisible = false
    /**
     * Set by computeGridHeight when the apps need more than 6 rows.
     */
    private var rowLimitExceeded = false
    private var firstLineVisible = false
    private var sheetCallback: SweetSheet.SheetMarker? = null
    override fun bindMarker(sheetMarker: SweetSheet.SheetMarker?) {
        sheetCallback = sheetMarker
    }

    private lateinit var mTvTitle: TextView
    private val behavior: SheetBehavior<View> = DefaultViewBehavior()
    enum class InteractiveChildType {
        RAISE_HAND,
        EMOJI
    }

    override fun createView(): View {
        val decorView = getParentVG()
        val contentView = LayoutInflater.from(decorView?.context).inflate(R.layout.tmsdk_layout_grid_sweet, getParentVG(), false)
        mOfficialLayout = contentView.findViewById(R.id.officialAppLayout)
        mThirdPartLayout = contentView.findViewById(R.id.thirdPartAppLayout)
        mMoreMenuRoot = contentView.findViewById(R.id.moreMenuRoot)
        mTvCancel = contentView.findViewById(R.id.tvCancel)
        mTvTitle = contentView.findViewById(R.id.tvThirdPartAppTitle)
        mLineRight = contentView.findViewById(R.id.lineRight)
        mLineLeft = contentView.findViewById(R.id.lineLeft)
        mFirstLineBg = contentView.findViewById(R.id.firstLineBg)
        mAppScrollView = contentView.findViewById(R.id.appScrollView)
        // Shows the first-line background only while the content is scrolled below its top, and
        // touches the view only when the wanted state differs from the current one.
        mAppScrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            firstLineVisible = scrollY > 0
            if (firstLineVisible != mFirstLineBg.visible) {
                if (BaseSDKContext.isDebug()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "first line bg visible = $firstLineVisible", null, "unknown_file", "unknown_method", 0)
                }
                mFirstLineBg.setVisible(firstLineVisible)
            }
        }
        val activity = getParentVG()?.context?.asActivity()
        // A null activity counts as not compact, so the sheet then uses the expanded layout.
        isCompact = activity != null && SplitWindowManager.isCompactActivity(activity)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "GridLayoutSheet:onCreateView isCompact:$isCompact", null, "unknown_file", "unknown_method", 0)

        mTvCancel.setOnThrottleClickListener { dismiss(true) }
        val coordinatorView = contentView.findViewById<RelativeLayout>(R.id.coordinatorView)
        (coordinatorView.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        behavior.setCallback(behaviorCallback)
        behavior.setHideable(true)

        return contentView
    }

    /**
     * Re-adds the sheet view to its parent when a re-attach is needed, otherwise adds it only if missing.
     */
    override fun attachView() {
        if (needsReattach()) {
            reattachToParent()
        } else {
            attachToParent()
        }
    }

    private fun attachToParent() {
        // indexOfChild returns -1 when the view is not a direct child, so repeated calls never add
        // the sheet twice.
        if (getParentVG()?.indexOfChild(getSheetView()) == -1) {
            getParentVG()?.addView(getSheetView())
        }
    }

    private fun reattachToParent() {
        // A view that already has a parent cannot be added again, so it is removed first; this
        // removal goes through getParentVG, so the sheet is expected to sit in that parent.
        if (getSheetView().parent != null) {
            getParentVG()?.removeView(getSheetView())
        }
        getParentVG()?.addView(getSheetView())
    }

    private var officialSheet: SheetContent? = null
    private val behaviorCallback = object : SheetBehavior.Callback2 {
        override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
                isDragging: Boolean
        ) {
            if (newState == SheetBehavior.STATE_HIDDEN) {
                // Posting runs dismissSheet after the behavior has finished reporting the hidden
                // state, not inside its callback.
                bottomSheet.post {
                    dismissSheet()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onHidden() {
        }
    }

    companion object {}

    override fun setMarker(marker: SweetSheet.SheetMarker?) {
        bindMarker(marker)
    }

    override fun onShow() {
        super.onShow()
        updateStatus(SweetSheet.Status.SHOW)
        Statistics.stat("e#meeting_more#cancel#exposure", emptyMap())
    }

    /**
     * Only the first child of each grid layout is examined, and only its direct children that
     * implement StatusAwareChild receive the status change.
     */
    override fun onStatusChanged(oldValue: SweetSheet.Status, newValue: SweetSheet.Status) {
        dispatchStatusToChildren(mOfficialLayout.getChildAt(0), oldValue, newValue)
        dispatchStatusToChildren(mThirdPartLayout.getChildAt(0), oldValue, newValue)
    }

    private fun dispatchStatusToChildren(view: View?, oldStatus: SweetSheet.Status, newStatus: SweetSheet.Status) {
        if (view is ViewGroup) {
            view.children.forEach {
                if (it is Delegate.StatusAwareChild) {
                    it.onStatusChanged(oldStatus, newStatus)
                }
            }
        }
    }

    /**
     * 点击事件统计用
     */
    override fun onCancel() {
        super.onCancel()
        Statistics.stat("e#meeting_more#cancel#click", emptyMap())
    }

    /**
     * Failures, such as the container being missing, are logged instead of thrown.
     */
    fun removeInteractiveViews() {
        try {
            getSheetView().findViewById<ViewGroup>(R.id.interactiveContainer).removeAllViews()
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "grid layout sheet delegate remove interactive container failed.exp:$e", null, "unknown_file", "unknown_method", 0)
        }
    }


    /**
     * Found lazily on first use, so it needs the sheet view to exist; its layout params are shared
     * by every view added in replaceInteractiveChildren.
     */
    private val template by lazy {
        getSheetView().findViewById<View>(R.id.layoutTemplate)
    }

    fun replaceInteractiveChildren(children: List<View>) {
        val interactiveContainer = getSheetView().findViewById<LinearLayoutCompat>(R.id.interactiveContainer)
        // Keeps the template child and removes everything else, so repeated calls replace the
        // earlier set instead of adding to it.
        interactiveContainer.children.filter { it.id != R.id.layoutTemplate }.forEach {
            interactiveContainer.removeView(it)
        }
        children.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            interactiveContainer.addView(it, template.layoutParams)
        }
    }

    override fun show() {
        super.show()
        // Each show starts scrolled to the top with the first-line background hidden, which
        // matches the scroll listener's state at scrollY 0.
        mAppScrollView.scrollTo(0, 0)
        mFirstLineBg.setVisible(false)
    }

    override fun updateUI(data: Variant) {
        // An empty string becomes null, which clears the text view instead of keeping an old
        // title; the button text on the next line works the same way.
        val title: String? = data.asMap().getString("title_text").takeIf { it.isNotEmpty() }
        mTvTitle.text = title
        val buttonText: String?  = data.asMap().getString("button_text").takeIf { it.isNotEmpty() }
        mTvCancel.text = buttonText
    }

    override fun onPipModeChanged(isInPipMode: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu mIsInPIPMode:${isInPipMode}", null, "unknown_file", "unknown_method", 0)
      this.isInPipMode = isInPipMode
    }

    fun setInteractiveChildVisible(type: InteractiveChildType, visible: Boolean) {
        // An unchanged value for either type returns before the height is touched, so repeated
        // calls with the same state cost nothing.
        if (type == InteractiveChildType.EMOJI && visible == emojiVisible) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu layout , EMOJI visible not change, no need update height", null, "unknown_file", "unknown_method", 0)
            return
        }
        if (type == InteractiveChildType.RAISE_HAND && visible == raiseHandVisible) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu layout , RAISE_HAND visible not change, no need update height", null, "unknown_file", "unknown_method", 0)
            return
        }
        if (type == InteractiveChildType.EMOJI) {
            emojiVisible = visible
        }
        if (type == InteractiveChildType.RAISE_HAND) {
            raiseHandVisible = visible
        }
        // Same sum as computeMoreMenuHeight, but it reuses the cached gridContentHeight; for
        // example, with 3 grid rows and both interactive views visible it adds dp(60) twice to the
        // stored grid height.
        mMoreMenuRoot.layoutParams.height = gridContentHeight + dp(18) + dp(56) + getInteractiveHeight()
    }

    override fun updateItems(list: List<Any>, rowCount: Int) {}
    override fun updateThirdPartApps(children: List<View>, rowCount: Int) {
        // The third-party grid is rebuilt from scratch on every call, so an empty list leaves the
        // grid blank and hides the title and both divider lines.
        mThirdPartLayout.removeAllViews()
        val show = children.isNotEmpty()
        thirdPartAppCount = children.size
        if (show) {
            applyAppCellMargins(children)

            // The row argument is a whole division, so 7 apps in 5 columns passes 1.
            val content = SheetContent.create(detachedDescendantViewOwner, mNumColumns, thirdPartAppCount / mNumColumns, children)
            mThirdPartLayout.addView(content.createView(mThirdPartLayout))
        }
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "more app update , officialSize=$officialAppCount ,thirdPartSize=$thirdPartAppCount ", null, "unknown_file", "unknown_method", 0)
        }
        updateLayoutParts(rowCount, officialAppCount, thirdPartAppCount)
        mLineLeft.setVisible(show)
        mLineRight.setVisible(show)
        mTvTitle.setVisible(show)
    }

    /**
     * Unlike the third-party grid, the official SheetContent is created once and reconfigured on
     * later calls; an empty list leaves the existing views in place but sets the count to 0 for
     * the height calculation.
     */
    override fun updateOfficialApps(children: List<View>, rowCount: Int) {
        val show = children.isNotEmpty()
        officialAppCount = children.size
        if (show) {
            applyAppCellMargins(children)

            if (officialSheet == null) {
                officialSheet = SheetContent.create(detachedDescendantViewOwner, mNumColumns,
                        officialAppCount / mNumColumns, children, false)
            } else {
                officialSheet?.configure(mNumColumns, officialAppCount / mNumColumns, children)
            }

            officialSheet?.createView(mOfficialLayout).also {
                // When the view returned is already in the layout, only a relayout is requested;
                // onShown is called only when the view is added for the first time.
                if (mOfficialLayout.indexOfChild(it) != -1) {
                    mOfficialLayout.requestLayout()
                } else {
                    mOfficialLayout.addView(it)
                    officialSheet?.onShown()
                }
            }
        }
        updateLayoutParts(rowCount, officialAppCount, thirdPartAppCount)
    }

    private fun applyAppCellMargins(children: List<View>) {
        if (isInPipMode) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu mIsInPIPMode, ignore setAppCellMarginHorizontal", null, "unknown_file", "unknown_method", 0)
            return
        }

        val cellWidth = dp(52)
        val parentPadding = dp(12)

        val layoutWidth = getGridWidth()
        // Divides the spare width evenly among the columns; taking dp(n) as n, an expanded grid is
        // 5*70+12 = 362, so the margin is (362 - 260 - 24) / 5 = 15 and each side of a cell gets
        // 7.
        val margin = (layoutWidth - cellWidth * mNumColumns - parentPadding*2) / mNumColumns

        // Hidden cells keep their old margins.
        children.filter { it.visible }.forEach {
            it.setMarginLeft(margin / 2)
            it.setMarginRight(margin / 2)
        }
    }

    private var thirdPartAppCount = 0
    private var officialAppCount = 0

    /**
     * The rowCount argument is passed on to the height calculation, but the counts of official and
     * third-party apps determine the number of rows.
     */
    private fun updateLayoutParts(rowCount: Int, officialAppSize: Int, thirdPartyAppSize: Int) {
        if (isInPipMode) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu mIsInPIPMode, ignore updateLayoutParentParams", null, "unknown_file", "unknown_method", 0)
            return
        }

        mMoreMenuRoot.layoutParams.also {
            val layoutHeight = computeMoreMenuHeight(rowCount, officialAppSize, thirdPartyAppSize)
            it.height = layoutHeight
            it.width = getGridWidth()
            val statusBarDiff = StatusBarUtil.getStatusBarHeight()
            // In expanded mode the menu sticks to the parent's end, inset dp(95) in landscape and
            // dp(16) otherwise, and it is pushed down by the status bar height.
            if (isExpandedMode()) {
                (it as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    marginEnd = dp(if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) 95 else 16)
                    bottomMargin = dp(4)
                    topMargin = statusBarDiff
                }
            } else {
                // In compact landscape the menu moves from the centre to the end, inset dp(80);
                // compact portrait removes the end rule and centres the menu. Each branch removes
                // the opposite rule so that switching does not leave both rules set.
                if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
                    (it as RelativeLayout.LayoutParams).apply {
                        removeRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.ALIGN_PARENT_END)
                        marginEnd = dp(80)
                        bottomMargin = dp(4)
                        topMargin = statusBarDiff
                    }
                } else {
                    (it as RelativeLayout.LayoutParams).apply {
                        removeRule(RelativeLayout.ALIGN_PARENT_END)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        bottomMargin = dp(4)
                        topMargin = statusBarDiff
                    }
                }

            }
        }
    }

    private fun computeMoreMenuHeight(rowCount: Int, officialAppSize: Int, thirdPartyAppSize: Int): Int {
        // Top padding is dp(12) + dp(2); the dp(18) and dp(56) added below are fixed extras on top
        // of the grid and interactive heights.
        val paddingTop = dp(12) + dp(2)
        gridContentHeight =
            computeGridHeight(rowCount, officialAppSize, thirdPartyAppSize) +
                paddingTop

        return gridContentHeight + dp(18) + dp(56) + getInteractiveHeight()

    }

    private fun computeGridHeight(rowCount: Int, officialAppSize: Int, thirdPartyAppSize: Int): Int {
        // Each grid rounds up to whole rows on its own, so 7 official and 3 third-party apps in 5
        // columns give 2 + 1 = 3 rows, not 2.
        val expectRows =
            officialAppSize / mNumColumns + (if (officialAppSize % mNumColumns == 0) 0 else 1) + (thirdPartyAppSize / mNumColumns + if (thirdPartyAppSize % mNumColumns == 0) 0 else 1)
        val realDisplayRows = kotlin.math.min(expectRows, 6)
        rowLimitExceeded = expectRows > 6
        // Beyond 6 rows the menu shows 5.4 rows, so a partial row is visible at the bottom, and
        // the scroll view reaches the rest; with 33 official apps there are 7 rows, and the height
        // becomes 5.4 * dp(70).
        val displayRows = if (rowLimitExceeded) 5.4f else realDisplayRows.toFloat()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu layout , officialAppSize=$officialAppSize , thirdPartyAppSize=$thirdPartyAppSize, expectRows=$expectRows , realDisplayRows=$realDisplayRows , rowCount=$rowCount , displayRows=$displayRows", null, "unknown_file", "unknown_method", 0)

        return (displayRows * dp(70)).toInt()
    }


    private fun getGridWidth(): Int {
        // Compact portrait spans the screen width, capped at 1440, less dp(6) on each side; every
        // other case fits exactly mNumColumns cells of dp(70) plus the same side insets.
        val layoutWidth = if (!isExpandedMode() && mConfiguration == Configuration.ORIENTATION_PORTRAIT) {
            val maxWidthDP = 1440
            kotlin.math.min(DeviceUtil2.getScreenWidth(), maxWidthDP) - dp(6) - dp(6)
        } else {
            mNumColumns * dp(70) + dp(6) + dp(6)
        }
        return layoutWidth
    }

    /**
     * Stays true until createView checks the activity; isExpandedMode is simply its negation.
     */
    private var isCompact = true
    private fun isExpandedMode() = !isCompact

    /**
     * Each visible interactive row adds dp(60), so the result is 0, dp(60) or dp(120).
     */
    private fun getInteractiveHeight(): Int {
        val emojiHeight = if (emojiVisible) dp(60) else 0
        val raiseHandHeight = if (raiseHandVisible) dp(60) else 0
        LoggerHolder.log(6, LogTag.DEFAULT.name, "more menu layout ,  emojiHeight=$emojiHeight , raiseHandHeight=$raiseHandHeight", null, "unknown_file", "unknown_method", 0)
        return emojiHeight + raiseHandHeight
    }
}
