/*
 * A ConstraintLayout panel that connects a view model to a perspective tab row, a mirror switch
 * row, a close icon and a guide tip. The view model pushes data through the VMProperty setters,
 * which pass tab items, tab visibility, the selected tab id and tip state to the child views. Tab
 * clicks and close clicks go back to the view model as handle calls launched in viewModelScope. A
 * mirror row click is not sent to the view model; it goes to a callback that the host registers,
 * and the host also sets the switch's checked state, text, colour and visibility through plain
 * setters. Click listeners are attached in onFinishInflate, and the tab listener is cleared again
 * when the view model detaches.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.databinding.MirrorSwitchPanelBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.launch

@WemeetModule(name = "media_process")
class MirrorSwitchPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    /**
     * Stays null until the host calls setOnMirrorSwitchCallback, and while it is null a mirror row
     * click does nothing.
     */
    private var mirrorSwitchCallback: OnMirrorSwitchCallback? = null

    /**
     * Inflating with this panel as the parent adds the layout's children straight to the panel at
     * construction, so they already exist when onFinishInflate wires them.
     */
    private val binding = MirrorSwitchPanelBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelMetadata get() = ViewModelMetadata(1115422340)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.perspectiveTab.setOnTabClickListener(object : MultiPerspectiveMirrorView.OnTabClickListener {
            override fun onTabClick(itemId: Int) {
                // The handle call runs inside viewModelScope, so the tab's click handler returns
                // at once and the selection comes back later through
                // updateSelectedMirrorPerspectiveTabId.
                viewModelScope.launch {
                    viewModel.handle(1045645, Variant.ofInt(itemId))
                }
            }
        })
        binding.mirrorSwitchLayout.setOnThrottleClickListener {
            mirrorSwitchCallback?.onMirrorSwitchClick()
        }
        // Enlarges the close icon's hit area beyond its drawn bounds, making it easier to tap.
        binding.ivClose.expandTouchArea(50)
        binding.ivClose.setOnThrottleClickListener {
            viewModelScope.launch {
                viewModel.handle(410023)
            }
        }
    }

    fun setOnMirrorSwitchCallback(callback: OnMirrorSwitchCallback?) {
        mirrorSwitchCallback = callback
    }

    @VMProperty(name = 1094178)
    fun updateUi(data: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "update ui data: $data", null, "unknown_file", "unknown_method", 0)
        }
        // Only the tab item array is read from the map. Passing it to setTabItems rebuilds every
        // tab with normal styling, so any highlighted tab is lost until
        // updateSelectedMirrorPerspectiveTabId runs again.
        updatePerspectiveTabs(data.get("MediaPerspectiveSwitchTabViewModelUiDataFields_kArrayTabItems").asList().copy())
    }

    private fun updatePerspectiveTabs(data: Variant.List) {
        binding.perspectiveTab.setTabItems(data)
    }

    @VMProperty(name = 127895)
    fun showPerspectiveTabVisible(visible: Boolean) {
        binding.perspectiveTab.setTabVisible(visible)
    }

    @VMProperty(name = 328130)
    fun updateSelectedMirrorPerspectiveTabId(selectedItemId: Int) {
        binding.perspectiveTab.updateSelectedTab(selectedItemId)
    }

    @VMProperty(name = 198478)
    fun showTipAboveMirrorSwitch(data: Variant.Map) {
        // When the flag is false the tip is hidden and its old text is left in place; the text map
        // entry is read only when the tip is shown.
        val show = data.get("MediaPerspectiveSwitchTabViewModelGuideTipsFields_kBooleanShowTips").asBoolean()
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "showTipAboveMirrorSwitch show:$show this:$this", null,
                "unknown_file", "unknown_method", 0
            )
        }
        if (!show) {
            binding.tipLayout.visibility = View.GONE
            return
        }
        binding.tipLayout.visibility = View.VISIBLE
        binding.tipText.text = data.get("MediaPerspectiveSwitchTabViewModelGuideTipsFields_kStringText").asString()
    }

    fun setMirrorText(mirrorText: String) {
        binding.mirrorTextView.text = mirrorText
    }

    /**
     * true selects the check colour and false the uncheck colour; this colours only the label, not
     * the switch.
     */
    fun setMirrorTextColor(select: Boolean) {
        binding.mirrorTextView.setTextColor(
            if (select) {
                ContextCompat.getColor(context, R.color.tmsdk_wm_media_process_user_select_pannel_switch_check_color)
            } else {
                ContextCompat.getColor(context, R.color.tmsdk_wm_media_process_user_select_pannel_switch_uncheck_color)
            }
        )
    }

    fun setMirrorSwitchChecked(isChecked: Boolean) {
        binding.mirrorSwitch.isChecked = isChecked
    }

    /**
     * Reads the switch's current state, so the host can toggle it inside its click callback.
     */
    fun isMirrorSwitchChecked() = binding.mirrorSwitch.isChecked

    fun setMirrorSwitchVisibility(visibility: Int) {
        binding.mirrorSwitchLayout.visibility = visibility
    }

    /**
     * Clearing the tab listener stops tabs from launching handle calls after detach. The close and
     * mirror row listeners stay attached.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        binding.perspectiveTab.setOnTabClickListener(null)
    }

    /**
     * Declared as a fun interface so the host can pass a lambda.
     */
    fun interface OnMirrorSwitchCallback {
        fun onMirrorSwitchClick()
    }
}
