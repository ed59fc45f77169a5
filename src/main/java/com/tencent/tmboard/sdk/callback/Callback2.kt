package com.tencent.tmboard.sdk.callback

/**
 * 回调2
 */
interface Callback2 {
    /**
     * 完成
     */
    fun onFinished()
}
