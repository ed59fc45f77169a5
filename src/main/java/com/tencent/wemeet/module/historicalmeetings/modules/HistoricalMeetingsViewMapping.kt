/*
 * Supplies an empty view mapping, so this module contributes no layout ID entries to the runtime.
 */
package com.tencent.wemeet.module.historicalmeetings.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object HistoricalMeetingsViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = emptyMap()
}
