/*
 * When invoked, asks service 12 with call 28 whether to pre-initialize. Only a true answer starts
 * ProcessInitializer with a new PreloadEventListener; every other answer does nothing.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import kotlinx.coroutines.CoroutineScope

internal object PreInitMainProcess : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var isPreWarmingModelTypeResult: Boolean = false
        val result = Variant.empty()
        ModuleRuntime.app.getService(12).call(
            28,
            Variant.empty(),
            result,
        )
        // 查询结果为 true 时才进行预初始化
        if (result.type() == 1) {
            isPreWarmingModelTypeResult = result.asBoolean()
        }
        if (isPreWarmingModelTypeResult) {
            ProcessInitializer.initialize(
                AppContextHolder.context,
                true,
                PreloadEventListener(),
            )
        }
    }
}
