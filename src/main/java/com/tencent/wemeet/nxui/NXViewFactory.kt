/*
 * Abstraction for creating and recycling views by type name, with a shared default factory.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.nxui.widget.SystemViewMapping
import com.tencent.wemeet.sdk.appcommon.Variant

interface NXViewFactory {

    fun <V : View> createView(context: Context, viewType: String, attachToRoot: ViewGroup?, params: Variant): NXView<V>
    fun <V : View> recycleView(view: V, viewType: String, nxView: NXView<V>)

    companion object {
        // Process-wide instance preloaded with SystemViewMapping; mappings registered on it later
        // are visible to every user of DEFAULT.
        val DEFAULT = NXViewMappingFactory().apply {
            registerViewMapping(SystemViewMapping)
        }
    }
}
