/*
 * Hosts the personal meeting settings screen. inflateContentLayout builds the view binding and
 * sets its root as content, and logBundle forwards the incoming bundle to the settings view held
 * by that binding. The other overrides answer BaseActivity's configuration questions with fixed
 * values: status bar visible and transparent, no status bar colour, default orientation.
 */
package com.tencent.wemeet.module.settings.activity

import android.os.Bundle
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.PersonalMeetingSettingBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class PersonalMeetingSettingActivity : BaseActivity() {

    private val layoutId: Int = R.layout.tmsdk_settings_activity_personal_meeting_setting
    private var statusBarTransparent: Boolean = true

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    override fun getStatusBarVisible(): Boolean {
        return this.statusBarTransparent
    }

    override fun shouldSetStatusBarColor(): Boolean {
        return false
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

    private lateinit var binding: PersonalMeetingSettingBinding

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = PersonalMeetingSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    public override fun logBundle(bundle: Bundle?) {
        super.logBundle(bundle)
        // binding is lateinit, so this throws if logBundle is called before inflateContentLayout
        // has assigned it.
        binding.personalMeetingSettingView.handleBundleState(bundle)
    }
}
