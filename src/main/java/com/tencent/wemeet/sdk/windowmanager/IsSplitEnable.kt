package com.tencent.wemeet.sdk.windowmanager

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/** 分屏总开关。 */
internal val IsSplitEnable: () -> Boolean = {
    // 服务 4 的调用 7 把开关结果写入 variant
    val service = ModuleRuntime.app.getService(4)
    val variant = Variant.empty()
    service.call(7, null, variant)
    variant.asBoolean()
}
