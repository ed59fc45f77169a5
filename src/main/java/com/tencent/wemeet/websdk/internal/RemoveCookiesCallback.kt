/*
 * Turns the remote removal reply into a Boolean, reading "result" and falling back to false when
 * it is absent.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import com.tencent.smtt.sdk.ValueCallback

class RemoveCookiesCallback(private val callback: ValueCallback<Boolean>) : TmWebKitCallback.BundleCallbackStub() {
    override fun onResult(bundle: Bundle) {
        val result = bundle.getBoolean("result", false)
        callback.onReceiveValue(result)
    }
}
