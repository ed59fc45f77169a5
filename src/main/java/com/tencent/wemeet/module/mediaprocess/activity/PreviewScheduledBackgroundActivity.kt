/*
 * Shows the scheduled background preview layout with the soft keyboard hidden on entry. It creates
 * a SensorOrientationController for the activity in onCreated and unsubscribes it in onDestroy
 * before the base class is destroyed.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.os.Bundle
import android.view.WindowManager

import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.SensorOrientationController

class PreviewScheduledBackgroundActivity(private val layoutRes: Int = R.layout.tmsdk_wm_media_process_activity_virtual_background_preview) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutRes
    private var subscriptions: SensorOrientationController? = null

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        subscriptions = SensorOrientationController(this, false)
    }

    override fun onDestroy() {
        subscriptions?.unsubscribeAll()
        super.onDestroy()
    }
}
