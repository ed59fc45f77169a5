/*
 * Supplies the gift module's layout-to-view table, which is empty, so no layout id maps to
 * anything here.
 */
package com.tencent.wemeet.module.gift.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object GiftViewMapping : ViewMapping() {

    private val viewMappings: Map<LayoutId, Int> = mapOf()

    override val viewMapping: Map<LayoutId, Int> get() {
        return viewMappings
    }
}
