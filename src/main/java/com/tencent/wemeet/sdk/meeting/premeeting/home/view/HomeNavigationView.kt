/*
 * A horizontal navigation bar that fits its own width and the gaps between its visible children to
 * the current window. After inflation and on each configuration change, refreshLayout sets the
 * bar's width (0 px in a compact activity, 570dp otherwise) and recomputes the divider.
 * computeDividerWidth splits the leftover width evenly into invisible ShapeDrawable dividers
 * between visible children, and a global layout listener reruns it after each layout pass, once
 * real child widths are known. Child updates recompute the divider only after the view model is
 * attached. The screen size is sent to the view model on attach and after each configuration
 * change.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.visibleChildCount
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.launch.WebProcessInitManager
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

@WemeetModule(name = "app")
class HomeNavigationView : LinearLayout, View.OnClickListener, MVVMViewGroup {

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata(13)

    /**
     * Stays false until onViewModelAttached has computed the divider once, so child updates that
     * come earlier do not recompute it.
     */
    private var viewModelAttached = false

    /**
     * One shared instance lets updateDivider remove the listener before adding it again, so the
     * tree observer holds at most one copy.
     */
    private val dividerLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { computeDividerWidth() }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)


    /**
     * Every child inflated from XML is forced to wrap its width and fill the bar's height,
     * whatever its own XML says.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "generateLayoutParams", null, "unknown_file", "unknown_method", 0)

        val lp = super.generateLayoutParams(attrs)
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        return lp
    }

    override fun onChildViewAdd(childItem: ExtensionViewItem) {
        super.onChildViewAdd(childItem)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$childItem", null, "unknown_file", "unknown_method", 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        refreshLayout()
    }

    @VMProperty(name = 480603)
    fun handleActionError(newValue: Variant.Map) {
        newValue.getMap("param")?.getString("error_msg")?.apply {
            WmToast.makeText(
                AppContextHolder.getAppContext(), this, 0
            ).show()
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        // 初始化WebProcess
        WebProcessInitManager.initWebProcess()
        updateDivider()
        viewModelAttached = true

        // 上报一次屏幕宽高
        reportScreenSize()

    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // The width is recomputed before the new screen size is sent, so layout and report both
        // use the new configuration.
        refreshLayout()

        // 配置变化后上报一次屏幕尺寸
        reportScreenSize()
    }


    /**
     *  刷新 View 布局
     */
    private fun refreshLayout() {

        // 单独设置宽高
        ViewUtils.updateLayout(this) {
            // 动态计算一下当前 HomeNavigationView的宽度；
            val lp = layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let {
                // A compact activity gets width 0 px; any other gets 570dp converted to pixels.
                val isCompact = SplitWindowManager.isCompactActivity(getActivity())
                if (isCompact) {
                    it.width = DimenUtil.dp2px(0)
                } else {
                    it.width = DimenUtil.dp2px(maxWidthInNormalSplitMode)
                }
                // Setting layoutParams again makes the view apply the changed width.
                layoutParams = it
            }

            // update divider
            updateDivider()

            // 手动触发onMeasure
            requestLayout()
        }
    }

    /**
     * 更新 View 的数量时，可能需要更新分隔线的样式|宽度
     */
    override fun onChildViewUpdate(childItem: ExtensionViewItem) {
        super.onChildViewUpdate(childItem)

        if (viewModelAttached) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "[HomeNavigationView], onViewModelAttachedFinished update =$viewModelAttached",
                null, "unknown_file", "unknown_method", 0
            )

            updateDivider()
        }
    }

    /**
     * 1.View发生变化后需要更新 Divider，需要动态重新计算Divider的宽度
     *
     */
    private fun updateDivider() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "[HomeNavigationView], updateDivider",
            null, "unknown_file", "unknown_method", 0
        )

        // 计算分隔线的宽度
        computeDividerWidth()

        // 添加一个布局变化的监听器，动态调整 Divider 的宽度
        viewTreeObserver.removeOnGlobalLayoutListener(dividerLayoutListener)
        // updateDivider runs many times, so the listener is removed first to keep a single
        // registration.
        viewTreeObserver.addOnGlobalLayoutListener(dividerLayoutListener)
    }

    /**
     * 手动生成一个ShapeDrawable设置给 dividerDrawable；
     */
    private fun computeDividerWidth() {
        val visibleChildCount = this.visibleChildCount

        // 仅有一个Button则忽略；
        if (visibleChildCount == 1) {
            return
        }

        val dm: DisplayMetrics = resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // The start margin is doubled to cover both sides of the bar.
        val padding = resources.getDimension(R.dimen.tmsdk_home_margin_start).toInt() * 2
        val minAllButtonWidth = DimenUtil.dp2px(standardButtonWidth)
        var realAllButtonWidth = minAllButtonWidth

        // 取可见Button中超过最小宽度的width
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.VISIBLE) {
                // Before the first layout pass, child widths are 0, so the 56dp minimum is used;
                // the layout listener later recomputes with measured widths.
                val childViewWidth = child?.width ?: 0

                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "[HomeNavigationView], childViewWidth = $childViewWidth",
                    null, "unknown_file", "unknown_method", 0
                )

                // The result is the width of the last visible child that is wider than the
                // minimum, not the widest one. For example, with a 168 px minimum and widths 200
                // then 180, the loop ends with 180.
                if (childViewWidth > minAllButtonWidth) {
                    realAllButtonWidth = childViewWidth
                }
            }
        }

        // 是否处于紧凑宽度
        val isCompact = SplitWindowManager.isCompactActivity(getActivity())
        // In compact mode the shorter screen side is used, so rotation does not change the result.
        // For example, a 1080 px side, 96 px padding and 4 buttons of 168 px give (1080 - 96 -
        // 672) / 3 = 104 px per gap.
        val dividerWidth = if (isCompact) {
            (screenHeight.coerceAtMost(screenWidth)
                    - padding - visibleChildCount * realAllButtonWidth) / (visibleChildCount - 1)
        } else {
            // Otherwise the width comes from tmsdk_home_view_max_width; if the lookup throws, the
            // error is logged and getOrDefault falls back to 570dp in pixels.
            val maxWidth = runCatching {
                resources.getDimension(R.dimen.tmsdk_home_view_max_width)
            }.onFailure { e ->
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "get resource error: $e",
                    null, "unknown_file", "unknown_method", 0
                )
                DimenUtil.dp2px(maxWidthInNormalSplitMode)
            }.getOrDefault(DimenUtil.dp2px(maxWidthInNormalSplitMode))
            (maxWidth.toInt() -
                    visibleChildCount * realAllButtonWidth) / (visibleChildCount - 1)
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "[HomeNavigationView], visibleChildCount = $visibleChildCount, " +
                    "minAllButtonWidth = $minAllButtonWidth; measuredWidth = ${this.measuredWidth}," +
                    " isCompact = $isCompact",
            null, "unknown_file", "unknown_method", 0
        )
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "[HomeNavigationView], screenWidth = $screenWidth; screenHeight = $screenHeight; " +
                    "padding=$padding; realAllButtonWidth = $realAllButtonWidth; dividerWidth = " + dividerWidth,
            null, "unknown_file", "unknown_method", 0
        )
        // A width of zero or less means the buttons do not fit, and the divider that was set
        // before stays in place.
        if (dividerWidth <= 0) return
        val shapeDrawable = ShapeDrawable().apply {
            intrinsicWidth = dividerWidth
            // A fully transparent drawable draws nothing, so only its intrinsic width matters and
            // it acts as blank spacing.
            alpha = 0
        }

        dividerDrawable = shapeDrawable
        // SHOW_DIVIDER_MIDDLE puts dividers between children only, which gives the
        // visibleChildCount - 1 gaps the formula divides by.
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    private fun reportScreenSize() {
        val screenWidth = DisplayUtil.getScreenWidth(context)
        val screenHeight = DisplayUtil.getScreenHeight(context)
        // Screen width, height and scale are sent as one map through the attached view model's
        // handle.
        getViewModel().handle(
            9, Variant.ofMap(
                "screen_width" to screenWidth, "screen_height" to screenHeight,
                "screen_scale" to DisplayUtil.getScreenScale()
            )
        )
    }

    override fun onClick(view: View) {

    }

    companion object {
        /**
         * Both constants are in dp and become pixels through DimenUtil.dp2px.
         */
        private const val standardButtonWidth = 56
        private const val maxWidthInNormalSplitMode = 570
    }
}
