/*
 * Shows the resolution menu as a dialog-style activity that follows orientation: centered at a
 * fixed 375dp width in landscape, or a full-width sheet at the bottom in portrait. In both cases
 * the window is transparent, wraps its content height and finishes on a touch outside.
 */
package com.tencent.wemeet.module.video.activity

import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.DensityUtil

class VideoResolutionSwitchDialogActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_wm_video_resolution_switch_dialog
    }

    override fun initView() {
        super.initView()
        setupDialogWindow()
    }

    private fun setupDialogWindow() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            val param = attributes
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setGravity(Gravity.CENTER)
                // The 375dp width is converted to pixels so the landscape dialog has the same
                // physical width on any screen density.
                param.width = DensityUtil.dp2px(375f)
            } else {
                setGravity(Gravity.BOTTOM)
                param.width = WindowManager.LayoutParams.MATCH_PARENT
            }
            param.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Writing the params back is needed for the width and height changes to take effect.
            attributes = param
            setFinishOnTouchOutside(true)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
