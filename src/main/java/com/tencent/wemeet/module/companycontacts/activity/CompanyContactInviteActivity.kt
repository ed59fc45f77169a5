/*
 * Shows the company contact invite page in a gesture browser screen whose browser view the creator
 * lambda inflates from the invite binding.
 */
package com.tencent.wemeet.module.companycontacts.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.companycontacts.databinding.CompanyContactInviteBinding

class CompanyContactInviteActivity : GestureBrowserActivity() {
    /**
     * Inflation happens when the base invokes this lambda, not when the activity is built, so
     * layoutInflater is read at that point.
     */
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        CompanyContactInviteBinding.inflate(layoutInflater).root
    }
    override fun shouldSetStatusBarColor(): Boolean = false
    override fun shouldSetTransparentStatusBar(): Boolean = true
    override fun shouldInitWindow(): Boolean = false
}
