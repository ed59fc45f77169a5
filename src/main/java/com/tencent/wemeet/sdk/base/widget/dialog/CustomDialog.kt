package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.R

/**
 * Base of the meeting's own dialogs: a window background from [getBackgroundColorId] and the
 * optional title and bottom-button row that a content layout may carry (null where it has none).
 */
open class CustomDialog(ctx: Context, themeResId: Int) : Dialog(ctx, themeResId) {

    val tvDialogTitle: TextView? get() = findViewById(R.id.tvDialogTitle)
    val llDialogBottom: View? get() = findViewById(R.id.llDialogBottom)
    val btnNegative: View? get() = findViewById(R.id.btnNegative)
    val btnPositive: View? get() = findViewById(R.id.btnPositive)

    open fun getBackgroundColorId(): Int = R.color.tmsdk_transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(getBackgroundColorId())
    }
}
