package com.tencent.wemeet.sdk

/**
 * What app common exports to the app: the module it runs as and the types of its services.
 */
object AppCommonExports {
    object AppCommonMethod {
        // The module name app common's runtime is registered under (ModuleRuntime.app).
        const val SERVICE_ID = "app"

        // The page gray service, as PageGrayServiceProvider subscribes to it.
        const val PAGE_GRAY_SERVICE_ID = 32
    }
}
