package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.callback.MethodCallback
import com.tencent.wemeet.tmsdk.ipc.Const

/**
 * A handler that also keeps the MethodCallback of each pending call; the result of that call
 * settles it once.
 */
internal abstract class MethodCallbackRegistry : MessageHandler() {

    private val pending = mutableMapOf<Const.Callback, MethodCallback>()

    operator fun set(action: Const.Callback, callback: MethodCallback) {
        pending[action] = callback
    }

    override fun notifyResult(action: Const.Callback, code: Int, msg: String, bundle: Bundle?) {
        pending.remove(action)?.onResult(code, msg)
        onResult(action, code, msg, bundle)
    }

    protected abstract fun onResult(action: Const.Callback, code: Int, msg: String, bundle: Bundle?)
}
