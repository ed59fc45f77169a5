/*
 * Hosts the company contact management page in a gesture browser screen; the base gets its browser
 * view by invoking the creator, which inflates the manage binding and returns its root.
 */
package com.tencent.wemeet.module.companycontacts.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.companycontacts.databinding.CompanyContactManageActivityBinding

class CompanyContactManageActivity : GestureBrowserActivity() {
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        CompanyContactManageActivityBinding.inflate(layoutInflater).root
    }
    override fun shouldSetStatusBarColor(): Boolean = false
    override fun shouldSetTransparentStatusBar(): Boolean = true
    override fun shouldInitWindow(): Boolean = false
}
