/*
 * Hosts the meeting dashboard as an activity styled like a bottom sheet, with enter and exit
 * animations chosen by orientation and display rotation. onPreCreate sets the window animation
 * style. onCreated sets up the display cutout layout and plays the enter animation, and
 * onConfigurationChanged repeats the cutout setup after each rotation. At ROTATION_270 in
 * landscape, the window transition is not overridden. The root view is animated directly on enter,
 * and on back the exit animation runs with DashboardAnimationListener attached. The companion pads
 * the decor view's right side by the cutout's safe inset.
 */
package com.tencent.wemeet.module.meetingdashboard.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils

import androidx.annotation.LayoutRes

import com.tencent.wemeet.module.meetingdashboard.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.ImmersiveUtil

/***
 * 会议工作台承载页
 */
class MeetingDashboardActivity(
    @LayoutRes
    private val layoutId: Int = R.layout.tmsdk_wm_meeting_dashboard_activity
) : BaseActivity() {
    /**
     * The layout comes from the constructor argument, which defaults to the dashboard layout.
     */
    override fun getLayoutId() = layoutId

    override fun shouldInitWindow() = true

    override fun shouldSetStatusBarColor(): Boolean = false

    override fun shouldSetTransparentStatusBar(): Boolean = true

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        // The window takes its animations from this style.
        window.attributes.windowAnimations = R.style.TMSDKDashboardAnimationStyle
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setDisplayCutoutLayout()
        // Portrait uses the vertical sheet transition. Landscape uses the horizontal one, except
        // at ROTATION_270, where the root view is animated directly instead.
        if (resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.overridePendingTransition(
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_vertical_bottom_sheet_dialog_enter,
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_vertical_bottom_sheet_dialog_out
            )
        } else {
            if (windowManager.defaultDisplay.rotation != Surface.ROTATION_270) {
                this.overridePendingTransition(
                    com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_enter,
                    com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_out
                )
            } else {
                val inAnimation = AnimationUtils.loadAnimation(
                    this,
                    com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_enter
                )
                // Any layout passed as layoutId must contain meetingDashboardRoot, or findViewById
                // returns null and startAnimation throws.
                val view = findViewById<View>(R.id.meetingDashboardRoot)
                view.startAnimation(inAnimation)
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 屏幕旋转时立刻重新设置
        setDisplayCutoutLayout()
    }

    /**
     * Android P 及以上允许内容延伸到刘海区域，并按右侧安全区域留出内边距
     * */
    private fun setDisplayCutoutLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Posting defers reading the insets until the decor view has been laid out, when
            // rootWindowInsets can be available.
            window.decorView.post {
                applySafeInsetPadding(this)
            }
        }
        // Runs on every API level, and passes whether the screen is currently portrait.
        ImmersiveUtil.applyImmersive(this, resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun finish() {
        super.finish()
        // An enter animation of 0 means the activity underneath gets no animation. At ROTATION_270
        // in landscape, no transition is overridden here at all.
        if (resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.overridePendingTransition(
                0,
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_vertical_bottom_sheet_dialog_out
            )
        } else {
            if (windowManager.defaultDisplay.rotation != Surface.ROTATION_270) {
                this.overridePendingTransition(
                    0,
                    com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_out
                )
            }

        }
    }

    override fun onBackPressed() {
        // At ROTATION_270, back only starts the exit animation and returns early. finish is not
        // called here on that path.
        if (windowManager.defaultDisplay.rotation == Surface.ROTATION_270) {
            //消失动画
            val outAnimation = AnimationUtils.loadAnimation(
                this,
                com.tencent.wemeet.sdk.util.R.anim.tmsdk_horizontal_bottom_sheet_dialog_out
            )
            // 添加动画监听
            outAnimation.setAnimationListener(
                DashboardAnimationListener(this)
            )
            findViewById<View>(R.id.meetingDashboardRoot).startAnimation(outAnimation)
            return
        }
        finish()
    }

    companion object {
        private fun applySafeInsetPadding(activity: MeetingDashboardActivity) {
            // If the insets are null or there is no cutout, the padding is left as it was.
            val rootInsets = activity.window.decorView.rootWindowInsets ?: return
            val cutoutInset = rootInsets.displayCutout ?: return
            // 安全区域右侧
            val right: Int = cutoutInset.safeInsetRight
            // Only the right side is padded. For example, a safe inset of 80 px gives padding (0,
            // 0, 80, 0), which also resets any left, top or bottom padding to 0.
            activity.window.decorView.setPadding(0, 0, right, 0)
        }
    }

}
