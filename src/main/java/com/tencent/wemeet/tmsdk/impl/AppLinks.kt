package com.tencent.wemeet.tmsdk.impl

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.SchemeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Opens a link through the app's own link path: a parsed link is posted as the sticky SchemeEvent,
 * as the application view model's parse posts it, and WeMeet opens its page.
 */
internal fun openAppLink(url: String) {
    EventBus.getDefault().postSticky(SchemeEvent(Variant.ofMap("scheme_url" to url)))
}
