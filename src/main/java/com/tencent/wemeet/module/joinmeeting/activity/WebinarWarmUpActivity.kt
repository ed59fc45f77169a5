/*
 * Warm-up page whose look follows orientation: landscape hides the status bar over a black
 * background, and portrait shows it over the warm-up colour. The style is applied on creation and
 * again on each configuration change delivered to the activity. Back presses go to the
 * WarmUpModeView first and reach the default handling only when that view does not consume them.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.content.res.Configuration
import android.os.Bundle
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.binding.WebinarWarmUpBinding
import com.tencent.wemeet.module.joinmeeting.view.WarmUpModeView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.StatusBarUtil

class WebinarWarmUpActivity(
    private val layoutResId: Int = R.layout.tmsdk_activity_webinar_warm_up,
) : BaseActivity() {
    private lateinit var binding: WebinarWarmUpBinding

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

    override fun shouldSetStatusBarColor(): Boolean {
        return false
    }

    override fun shouldInitWindow(): Boolean {
        // Besides answering true, this sets up the status bar as a side effect.
        StatusBarUtil.initStatusBar(this, true)
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only configuration changes the activity handles itself arrive here; any other change
        // recreates the activity, and onCreated applies the style again.
        super.onConfigurationChanged(newConfig)
        applyOrientationStyle()
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        applyOrientationStyle()
        // binding is set only here, so onBackPressed depends on onCreated having run.
        binding = WebinarWarmUpBinding.bind(findViewById<WarmUpModeView>(R.id.warmUpMediaView))
    }

    private fun applyOrientationStyle() {
        // The current resources are read rather than a passed configuration, so onCreated and
        // onConfigurationChanged share one path.
        val newOrientation = resources.configuration.orientation
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtil.setStatusBarVisible(this, false)
            window.decorView.setBackgroundResource(android.R.color.black)
        } else {
            StatusBarUtil.setStatusBarVisible(this, true)
            window.decorView.setBackgroundResource(R.color.tmsdk_warmup_media_bg_start_color)
        }
    }

    override fun onBackPressed() {
        val isHandled = binding.warmUpMediaView.handleBackPressed()
        if (isHandled) return
        super.onBackPressed()
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return false
    }
}
