/*
 * Shows the AI helper setting view as a full activity with a transparent status bar, and acts as a
 * bottom-sheet host. After the base creation step, it hides the view's vertical indicator and
 * turns off dragging of its panel, so the panel stays fixed in place.
 */
package com.tencent.wemeet.module.appbox.activity

import android.os.Bundle
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.view.AIHelperMeetingSettingView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.view.setVisible

class AIHelperInMeetingSettingActivity(private val layoutRes: Int = R.layout.tmsdk_wm_appbox_meeting_ai_helper_setting) :
    BaseActivity(),
    BaseBottomSheetFragment.BottomSheetHost {
    override fun getLayoutId(): Int = layoutRes
    fun self() = this@AIHelperInMeetingSettingActivity
    /**
     * The host cast returns this activity itself, through self().
     */
    override fun castActivity(): BaseActivity = self()
    override fun shouldSetDefaultOrientation() = true
    override fun shouldSetStatusBarColor() = false
    override fun shouldSetTransparentStatusBar() = true

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        val baseView = findViewById<AIHelperMeetingSettingView>(R.id.viewAiHelperSetting)
        baseView.binding.verticalIndicator.setVisible(false)
        baseView.binding.settingPanel.setDragEnabled(false)
    }
}
