package com.tencent.wemeet.sdk.util

import android.os.Handler
import android.os.Looper

/**
 * A handler on [looper] whose messages all go to [callback].
 */
class CallbackHandler(looper: Looper, callback: Handler.Callback) : Handler(looper, callback)
