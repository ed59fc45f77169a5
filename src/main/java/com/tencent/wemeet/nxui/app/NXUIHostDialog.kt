package com.tencent.wemeet.nxui.app

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Dialog that hosts an NXViewRoot for one route (alerts and toasts). The root is destroyed when
 * the dialog is dismissed.
 */
internal class NXUIHostDialog(context: Context) : Dialog(context), NavigatorEntry {
    private var rootView: NXViewRoot? = null

    fun init(navigatorContext: Variant) {
        // init may run only once per dialog, as for the popup window.
        check(rootView == null)
        val (root, _) = NavigatorEntry.createEntryView(context, navigatorContext)
        rootView = root
        setContentView(root)
    }

    override fun pop() {
        dismiss()
    }

    override fun setOnDismissListener(listener: () -> Unit) {
        setOnDismissListener(DialogInterface.OnDismissListener {
            rootView?.destroy()
            rootView = null
            listener()
        })
    }
}
