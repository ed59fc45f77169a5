/*
 * Gesture browser page whose browser view comes from the pay layout. Each new intent this activity
 * receives is handed to that view to reload from.
 */
package com.tencent.wemeet.components.webcore.activity

import android.content.Intent
import com.tencent.wemeet.components.webcore.databinding.PayBrowserBinding
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.components.webcore.view.PayBrowserView

class PayBrowserActivity : GestureBrowserActivity() {
    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        PayBrowserBinding.inflate(layoutInflater).root
    }

    /**
     * Safe cast: if the view isn't created yet or isn't a PayBrowserView, the new intent is
     * ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        (getBrowserView() as? PayBrowserView)?.loadUrlFromIntent(intent)
    }
}
