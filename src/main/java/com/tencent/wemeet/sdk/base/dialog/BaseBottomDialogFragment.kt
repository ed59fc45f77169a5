/*
 * Builds a bottom-sheet dialog for a fragment and lets subclasses supply its content through
 * createContentView. The cancel-on-outside-touch flag and the theme come from the fragment
 * arguments. The created BottomDialog gets this fragment as its back-press parent.
 * onGetLayoutInflater swaps in the dialog's own inflater so content is inflated with the dialog's
 * context. Configuration changes are passed on to the dialog so it can track orientation.
 */
package com.tencent.wemeet.sdk.base.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMDialog
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMDialogFragment
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

abstract class BaseBottomDialogFragment : MVVMDialogFragment(), DialogParent {

    /**
     * Falls back to the given default both when no arguments bundle is set and when the key is
     * missing.
     */
    private fun getBooleanArgument(name: String, value: Boolean) =
        arguments?.getBoolean(name, value) ?: value

    private fun getIntArgument(name: String, def: Int) =
        arguments?.getInt(name, def) ?: def

    override fun onCreateFragmentDialog(savedInstanceState: Bundle?): MVVMDialog {
        // By default outside touches don't cancel, and the light bottom-dialog theme is used
        // unless the arguments carry a theme id.
        val canceledOnTouchOutside = getBooleanArgument("canceled_on_touch_outside", false)
        val dialogTheme = getIntArgument("dialog_theme", R.style.TMSDKWmTheme_Light_BottomDialog)

        // With no attached context no BottomDialog can be built, so creation falls back to the
        // superclass dialog.
        return context?.let {
            return BottomDialog(it, dialogTheme).also { d ->
                d.setCanceledOnTouchOutside(canceledOnTouchOutside)
                d.dialogParent = this
                d.window?.apply {
                    // custom background dim amount
                    setDimAmount(getDimAmount())

                    val brand = Build.BRAND ?: ""
                    // Runs only from API 23 on and only for this brand; the brand check ignores
                    // case, and a null brand counts as empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && brand.equals("oppo", true)) {
                        decorView.systemUiVisibility = 16
                    }
                }
            }
        } ?: super.onCreateFragmentDialog(savedInstanceState)
    }

    /**
     * Final, so subclasses supply their view only through createContentView; it uses the
     * layoutInflater property rather than the inflater argument.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, javaClass.simpleName, null, "unknown_file", "unknown_method", 0)
        }
        return createContentView(layoutInflater, container)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // When the superclass returns an ObservableLayoutInflater and a dialog exists, the
        // inflater of the dialog's context is returned instead, so layouts inflate with that
        // context.
        return if (inflater is ObservableLayoutInflater && dialog != null) {
            dialog!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        } else {
            inflater
        }
    }

    /**
     * Passes the new configuration to the dialog so its stored orientation stays current.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (dialog as BottomDialog?)?.onConfigurationChanged(newConfig)
    }

    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    override fun interceptBackPress() = false

    /**
     * Dim amount set on the dialog window when it is created; it is 0 unless a subclass overrides
     * it.
     */
    protected open fun getDimAmount() = 0f

}
