/*
 * View mapping that registers no layouts; viewMapping always returns the same empty map.
 */
package com.tencent.wemeet.module.qrentrance.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object QuickRecordViewMapping : ViewMapping() {
    private val emptyViewMap: Map<LayoutId, Int> = emptyMap()

    override val viewMapping: Map<LayoutId, Int>
        get() = emptyViewMap

}
