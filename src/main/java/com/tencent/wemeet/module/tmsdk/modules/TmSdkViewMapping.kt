/*
 * Supplies an empty layout table, so the tm_sdk module adds no layout mappings to the view lookup.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object TmSdkViewMapping : ViewMapping() {
    private val viewMap: Map<LayoutId, Int> = emptyMap()
    override val viewMapping: Map<LayoutId, Int>
        get() = viewMap
}
