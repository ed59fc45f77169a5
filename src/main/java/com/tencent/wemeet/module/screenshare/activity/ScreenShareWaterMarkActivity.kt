/*
 * Shows the screen share watermark settings page, whose content comes from a view binding inflated
 * in code. The binding is created during content inflation. Back presses go to the binding's
 * watermark setting view, and the status bar is visible and white.
 */
package com.tencent.wemeet.module.screenshare.activity

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareWaterMarkSettingBinding
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 共享水印设置页面
 */
class ScreenShareWaterMarkActivity : BaseActivity() {

    private lateinit var binding: ScreenShareWaterMarkSettingBinding

    // The page is built from its binding.
    override val isInitializedState: Boolean get() = true

    override fun getStatusBarVisible(): Boolean =
        true

    /**
     * binding is assigned only here, and onBackPressed reads it, so this must run before any back
     * press.
     */
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = ScreenShareWaterMarkSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.statusBarColor = Color.WHITE
    }

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_screen_share_water_mark_setting

    /**
     * super.onBackPressed is not called, so leaving the page depends entirely on the watermark
     * setting view.
     */
    override fun onBackPressed() {
        binding.waterMarkSettingView.onBackPressed()
    }
}
