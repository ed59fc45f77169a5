/*
 * Passes each new value from the private-meeting view to the page's onShowModifyView.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant

// 该类表示会议信息页面中微信私密会议视图的回调监听器。
class PrivateMeetListener(

    // MeetingInfoRefactorView 对应的会议信息新页面的视图对象。
    private val view: MeetingInfoRefactorView,

    ) : WeChatPrivateMeetView.Callback {

    override fun onNewValue(data: Variant) {
        // param@: 更新后的数据 data.

        view.onShowModifyView(data)
    }

}
