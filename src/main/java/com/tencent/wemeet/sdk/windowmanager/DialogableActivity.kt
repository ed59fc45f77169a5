/*
 * Activity that shows full screen when SplitWindowManager.isCompactActivity reports compact, and
 * otherwise as a fixed-size dialog window, rechecking this at creation and on every configuration
 * change. Subclasses supply their layout id through the constructor, which defaults to 0.
 */
package com.tencent.wemeet.sdk.windowmanager

import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.view.DimenUtil

/**
 * 根据 [SplitWindowManager.isCompactActivity] 的结果，以普通 Activity 的 Theme 显示，
 * 或者以对话框样式显示的 Activity。
 */
open class DialogableActivity @JvmOverloads constructor(private val layoutId: Int = 0) : BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        applyTheme()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rechecked here so a size or orientation change can switch the activity between
        // full-screen and dialog modes.
        applyTheme()
    }

    private fun applyTheme() {
        if (SplitWindowManager.isCompactActivity(this)) {
            setTheme(R.style.TMSDKAppTheme_NoActionBar)
            window.let { window ->
                val layoutParams = window.attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                // Reassigning attributes is what makes the window apply the changed width and
                // height.
                window.attributes = layoutParams
            }
        } else {
            setTheme(R.style.TMSDKWmCoreTabletDialogStyle)
            window.let { window ->
                val layoutParams = window.attributes
                // Dialog size is 480 by 520 dp, converted to pixels by DimenUtil.
                layoutParams.width = DimenUtil.dp2px(480)
                layoutParams.height = DimenUtil.dp2px(520)
                window.attributes = layoutParams
            }
        }
    }
}
