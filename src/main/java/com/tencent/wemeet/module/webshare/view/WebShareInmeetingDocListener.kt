/*
 * Relays each ShareDocWebView callback action, with its params unchanged, to the owner's
 * dispatchHideLoading.
 */
package com.tencent.wemeet.module.webshare.view

import com.tencent.wemeet.sdk.appcommon.Variant

internal class WebShareInmeetingDocListener(private val owner: WebShareInmeetingView) :
    ShareDocWebView.Callback {
    override fun onAction(params: Variant.Map) {
        owner.dispatchHideLoading(params)
    }
}
