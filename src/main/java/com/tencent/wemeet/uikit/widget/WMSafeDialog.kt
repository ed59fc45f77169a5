package com.tencent.wemeet.uikit.widget

import android.app.Dialog
import android.content.Context
import com.tencent.wemeet.ktextensions.asActivity

/**
 * A dialog that shows and dismisses only while its activity is alive, so a late show or dismiss
 * after the page has finished does nothing instead of leaking or throwing.
 */
open class WMSafeDialog(context: Context) : Dialog(context) {

    private fun isHostAlive(): Boolean {
        val activity = context.asActivity() ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    override fun show() {
        if (isHostAlive()) {
            super.show()
        }
    }

    override fun dismiss() {
        if (isShowing && context.asActivity()?.isDestroyed != true) {
            super.dismiss()
        }
    }
}
