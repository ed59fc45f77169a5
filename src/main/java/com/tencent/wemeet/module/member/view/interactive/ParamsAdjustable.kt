package com.tencent.wemeet.module.member.view.interactive

import android.widget.LinearLayout

/**
 * A panel whose width its host sets by orientation: a fixed width in landscape, the full screen
 * width otherwise.
 */
interface ParamsAdjustable {
    fun applyLandWidth(params: LinearLayout.LayoutParams)

    fun applyFullWidth(params: LinearLayout.LayoutParams)
}
