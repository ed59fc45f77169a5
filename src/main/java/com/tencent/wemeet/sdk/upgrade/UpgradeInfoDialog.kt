/*
 * Bottom-sheet dialog that shows upgrade information. Its constructor sets arguments so that taps
 * outside the sheet don't close it and a light bottom-dialog theme is used. Once the view is
 * created, the dialog binds the layout and passes the "data" bundle, converted to a Variant, to
 * the display view. Back presses go to that view first.
 */
package com.tencent.wemeet.sdk.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.dialog.BaseBottomDialogFragment
import com.tencent.wemeet.sdk.binding.UpgradeInfoDisplayBinding
import com.tencent.wemeet.sdk.util.R

internal class UpgradeInfoDialog : BaseBottomDialogFragment() {

    /**
     * Callers who add "data" must add it to this existing arguments bundle rather than replace the
     * bundle, or these settings are lost.
     */
    init {
        val bd = arguments ?: Bundle()
        bd.putBoolean("canceled_on_touch_outside", false)
        bd.putInt("dialog_theme", R.style.TMSDKWmTheme_Light_BottomDialog_TableCompat)
        arguments = bd
        isCancelable = true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(com.tencent.wemeet.sdk.R.layout.tmsdk_fragment_upgrade_info_display, container, false)
    }

    private var binding: UpgradeInfoDisplayBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = UpgradeInfoDisplayBinding.bind(view).apply {

            val upgradeInfo =
                arguments?.getBundle("data")?.toVariant()

            upgradeInfo?.run {
                upgradeInfoDisplayView.showVersionInfo(this)
            }
        }
    }

    override fun interceptBackPress(): Boolean {
        // If the view has not been created yet, binding is null and the base back handling
        // applies.
        return binding?.upgradeInfoDisplayView?.onBackPressed() ?: super.interceptBackPress()
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }
}
