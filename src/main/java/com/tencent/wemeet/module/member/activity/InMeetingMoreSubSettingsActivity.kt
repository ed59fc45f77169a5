/*
 * Shows one in-meeting sub-settings page, picked by a "type" value in the launch intent's extras,
 * over a transparent status bar. inflateContentLayout creates the binding and sets it as content.
 * initView then uses that binding to register a callback that finishes the activity on back, and
 * to open the chosen page.
 */
package com.tencent.wemeet.module.member.activity

import android.graphics.Color
import android.view.WindowManager
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InMeetingMoreSubSettingsBinding
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity

class InMeetingMoreSubSettingsActivity : BaseActivity() {

    private var statusBarTransparent = true
    private lateinit var binding: InMeetingMoreSubSettingsBinding

    override fun getLayoutId(): Int = R.layout.tmsdk_wm_member_more_sub_setting_activity_inmeeting

    override fun isStatusBarTransparent() = statusBarTransparent

    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = InMeetingMoreSubSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the window paint the transparent status bar color set on the next line.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT)
    }

    override fun initView() {
        super.initView()
        binding.settingsView.setCallBack(InMeetingMoreSubSettingsCallback(this))
        val variant = intent.extras?.toVariant()
        // With no extras no page is opened; with extras but no "type" key, page 0 is shown.
        variant?.also {
            val type = if (it.has("type")) {
                it.getInt("type")
            } else {
                0
            }
            binding.settingsView.showPage(type)
        }

    }
}
