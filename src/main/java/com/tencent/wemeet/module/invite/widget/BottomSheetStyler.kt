package com.tencent.wemeet.module.invite.widget

import android.graphics.Color
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Invite's sheets draw their own background: the sheet's container is left transparent. */
object BottomSheetStyler {
    fun apply(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }
}
