/*
 * Adapts two lambdas into an NXViewCreator, one creating the view from a context and one creating
 * its bindings.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

internal class FunctionNXViewCreator<V : View>(
    private val viewFactory: (Context) -> V,
    private val bindingsFactory: (V) -> ViewBinding2<V>
) : NXViewCreator<V> {
    /**
     * The params argument is ignored; only the context reaches the factory.
     */
    override fun createView(context: Context, params: Variant): V = viewFactory(context)
    override fun createBindings(view: V): ViewBinding2<V>  = bindingsFactory(view)
}
