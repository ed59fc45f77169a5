/*
 * Supplies the module's view mapping, which is an empty map, so no layouts are remapped.
 */
package com.tencent.wemeet.module.roomscontroller.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object RoomsControllerViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = emptyMap()
}
