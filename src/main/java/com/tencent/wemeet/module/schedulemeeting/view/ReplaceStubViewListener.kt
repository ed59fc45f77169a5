package com.tencent.wemeet.module.schedulemeeting.view

import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem

/**
 * Puts an extension view in place of the stub [stubId] inside the given container, at the stub's
 * index and with its layout params. A container without the stub (already replaced) is left as it is.
 */
class ReplaceStubViewListener(
    private val stubId: Int,
    private val item: ExtensionViewItem
) : (ViewGroup) -> Unit {
    override fun invoke(container: ViewGroup) {
        val stub = container.findViewById<android.view.View>(stubId) ?: return
        val parent = stub.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(stub)
        parent.removeViewAt(index)
        (item.view.parent as? ViewGroup)?.removeView(item.view)
        parent.addView(item.view, index, stub.layoutParams)
    }
}
