/*
 * Holds state for a RelativeLayout picker: a confirm listener set through setConfirmClickListener,
 * a dialog that only this class can assign, and integer bounds and a step.
 */
package com.tencent.wemeet.module.periodmeeting.view.widget

import android.app.Dialog
import android.content.Context
import android.widget.RelativeLayout

class NumPickerLayout(ctx: Context) : RelativeLayout(ctx) {

    internal var confirmClickListener: ConfirmClickListener? = null

    var dialog: Dialog? = null
        private set
    /**
     * Starts at -1, below the default minimum of 1.
     */
    private var selectedValue: Int = -1
    private var minValue = 1
    private var maxValue = 50
    private var step = 1

    fun setConfirmClickListener(confirmClickListener: ConfirmClickListener) {
        this.confirmClickListener = confirmClickListener
    }

    interface ConfirmClickListener {

    }
}
