/*
 * Browser activity for real-name verification. It keeps GestureBrowserActivity's behavior but
 * supplies its browser view from the root of an inflated SdkRealNameBinding.
 */
package com.tencent.wemeet.module.tmsdk.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.tmsdk.databinding.SdkRealNameBinding

/**
 * 实名认证
 */
open class SdkRealNameWebViewActivity : GestureBrowserActivity() {
    /**
     * Returns a factory rather than a view, so inflation happens only when the base activity
     * invokes it.
     */
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
            SdkRealNameBinding.inflate(layoutInflater).root
        }
}
