/*
 * Shows a single-select layout as a full-size window anchored to the bottom, with a transparent
 * status bar and background, that closes on an outside touch. The window setup runs right after
 * BaseActivity.initView.
 */
package com.tencent.wemeet.sdk.activity

import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.BaseActivity

class SingleSelectActivity2(private val layoutRes: Int = R.layout.tmsdk_activity_common_dialog_single_select) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutRes

    override fun initView() {
        super.initView()
        configureWindow()
    }

    private fun configureWindow() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            setGravity(Gravity.BOTTOM)
        }
        // Edits the window's current attributes and then writes them back with setAttributes, so
        // the size change is applied to the window.
        window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }.apply(window::setAttributes)
        setFinishOnTouchOutside(true)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
