/*
 * Creates one shared Tencent instance lazily on first read of tencent, from the application
 * context.
 */
package com.tencent.wemeet.sdk.base

import com.tencent.tauth.Tencent
import com.tencent.wemeet.sdk.app.AppContextHolder

object QQSdk {
    private val tencentLazy = lazy {
        Tencent.createInstance("YOUR_QQ_APP_ID", AppContextHolder.getContext().applicationContext)
    }
    val tencent: Tencent get() = tencentLazy.value
}
