package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.ipc.Const

/**
 * Receives the results of one service type in the host process.
 */
internal abstract class MessageHandler {
    abstract fun notifyResult(action: Const.Callback, code: Int, msg: String, bundle: Bundle?)
}
