/*
 * Full-screen guide screen hosted by the NX UI host activity, with a transparent status bar.
 * Tapping the root background view closes it, and every finish plays a slide-down exit animation.
 */
package com.tencent.wemeet.sdk.account

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.tencent.wemeet.nxui.app.NXUIHostActivity
import com.tencent.wemeet.sdk.R

class NXDevicePayGuideActivity : NXUIHostActivity() {

    private var backgroundView : View? = null

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_nx_device_pay_guide
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)

        backgroundView = findViewById(R.id.rootBackgroundView)
        window.statusBarColor = Color.TRANSPARENT

        backgroundView?.setOnClickListener(::onBackgroundClicked)
    }

    private fun onBackgroundClicked(v: View) {
        finish()
    }

    /**
     * Overridden so any close path, not just the background tap, gets the exit animation; 0 means
     * no enter animation for the screen revealed underneath.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.tencent.wemeet.module.base.R.anim.tmsdk_activity_anim_exit_down)
    }
}
