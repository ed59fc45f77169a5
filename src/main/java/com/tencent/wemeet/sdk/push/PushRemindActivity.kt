/*
 * Hosts the push-remind layout, which defaults to the push-remind activity layout. When a new
 * intent arrives for the running activity, it calls setRouterDate on the JoinFromNotificationView
 * with id appPushView.
 */
package com.tencent.wemeet.sdk.push

import android.content.Intent
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class PushRemindActivity @JvmOverloads constructor(layoutId: Int = R.layout.tmsdk_activity_push_remind) :
    BaseActivity() {
    private val layoutId: Int = layoutId
    override fun shouldSetDefaultOrientation(): Boolean = true

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // findViewById returns null if the layout passed in lacks appPushView, and the next call
        // would then throw.
        val appPushView = findViewById<JoinFromNotificationView>(R.id.appPushView)
        appPushView.setRouterDate()
    }
}
