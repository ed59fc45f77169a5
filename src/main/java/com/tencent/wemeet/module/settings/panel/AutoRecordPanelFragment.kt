/*
 * Holds the auto-record item view in a bottom sheet. createContentView inflates that binding
 * without attaching it, and show adds a single panel under a fixed tag, above the sheet already
 * shown.
 */
package com.tencent.wemeet.module.settings.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.settings.binding.AutoRecordItemFragmentBinding
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment

/**
 * The settings' auto-record panel: a bottom sheet holding [com.tencent.wemeet.module.settings.view.AutoRecordItemFragmentView].
 */
class AutoRecordPanelFragment : BottomSheetFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return AutoRecordItemFragmentBinding.inflate(inflater, container, false).root
    }

    companion object {
        private const val TAG = "panel_auto_record"

        /** Does nothing while the panel is showing; otherwise hides the sheet on top and adds it. */
        fun show(host: BottomSheetHost) {
            val fragManager = host.castActivity().supportFragmentManager
            (fragManager.findFragmentByTag(TAG) as? BaseBottomSheetFragment)?.dialog?.apply {
                if (isShowing) {
                    return
                }
                // A panel that is still held but not showing is dismissed first, and a fresh one
                // is added below.
                dismiss()
            }
            // Hidden, not dismissed, so the sheet beneath stays in the manager. A last base sheet
            // that is not a BottomSheetFragment is left as it is.
            fragManager.fragments.findLast { it is BaseBottomSheetFragment }
                ?.let { it as? BottomSheetFragment }?.dialog?.hide()
            // Commits at once, so a second show right after this finds the panel by TAG.
            fragManager.beginTransaction()
                .add(AutoRecordPanelFragment(), TAG)
                .commitNowAllowingStateLoss()
        }
    }
}
