/*
 * Function object that gives the Activity stack provider from the platform callback, or null when
 * there is none.
 */
package com.tencent.wemeet.sdk.base.app

import com.tencent.wemeet.sdk.base.ActivityStackProvider

/**
 * [Activity][android.app.Activity] 栈提供者函数接口。
 */
internal object ActivityStackSupplier : () -> ActivityStackProvider? {
    override fun invoke() = BaseSDKContext.platformCallbackOrNull?.activityStackProvider
}
