package com.tencent.wemeet.module.member.view.itemview

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Lets an implementer change a passed-in ConstraintLayout.LayoutParams and later undo that change
 * on the same object.
 */
interface LayoutParamsCallback {
    fun applyLayoutParams(layoutParams: ConstraintLayout.LayoutParams)
    fun resetLayoutParams(layoutParams: ConstraintLayout.LayoutParams)
}
