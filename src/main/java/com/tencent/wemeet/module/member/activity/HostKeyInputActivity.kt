/*
 * A host-key input screen whose layout id comes from a constructor default, with no transition
 * animation on pause and a log entry when it is destroyed.
 */
package com.tencent.wemeet.module.member.activity

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class HostKeyInputActivity(private val layoutRes: Int = R.layout.tmsdk_host_key_input_activity) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutRes

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations turns off the transition as the screen leaves the
        // foreground.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Records the dismiss event under the default log tag.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "host_key_event, host key activity dismiss", null,
            "unknown_file", "unknown_method", 0)
    }
}
