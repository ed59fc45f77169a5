/*
 * Provides an action-entry icon and a clickable view that passes each click to its view model,
 * plus a text tip popup anchored to this view. The view model drives the tip through
 * showSwitchDocTips. That method creates the popup on demand, reuses it while it is alive and
 * forgets it once it is dismissed. A change of screen orientation dismisses any tip that is
 * showing.
 */
package com.tencent.wemeet.module.webshare.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.api.ActionEntryProvider
import com.tencent.wemeet.module.webshare.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.popup.PopupController

@WemeetModule(name = "web_share")
class WebShareUnfoldDocView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    style: Int = 0
) : View(context, attrs, style), ActionEntryProvider, MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(127770739)

    override fun setActionEntry(entry: ActionEntryProvider.ActionEntry) {
        entry.setIconRes(R.drawable.tmsdk_web_share_btn_switch_to_doc_selector)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The throttled listener is set once the view is inflated, and each click it accepts sends
        // one action to the view model.
        setOnThrottleClickListener {
            getViewModel().handle(247417)
        }
    }

    private var tipPopup: PopupController? = null
    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED, so the first configuration change
     * that has a real orientation counts as a rotation and dismisses any tip.
     */
    private var lastOrientation = 0

    // The tips popup is anchored to this view, so drop it when the screen rotates.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation
            tipPopup?.dismiss()
        }
    }

    @VMProperty(name = 425101)
    fun showSwitchDocTips(data: Variant.Map) {

        // Both fields are read before branching, so the text is also logged when the tip is being
        // hidden.
        val visible =
            data.getBoolean("WebShareUnfoldExtensionViewModelWebDocSwitchTipsFields_kBooleanWebDocSwitchTipsDataTipsVisible")
        val txt =
            data.getString("WebShareUnfoldExtensionViewModelWebDocSwitchTipsFields_kStringWebDocSwitchTipsDataTipsText")

        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "showSwitchDocTips visible = $visible txt = $txt",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        if (visible) {
            // A popup still alive from an earlier show is reused and only receives the new text.
            if (tipPopup == null) {
                tipPopup = PopupController(
                    context,
                    Gravity.TOP,
                    false
                )
            }

            tipPopup?.let {
                it.setPopupText(txt)
                // Forget the popup once it is dismissed so the next show creates a new one.
                it.setDismissListener { tipPopup = null }
                it.show(this)
            }
        } else {
            // If no popup exists, a hide request does nothing.
            tipPopup?.dismiss()
        }
    }
}
