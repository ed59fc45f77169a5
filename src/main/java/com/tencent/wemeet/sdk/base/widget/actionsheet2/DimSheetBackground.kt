/*
 * Paints the backdrop view behind a sheet a translucent black, alpha 30 of 255.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

class DimSheetBackground : SheetBackground {
    override fun paint(vp: ViewGroup, view: View) {
        view.setBackgroundColor(Color.argb(30,0,0,0))
    }
}
