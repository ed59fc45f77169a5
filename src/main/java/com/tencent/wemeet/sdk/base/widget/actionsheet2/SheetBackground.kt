package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.view.View
import android.view.ViewGroup

/**
 * Paints the layer behind a sheet; vp is the sheet's parent, view the layer.
 */
interface SheetBackground {
    fun paint(vp: ViewGroup, view: View)
}
