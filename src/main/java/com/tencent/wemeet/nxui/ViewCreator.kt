package com.tencent.wemeet.nxui

import android.content.Context
import android.view.View

/**
 * Builds an NXViewCreator from a view lambda and a bindings lambda.
 */
fun <V : View> viewCreator(
    view: (Context) -> V,
    bindings: (V) -> ViewBinding2<V>,
): NXViewCreator<V> {
    return FunctionNXViewCreator(view, bindings)
}
