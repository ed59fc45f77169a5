package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.modules.navigate

/**
 * A tap on the meeting page's bind-WeChat prompt hides it and opens the account's WeChat binding.
 */
class BindWeChatListener(private val view: InMeetingView) : View.OnClickListener {
    override fun onClick(v: View) {
        v.visibility = View.GONE
        view.activity.navigate("wemeet://page/profile/rebind_wechat", Bundle())
    }
}
