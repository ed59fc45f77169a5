/*
 * Lazy initializer for build info: the platform callback's app info, or null.
 */
package com.tencent.wemeet.sdk.base.app

import com.tencent.wemeet.sdk.base.AppInfo

/**
 * 构建信息提供者函数接口。
 */
internal object BuildInfoSupplier : () -> AppInfo? {
    override fun invoke() = BaseSDKContext.platformCallbackOrNull?.appInfo
}
