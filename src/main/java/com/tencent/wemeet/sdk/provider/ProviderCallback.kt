package com.tencent.wemeet.sdk.provider

/**
 * A host of providers (BaseActivity): the registry that its views register into and look up from.
 */
interface ProviderCallback {
    val providerRegistry: ProviderRegistry
}
