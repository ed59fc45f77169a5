package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A check box that tells its listener each change of its checked state.
 */
open class WMCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    fun interface OnCheckedChangedListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    var checkedChangedListener: OnCheckedChangedListener? = null

    init {
        setOnCheckedChangeListener { _, isChecked -> checkedChangedListener?.onCheckedChanged(isChecked) }
    }
}
