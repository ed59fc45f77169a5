/*
 * Hosts a panel's content in a bottom sheet whose layout follows the orientation. blockTouchEvents
 * wraps the content in an inflated wrapper. refreshLayout runs from onStart, configuration changes
 * and gesture or margin updates, and rebuilds the sheet's behavior, listeners, size, margins,
 * background and indicators. Portrait gets a top margin, full width and no behavior; landscape
 * gets half the screen's long side as width and a DraggableSheetBehavior that is expanded at once.
 * Slides come back through the companion's dispatch functions and become values for
 * vertexCallback.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.bottomsheet.DraggableSheetBehavior
import com.tencent.wemeet.sdk.bottomsheet.SheetBehavior
import com.tencent.wemeet.sdk.bottomsheet.SheetCallback
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

import java.math.BigDecimal

import kotlin.math.max
import kotlin.math.min

abstract class MeetingBottomSheetFragment : BaseMeetingFragment() {

    /**
     * Holds a Configuration orientation value, falling back to 1 when no context is reachable.
     */
    private var orientation: Int = 0

    /**
     * When true, the background goes on the sheet itself, and the status-bar checks compare
     * marginTop with 0 instead of the status bar height.
     */
    protected open var fullScreen: Boolean = false

    companion object {
        /**
         * Gives outside listeners a way into the private slide handlers, which both run the same
         * steps.
         */
        fun dispatchVertexSlide(
            fragment: MeetingBottomSheetFragment,
            newState: Float,
            offset: Float,
            touchUp: Boolean
        ) {
            fragment.applySlideOffset(newState, offset, touchUp)
        }

        fun dispatchOriginSlide(
            fragment: MeetingBottomSheetFragment,
            newState: Float,
            offset: Float,
            touchUp: Boolean
        ) {
            fragment.dispatchSlideOffset(newState, offset, touchUp)
        }
    }

    // A sizing mode of 0 lays the sheet out for portrait, any other value for landscape.
    private class ScreenSizing private constructor() {
        companion object {
            /**
             * Example with 1080x2400 metrics: orientation 0 gives 0.6 * 2400 = 1440, and any other
             * value gives 0.8 * 2400 = 1920, truncated by toInt.
             */
            fun sheetHeightFor(orientation: Int, metricsWidth: Int, metricsHeight: Int): Int =
                computeSheetHeight(orientation, metricsWidth, metricsHeight)

            fun sheetWidthFor(orientation: Int, metricsWidth: Int, metricsHeight: Int): Int =
                computeSheetWidth(orientation, metricsWidth, metricsHeight)

            /**
             * Orientation 0 takes the short side as width and the long side as height, and other
             * values swap them, so the order of the metrics does not matter.
             */
            private fun getDisplayWidth(orientation: Int, metricsWidth: Int, metricsHeight: Int) =
                if (orientation == 0) min(
                    metricsWidth,
                    metricsHeight
                )
                else max(metricsWidth, metricsHeight)

            private fun getDisplayHeight(orientation: Int, metricsWidth: Int, metricsHeight: Int) =
                if (orientation == 0) max(
                    metricsWidth,
                    metricsHeight
                )
                else min(metricsWidth, metricsHeight)

            private fun computeSheetHeight(orientation: Int, metricsWidth: Int, metricsHeight: Int) =
                if (orientation == 0)
                    (0.6 * getDisplayHeight(orientation, metricsWidth, metricsHeight)).toInt()
                else (0.8 * getDisplayWidth(orientation, metricsWidth, metricsHeight)).toInt()

            private fun computeSheetWidth(orientation: Int, metricsWidth: Int, metricsHeight: Int) =
                if (orientation == 0) MATCH_PARENT else getDisplayWidth(
                    orientation,
                    metricsWidth,
                    metricsHeight
                ) / 2
        }
    }

    /**
     * Set in createWrapper and null before it; most layout steps return early while it is null.
     */
    var bottomSheet: RelativeLayout? = null
        private set
    private var sheetView: MeetingBottomSheetView? = null

    /**
     * Null in portrait, so setPeekHeight and setState calls through it do nothing there.
     */
    private var behavior: SheetBehavior<FrameLayout>? = null

    protected var container: FrameLayout? = null
        private set

    internal var vertexCallback: ((Float) -> Unit)? = null
    /**
     * Filled by VertexLayoutListener and setVertexDistance after layout, and 0 before that.
     * BottomSheetStateListener divides by it.
     */
    internal var vertexDistance: Int = 0
    internal var originVertex: Int = 0
    /**
     * Written by BottomSheetStateListener on state 5 and passed to onTopMarginChanged in
     * onDestroy.
     */
    internal var savedTopMargin: Int = 0

    /**
     * Makes isPortrait true and selects the portrait branch of refreshLayout whatever the
     * orientation.
     */
    protected var forcePortrait: Boolean = false

    internal var progressCallback: ((Float) -> Unit)? = null

    /**
     * Portrait top margin of the sheet, compared with 0 or the status bar height to decide whether
     * the sheet reaches the status bar.
     */
    protected open var marginTop: Int = DisplayUtil.dpToPx(48F)

    protected open var gestureEnable: Boolean = true

    /**
     * A single instance is reattached to each new behavior that initBehavior creates.
     */
    private val sheetCallback: SheetCallback = BottomSheetStateListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Asks the framework to keep this instance when the activity is recreated; it is set
        // before super.onCreate.
        retainInstance = true
        super.onCreate(savedInstanceState)

        orientation = (context?.resources?.configuration?.orientation) ?: 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "curOrientation:$orientation", null, "unknown_file", "unknown_method", 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        vertexCallback = null

        // Passes 0 if the sheet never reached state 5.
        onTopMarginChanged(savedTopMargin)
    }

    /**
     * Returns null for a null view; otherwise the content sits inside the sheet wrapper.
     */
    override fun blockTouchEvents(view: View?): View? = createWrapper(view)

    override fun onConfigurationChanged(newConfig: Configuration) {
        orientation = context?.resources?.configuration?.orientation ?: 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "curOrientation:$orientation", null, "unknown_file", "unknown_method", 0)
        // orientation is updated before super, and the layout is rebuilt after it, so
        // refreshLayout sees the new value.
        super.onConfigurationChanged(newConfig)
        refreshLayout()
    }

    override fun applyStatusBarPadding() {
        val view = view ?: return
        // Only a fullScreen sheet that reaches the status bar gets white and top padding of the
        // status bar height; every other case is transparent with no padding.
        if (fullScreen) {
            if (isSheetAtStatusBar()) {
                view.setBackgroundColor(resources.getColor(android.R.color.white))
                view.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0)
            } else {
                view.setBackgroundColor(resources.getColor(android.R.color.transparent))
                view.setPadding(0, 0, 0, 0)
            }
        } else {
            view.setBackgroundColor(resources.getColor(android.R.color.transparent))
            view.setPadding(0, 0, 0, 0)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyImmersiveMode()
    }

    override fun applyImmersiveMode() {
        val activity = activity ?: return
        StatusBarUtil.setImmersive(activity, isPortrait())
        // The light-status-bar flag is false for a fullScreen landscape sheet and for a fullScreen
        // portrait sheet at the status bar, and true in all other cases.
        if (fullScreen) {
            if (isPortrait()) {
                StatusBarUtil.setLightStatusBar(activity, !isSheetAtStatusBar())
            } else {
                StatusBarUtil.setLightStatusBar(activity, false)
            }
        } else {
            StatusBarUtil.setLightStatusBar(activity, true)
        }
    }

    override fun onStart() {
        super.onStart()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "curOrientation:$orientation", null, "unknown_file", "unknown_method", 0)
        refreshLayout()
    }

    private fun createWrapper(contentView: View?): View? {
        val contentView = contentView ?: return null
        // The sheet view, the sheet and the container are looked up in that order from the fresh
        // wrapper, so each lookup needs the one before it.
        val wrapper =
            View.inflate(context, R.layout.tmsdk_bottom_sheet_fragment_wrapper, null) as FrameLayout
        sheetView = wrapper.findViewById(R.id.meetingBottomSheetView)
        bottomSheet = sheetView?.findViewById(R.id.designBottomSheet)

        contentView.tag = "MeetingPanelStackContainer"

        container = bottomSheet?.findViewById(R.id.bottomSheetContainer)
        container?.addView(contentView)

        sheetView?.findViewById<View>(R.id.touchOutside)?.setOnClickListener {
            onTouchOutside(it)
        }

        // Without a sheet, the wrapper is returned with no accessibility delegate and no touch
        // listener.
        val bottomSheetLayout = bottomSheet ?: return wrapper
        ViewCompat.setAccessibilityDelegate(
            bottomSheetLayout,
            BottomSheetAccessibilityDelegate()
        )
        // consumeTouch returns true, so touches on the sheet are consumed there and do not reach
        // views underneath.
        bottomSheetLayout.setOnTouchListener { v, event ->
            consumeTouch(v, event)
        }

        return wrapper
    }

    private fun onTouchOutside(view: View?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "touchOutside", null, "unknown_file", "unknown_method", 0)
        val activity = activity ?: return

        // In portrait a tap outside hides the keyboard and pops the fragment. In landscape a tap
        // only hides a shown keyboard, and a later tap pops the fragment.
        if (isPortrait()) {
            KeyboardHelper.hideKeyboard(activity)
            popFragment(this)
        } else {
            if (KeyboardHelper.isKeyboardShown(activity)) {
                KeyboardHelper.hideKeyboard(activity)
            } else {
                popFragment(this)
            }
        }
    }

    /** Whether the sheet is out, as its sheet view reports. */
    fun isShowing(): Boolean = sheetView?.isShowing() == true

    fun updateGestureEnable(enable: Boolean) {
        gestureEnable = enable
        refreshLayout()
    }

    /**
     * Builds a fresh behavior on every call: none in portrait, and in landscape a
     * DraggableSheetBehavior that is hideable, wired to sheetCallback and made non-draggable when
     * gestures are off.
     */
    private fun initBehavior() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this::class.java.simpleName}, mActivity: $activity", null, "unknown_file", "unknown_method", 0)

        val bottomSheetLayout = bottomSheet ?: return

        // Requires the sheet's parent to be a CoordinatorLayout; the cast throws otherwise.
        val params = bottomSheetLayout.layoutParams as CoordinatorLayout.LayoutParams
        behavior =
            if (isPortrait()) null
            else DraggableSheetBehavior()

        if (!gestureEnable && isLandscape()) {
            (behavior as? DraggableSheetBehavior<FrameLayout>)?.setDraggable(false)
        }

        params.behavior = behavior
        behavior?.setCallback(sheetCallback)
        behavior?.setHideable(true)
        bottomSheetLayout.requestLayout()
    }

    protected open fun refreshLayout() {
        // Must run first, so that applyPeekHeight and expandSheet act on the new behavior.
        initBehavior()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${this::class.java.simpleName}, mActivity: $activity", null, "unknown_file", "unknown_method", 0)

        val bottomSheetLayout = this.bottomSheet ?: return

        // Adds a new one-shot VertexLayoutListener on each refresh, so the vertex values are
        // measured again after the next layout.
        initBottomSheetListener(bottomSheetLayout)

        val context = context ?: return

        // Both indicators must exist in the layout; assigning a missing one to a non-null View
        // throws.
        val verticalIndicator: View =
            bottomSheetLayout.findViewById<View>(R.id.verticalIndicator)
        val horizontalIndicator: View =
            bottomSheetLayout.findViewById<View>(R.id.horizontalIndicator)

        val bottomSheetReal = bottomSheetLayout as RelativeLayout
        val params = bottomSheetReal.layoutParams as CoordinatorLayout.LayoutParams

        applyBackground()

        // forcePortrait sends even a landscape screen to the portrait branch. With orientation 0
        // and no forcePortrait, neither branch runs and only the background changes.
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE) && !forcePortrait) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "orientation: ORIENTATION_LANDSCAPE", null, "unknown_file", "unknown_method", 0)
            applyPeekHeight()
            params.setMargins(0, 0, 0, 0)
            // Example: with a 2400x1080 screen the width is 2400 / 2 = 1200.
            params.width = ScreenSizing.sheetWidthFor(
                1,
                DisplayUtil.screenWidth(context),
                DisplayUtil.screenHeight(context)
            )
            params.height = MATCH_PARENT

            // Sets the new behavior straight to state 3.
            expandSheet()
            verticalIndicator.visibility = View.GONE
            horizontalIndicator.visibility = View.GONE

        } else if (forcePortrait || (orientation == Configuration.ORIENTATION_PORTRAIT)) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "orientation: ORIENTATION_PORTRAIT", null, "unknown_file", "unknown_method", 0)
            params.setMargins(0, marginTop, 0, 0)
            // Orientation 0 makes the width MATCH_PARENT.
            params.width = ScreenSizing.sheetWidthFor(
                0,
                DisplayUtil.screenWidth(context),
                DisplayUtil.screenHeight(context)
            )
            params.height = MATCH_PARENT
            ViewUtils.setGone(verticalIndicator, !fullScreen)
            horizontalIndicator.visibility = View.GONE
        }

    }

    private fun applyBackground() {
        // The drawable follows isPortrait, and fullScreen decides whether the sheet or the content
        // container carries it.
        val drawable = if (isPortrait()) {
            resources.getDrawable(R.drawable.tmsdk_wm_core_vertical_bottom_sheet_bg)
        } else {
            resources.getDrawable(R.drawable.tmsdk_wm_core_horizontal_bottom_sheet_bg)
        }
        if (fullScreen) {
            bottomSheet?.background = drawable
        } else {
            container?.background = drawable
        }
    }

    /**
     * Registers fresh listeners, each holding this fragment, on the sheet view at every refresh.
     */
    private fun initBottomSheetListener(bottomSheetLayout: RelativeLayout) {
        bottomSheetLayout.viewTreeObserver
            .addOnGlobalLayoutListener(VertexLayoutListener(this, bottomSheetLayout))

        sheetView?.setGestureEnable(gestureEnable)
        sheetView?.setSlideDismissListener(BottomSheetFragmentRelease(this))
        sheetView?.setHorizontalSlideProgressListener(BottomSheetOriginSlideListener(this))
        sheetView?.setVerticalSlideProgressListener(BottomSheetVertexSlideListener(this))
        sheetView?.setVerticalSlideHeightListener(BottomSheetMarginListener(this))
        sheetView?.setScaleSlideListener(BottomSheetProgressListener(this))
        sheetView?.setSwitchScreenModelListener(BottomSheetVisibilityListener(this))
    }

    /**
     * Moves the sheet by offset, then reports to vertexCallback. At the status bar, with offset at
     * least 219f.toPx(), it sends the share of the height past that point, run through
     * toRoundFloat and invert, or 0 when newState is 0. At the status bar, newState 1 is also sent
     * when touchUp is true. Away from the status bar, newState is sent as is.
     */
    private fun applySlideOffset(newState: Float, offset: Float, touchUp: Boolean) {
        val sheetHeight = getMeasuredSheetHeight() ?: return

        bottomSheet?.translationY = offset

        // Example: a sheet height of 2000 and 219f.toPx() of 600 give 1400; an offset of 1300 then
        // gives 700 / 1400 = 0.5 before rounding and invert.
        val totalSlideHeight = sheetHeight - 219f.toPx()
        if (isSheetAtStatusBar() && offset >= 219f.toPx()) {
            var progress =
                BigDecimal((offset - 219f.toPx()).toDouble() / totalSlideHeight).toRoundFloat().invert()
            if (newState == 0f) {
                progress = 0f
            }
            vertexCallback?.invoke(progress)
        }

        if (isSheetAtStatusBar() && newState == 1f && touchUp) {
            vertexCallback?.invoke(newState)
        }

        if (!isSheetAtStatusBar()) {
            vertexCallback?.invoke(newState)
        }
    }

    /**
     * Runs the same steps as applySlideOffset.
     */
    private fun dispatchSlideOffset(newState: Float, offset: Float, touchUp: Boolean) {
        val sheetHeight = getMeasuredSheetHeight() ?: return

        bottomSheet?.translationY = offset

        val totalSlideHeight = sheetHeight - 219f.toPx()
        if (this.isSheetAtStatusBar() && offset >= 219f.toPx()) {
            var progress =
                BigDecimal((offset - 219f.toPx()).toDouble() / totalSlideHeight).toRoundFloat().invert()
            if (newState == 0f) {
                progress = 0f
            }
            this.vertexCallback?.invoke(progress)
        }

        if (isSheetAtStatusBar() && newState == 1f && touchUp) {
            this.vertexCallback?.invoke(newState)
        }

        if (!isSheetAtStatusBar()) {
            this.vertexCallback?.invoke(newState)
        }
    }

    /**
     * Null while the fragment has no view, which makes both slide handlers return before moving
     * the sheet.
     */
    private fun getMeasuredSheetHeight() = view?.findViewById<View>(R.id.meetingBottomSheetView)?.measuredHeight

    protected open fun onPostLayout() {
    }

    /**
     * Runs only from the landscape branch, so orientation is 2 here and the landscape sizing
     * applies: 2400x1080 gives 1920.
     */
    private fun applyPeekHeight() {
        val context = context ?: return
        behavior?.setPeekHeight(ScreenSizing.sheetHeightFor(
            orientation,
            DisplayUtil.screenWidth(context),
            DisplayUtil.screenHeight(context)
        ))
    }

    private fun expandSheet() {
        behavior?.setState(3)
    }

    protected open fun onTopMarginChanged(margin: Int) {
    }

    internal open fun onBackgroundChanged(isDark: Boolean) {
    }

    /**
     * The default, the status bar height, makes isSheetAtStatusBar true for a portrait sheet that
     * is not fullScreen.
     */
    fun updateBottomFragmentTopMargin(top: Int = getStatusBarHeight()) {
        marginTop = top
        LoggerHolder.log(6, LogTag.DEFAULT.name, "curOrientation:$orientation", null, "unknown_file", "unknown_method", 0)
        refreshLayout()
    }

    /**
     * In portrait this is the exact opposite of isSheetAtStatusBar; in landscape both return
     * false.
     */
    fun isSheetBelowStatusBar(): Boolean {
        return if (fullScreen) {
            isPortrait() && marginTop != 0
        } else {
            isPortrait() && marginTop != getStatusBarHeight()
        }
    }

    fun isSheetAtStatusBar(): Boolean {
        return if (fullScreen) {
            isPortrait() && marginTop == 0
        } else {
            isPortrait() && marginTop == getStatusBarHeight()
        }
    }

    open fun refreshWindow() {
        applyStatusBarPadding()
    }

    override fun isPortrait(): Boolean = (orientation == Configuration.ORIENTATION_PORTRAIT)
            || forcePortrait

    protected fun setVertexBottomSheetCallback(callback: (Float) -> Unit) {
        vertexCallback = callback
    }

    protected fun setProgressCallback(callback: (Float) -> Unit) {
        this.progressCallback = callback
    }

    fun getCurrentMarginTop(): Int = marginTop

    fun refreshPanelLayout() = refreshLayout()

    /** Measures the sheet again, as VertexLayoutListener does after a layout. */
    fun setVertexDistance() {
        val layout = bottomSheet ?: return
        // Uses the same portrait-height and landscape-width rule as VertexLayoutListener, but
        // leaves originVertex unchanged.
        vertexDistance = if (isPortrait()) layout.height else layout.width
    }

    fun getStatusBarHeight(): Int {
        return StatusBarUtil.getStatusBarHeight()
    }

    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

}
