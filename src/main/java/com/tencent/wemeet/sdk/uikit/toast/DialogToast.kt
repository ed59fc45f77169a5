package com.tencent.wemeet.sdk.uikit.toast

/** A toast shown as a dialog, which a touch outside it can dismiss. */
interface DialogToast : WmToast {
    fun setDismissOnTouchOutside(dismiss: Boolean)
}
