package com.tencent.wemeet.sdk.appcommon.pooling

/**
 * An object that [CommonObjectPool] can hand out again; it drops its state when recycled.
 */
interface PoolingObject {
    fun onBackToPool()
}
