package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * An extension view drawn by the NX UI runtime: set up with its module runtime, its view type and
 * the params the core created it with.
 */
interface NXExtensionView {
    fun init(runtime: Long, viewType: String, extensionViewParams: Variant)
}
