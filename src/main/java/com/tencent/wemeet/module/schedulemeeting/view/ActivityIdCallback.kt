package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.schedulemeeting.view.widget.ActivityIdView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.ClipboardUtil

/** A tap on the private meeting's activity id copies it, as the meeting code's copy button does. */
class ActivityIdCallback(private val view: WeChatPrivateMeetView) : ActivityIdView.Callback {
    override fun onActivityIdClick(activityId: String) {
        ClipboardUtil.copyText(view.getActivity(), activityId)
    }
}
