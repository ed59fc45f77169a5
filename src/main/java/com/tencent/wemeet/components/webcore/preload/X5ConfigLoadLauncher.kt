/*
 * Suspending entry that starts the X5 CDN config setup by delegating to initX5CDNWeMeetConfig.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.components.webcore.config.X5CDNWeMeetConfig

internal class X5ConfigLoadLauncher {
    /**
     * 启动更新内核
     */
    suspend operator fun invoke() {
        X5CDNWeMeetConfig.initX5CDNWeMeetConfig()
    }
}
