/*
 * Shows a small dialog-style activity centered on screen, sized to its content on a transparent
 * window, with a transparent status bar, and closed by a touch outside it. The window is styled
 * right after super.initView returns.
 */
package com.tencent.wemeet.module.video.activity

import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.base.BaseActivity

class VideoHdUpgradeTipsDialogActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_wm_video_hd_upgrade_tips_dialog
    }

    override fun initView() {
        super.initView()
        setupDialogWindow()
    }

    private fun setupDialogWindow() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            setGravity(Gravity.CENTER)
            with(attributes) {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                // Assigning the attributes back is what makes the new width and height take
                // effect.
                window.attributes = this
            }
            setFinishOnTouchOutside(true)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
