/*
 * Forwards every edit of the proxy IP address field to the proxy view's view model, as a map with
 * change_from 0 and the field's full current text.
 */
package com.tencent.wemeet.module.settings.activity

import android.text.Editable
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

class IpAddressTextWatcher(val proxyView: NetworkProxyView) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        proxyView.getViewModel().handle(
                982243011,
                Variant.ofMap(
                        "change_from" to 0,
                        "content" to editable.toString()
                )
        )
    }

}
