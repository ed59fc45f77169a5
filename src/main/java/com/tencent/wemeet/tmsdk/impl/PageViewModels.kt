package com.tencent.wemeet.tmsdk.impl

import com.tencent.wemeet.sdk.appcommon.LocalStatefulViewModel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry

/**
 * Does a page's job without showing the page: the action goes to a view model of the page's type,
 * as the page's view sends it on a tap. One view model per module and type is kept for the
 * process, created and attached as a view's is, so the core can finish what the action started.
 */
internal object PageViewModels {

    private val viewModels = mutableMapOf<Pair<String, Int>, StatefulViewModel>()

    fun handle(module: String, type: Int, action: Int, params: Variant = Variant.NULLPTR) {
        viewModels.getOrPut(module to type) {
            LocalStatefulViewModel.create(ModuleRuntimeRegistry.getOrThrow(module), type).apply {
                created(Variant.EMPTY)
                attached(Variant.ofMap("router_params" to Variant.empty()).variant)
            }
        }.handle(action, params)
    }
}
