package com.tencent.wemeet.tmsdk.impl

import android.net.Uri
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.SchemeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Opens a link through the app's own link path: a parsed link is posted as the sticky SchemeEvent,
 * as the application view model's parse posts it (the link without its query as scheme_url, each
 * query parameter under its own name), and WeMeet opens its page.
 */
internal fun openAppLink(url: String) {
    val uri = Uri.parse(url)
    val params = Variant.ofMap("scheme_url" to url.substringBefore('?'))
    uri.queryParameterNames.forEach { params[it] = uri.getQueryParameter(it) ?: "" }
    EventBus.getDefault().postSticky(SchemeEvent(params))
}
