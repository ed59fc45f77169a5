package com.tencent.wemeet.sdk.appcommon.modularization

/**
 * Names an extension view layout by its view type ("extension:...").
 */
interface LayoutId {
    val viewType: String

    companion object
}

data class LayoutIdImpl(override val viewType: String) : LayoutId

class ExtensionNotFoundException(message: String) : RuntimeException(message)
