package com.tencent.wemeet.module.invite.fragment

import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.event.RoutePoppedEvent
import com.tencent.wemeet.sdk.event.RoutePushedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The PSTN list route ("wemeet://page/pstn_country_tele_list"), the one route whose push and pop
 * the meeting-details page posts, shows and closes the PSTN list sheet on that page.
 */
internal object PstnListRouteSubscriber {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoutePushed(event: RoutePushedEvent) {
        (event.activity as? BottomSheetHost)?.let { PstnListDialog.show(it, event.params) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoutePopped(event: RoutePoppedEvent) {
        (event.activity as? BottomSheetHost)?.let { PstnListDialog.dismiss(it) }
    }
}
