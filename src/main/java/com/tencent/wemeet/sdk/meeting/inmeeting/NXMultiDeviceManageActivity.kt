/*
 * Hosts an NXUI page as a sheet over a transparent background. In portrait the content sits at the
 * bottom of a vertical row; in landscape it is a 400 dp panel at the right end of a horizontal
 * row. outsideView takes all the remaining space through weight 1 and closes the activity when
 * tapped. Layout and status-bar style are applied on creation and again on each configuration
 * change. The enter and exit animations are chosen by the orientation current when the page opens
 * and when it finishes.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.nxui.app.NXUIHostActivity
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * NX 版本会中多设备页面容器
 *
 * 该 Activity 仅作为 NXUI 页面容器，负责横竖屏适配与外部点击关闭
 *
 */
class NXMultiDeviceManageActivity : NXUIHostActivity() {
    // 根布局背景
    private var rootBackgroundView: View? = null
    /**
     * These views are looked up in onCreated and used only through safe calls, so a missing view
     * just skips its step.
     */
    private var rootLinear: LinearLayout? = null
    private var contentContainer: View? = null
    private var outsideView: View? = null
    override fun getLayoutId(): Int = R.layout.tmsdk_activity_inmeeting_device
    override fun shouldSetStatusBarColor(): Boolean {
        return false
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setBackgroundColor(Color.TRANSPARENT)
        window.statusBarColor = Color.TRANSPARENT
        rootBackgroundView = findViewById(R.id.rootBackgroundView)
        rootLinear = findViewById(R.id.rootLinear)
        contentContainer = findViewById(R.id.nxContentContainer)
        outsideView = findViewById(R.id.outsideView)
        // 设置点击背景区域关闭页面
        outsideView?.setOnClickListener { finishOnOutsideClick(it) }
        // 设置Activity进出场动画
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait slides the sheet up from below; landscape uses the horizontal bottom-sheet
            // animations.
            overridePendingTransition(
                com.tencent.wemeet.module.base.R.anim.tmsdk_activity_anim_enter_up,
                com.tencent.wemeet.module.base.R.anim.tmsdk_activity_anim_exit_down
            )
        } else {
            overridePendingTransition(
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_enter,
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_out
            )
        }
        // Called at creation too, because onConfigurationChanged runs only on later changes.
        applyOrientationLayout()
    }

    /**
     * 点击外部区域关闭页面
     * @param view
     */
    private fun finishOnOutsideClick(view: View) {
        finish()
    }

    /**
     * 重写 finish 方法，在关闭 Activity 时设置退出动画
     */
    override fun finish() {
        // The exit animation is set right after super.finish(), with 0 for the enter side so the
        // page underneath appears without animation. It follows the orientation at the moment of
        // closing.
        super.finish()
        // 关闭 Activity 时的退场动画
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            overridePendingTransition(0, com.tencent.wemeet.module.base.R.anim.tmsdk_activity_anim_exit_down)
        } else {
            overridePendingTransition(
                0,
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_out
            )
        }
    }

    private fun setBackgroundColor(color: Int) {
        rootBackgroundView?.setBackgroundColor(color)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientationLayout()
    }

    /**
     * 根据屏幕方向切换外部点击区域、内容区域尺寸与背景
     */
    private fun applyOrientationLayout() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // 横竖屏切换时动态调整状态栏图标颜色和背景色
        StatusBarUtil.setLightStatusBar(this, !isLandscape)
        if (isLandscape) {
            updateLandscapeLayout()
        } else {
            updatePortraitLayout()
        }
    }

    /**
     * 更新竖屏布局
     */
    private fun updatePortraitLayout() {
        LoggerHolder.log(Log.ERROR, LogTag.DEFAULT.name, "updatePortraitLayout", null, "unknown_file",
            "unknown_method", 0)
        rootLinear?.orientation = LinearLayout.VERTICAL
        rootLinear?.gravity = Gravity.BOTTOM
        // 竖屏下设置状态栏背景色
        val statusBarColor = ContextCompat.getColor(this, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_bg_light_setting)
        StatusBarUtil.setStatusBarColor(this, statusBarColor)
        // Height 0 with weight 1 lets outsideView fill the vertical space the wrap-content
        // container leaves. For example, a 2000 px root with a 700 px sheet gives a 1300 px
        // tappable area above the sheet.
        val param = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
        param.weight = 1f
        outsideView?.layoutParams = param

        contentContainer?.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        contentContainer?.background =
            contentView.getDrawable(R.drawable.tmsdk_wm_login_nx_device_top_bg)
    }

    /**
     * 更新横屏布局
     */
    private fun updateLandscapeLayout() {
        LoggerHolder.log(Log.ERROR, LogTag.DEFAULT.name, "updateLandscapeLayout", null, "unknown_file",
            "unknown_method", 0)
        rootLinear?.orientation = LinearLayout.HORIZONTAL
        rootLinear?.gravity = Gravity.END
        // 横屏下设置透明状态栏背景色
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, com.tencent.wemeet.module.base.R.color.tmsdk_transparent))
        // Width 0 with weight 1 lets outsideView fill the width left of the panel. For example, on
        // a 2400 px wide screen at density 3, the 400 dp panel takes 1200 px and the tap area the
        // other 1200 px.
        val param = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        param.weight = 1f
        outsideView?.layoutParams = param

        contentContainer?.layoutParams?.apply {
            width = DensityUtil.dpToPx(400f)
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Each orientation sets its own background drawable, replacing the one set for the
        // previous orientation.
        contentContainer?.background =
            contentView.getDrawable(R.drawable.tmsdk_wm_login_nx_device_bg_land)
    }
}
