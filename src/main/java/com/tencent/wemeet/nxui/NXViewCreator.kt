/*
 * Contract for building a view type, first the view itself, then bindings for that view.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

interface NXViewCreator<V : View> {
    fun createView(context: Context, params: Variant): V
    fun createBindings(view: V): ViewBinding2<V>
}
