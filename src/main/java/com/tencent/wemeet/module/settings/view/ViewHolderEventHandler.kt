/*
 * Forwards each event map that a settings row raises, unchanged, to the list's view model under
 * one handle code.
 */
package com.tencent.wemeet.module.settings.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class ViewHolderEventHandler(private val view: SettingsRecyclerView) : (Variant.Map) -> Unit {
    override fun invoke(event: Variant.Map) {
        view.getViewModel().handle(181223446, event)
    }
}
