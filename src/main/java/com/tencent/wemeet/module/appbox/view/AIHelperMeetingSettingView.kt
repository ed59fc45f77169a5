/*
 * Shows the settings panel for an AI helper and links it to a view model whose type is given by a
 * fixed number. User actions are sent to the view model as handle calls with numeric ids: the
 * header back and close buttons, two switches, three permission options that act like a radio
 * group, and an info icon. The view model sends state back in two ways. onUIRefresh rewrites the
 * texts, switch states, option selection and visibility, and onShowScopeDescDialog opens a bottom
 * sheet. The binding is only created in onFinishInflate, so the view must be inflated from a
 * layout before any of these callbacks run.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.appbox.binding.MeetingAiHelperSettingBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

/**
 * A ConstraintLayout that is also an MVVMView. The two shorter constructors pass null attributes
 * and a zero default style to the primary one.
 */
@WemeetModule(name = "appbox")
class AIHelperMeetingSettingView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    /**
     * This is the fixed view-model type id reported through the MVVMView interface.
     */
    override val viewModelType: Int
        get() = 60654455

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This is set in onFinishInflate. Reading it before inflation has finished throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MeetingAiHelperSettingBinding

    /**
     * The header's back handler reads this field on each click, so a listener set or cleared later
     * still takes effect.
     */
    private var backListener: View.OnClickListener? = null
    fun setOnBackListener(clickListener: View.OnClickListener?) {
        this.backListener = clickListener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding must exist before the listeners below, because every one of them reads it.
        binding = MeetingAiHelperSettingBinding.bind(this)

        binding.headerView.apply {
            setMiddleTextSize(resources.getDimensionPixelSize(R.dimen.tmsdk_textSize16dp))
            setLeftClickListener {
                // Without a back listener the hosting activity is closed
                backListener?.onClick(this) ?: getActivity().finish()
            }
            setRightImage(true, com.tencent.wemeet.module.appbox.R.drawable.tmsdk_wm_appbox_icon_ai_helper_close)
            // Close always finishes the activity and ignores backListener.
            setRightClickListener {
                getActivity().finish()
            }
            // The right header icon is resized to a 28-dimension square with 2-dimension padding
            // on every side. Assigning layoutParams again applies the new size.
            findViewById<ImageView>(R.id.ivRight).apply {
                val params: ViewGroup.LayoutParams = layoutParams
                params.width = resources.getDimensionPixelSize(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_28)
                params.height = resources.getDimensionPixelSize(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_28)
                val padding = resources.getDimensionPixelOffset(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_2)
                setPadding(padding, padding, padding, padding)
                layoutParams = params
            }
        }

        // The new state is sent as an integer, with 1 for on and 0 for off.
        binding.useSwitch.setOnCheckedChangeListener(true) { isOpen ->
            getViewModel().handle(684309,
                Variant.ofInt(if (isOpen) 1 else 0)
            )
        }

        // The permission block is shown only when both switches are on. For example, if the use
        // switch is off and this switch is turned on, the block stays hidden.
        binding.recordSwitch.setOnCheckedChangeListener(true) { isOpen ->
            binding.viewRecordPermission.setVisible(binding.useSwitch.isSwitchOn && isOpen)
            getViewModel().handle(893275,
                Variant.ofInt(if (isOpen) 1 else 0)
            )
        }

        // The three options act as a radio group. Each click selects its own option and clears the
        // other two at once, then notifies the view model with its own id.
        binding.tvPermissionOnlyHost.setOnThrottleClickListener {
            binding.tvPermissionOnlyHost.isSelected = true
            binding.tvPermissionInSelf.isSelected = false
            binding.tvPermissionInHost.isSelected = false
            getViewModel().handle(902094)
        }

        binding.tvPermissionInSelf.setOnThrottleClickListener {
            binding.tvPermissionInSelf.isSelected = true
            binding.tvPermissionOnlyHost.isSelected = false
            binding.tvPermissionInHost.isSelected = false
            getViewModel().handle(146158)
        }

        binding.tvPermissionInHost.setOnThrottleClickListener {
            binding.tvPermissionInHost.isSelected = true
            binding.tvPermissionOnlyHost.isSelected = false
            binding.tvPermissionInSelf.isSelected = false
            getViewModel().handle(178340)
        }

        // This only notifies the view model. The sheet itself opens only when the view model calls
        // onShowScopeDescDialog.
        binding.ivPermissionInfo.setOnThrottleClickListener {
            getViewModel().handle(943228)
        }
    }

    /**
     * Receives the full UI state. It overwrites every text, switch, selection and visibility
     * below. When logging is enabled, the raw map is logged first.
     */
    @VMProperty(name = 705254)
    fun onUIRefresh(params: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "params = $params", null, "unknown_file", "unknown_method", 0)
        }

        // Header
        val title: String = params.getString("AssistantInterfaceUiDataFields_kStringInterfaceTitle")
        binding.headerView.setMiddleText(title)

        // kStringCanUseCheckbox
        binding.useTitleText.text = params.getString("AssistantInterfaceUiDataFields_kStringCanUseCheckbox")

        // kBooleanCanUseCheckboxSwitch
        val useSwitch: Boolean = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxSwitch")
        // This sets the switch from model state. It does not update viewRecordPermission; that
        // block's visibility comes from kBooleanWhoCanShow at the end.
        binding.useSwitch.setSwitch(useSwitch, false)

        // kStringUseFunctionCheckbox
        binding.recordTitleText.text = params.getString("AssistantInterfaceUiDataFields_kStringUseFunctionCheckbox")

        // kBooleanUseFunctionCheckboxSwitch
        val recordSwitch: Boolean = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanUseFunctionCheckboxSwitch")
        binding.recordSwitch.setSwitch(recordSwitch, false)

        // kStringWhoCanUseTitle
        binding.permissionTitleText.text = params.getString("AssistantInterfaceUiDataFields_kStringWhoCanUseTitle")

        // kBooleanOnlyHostCheckboxShow
        val canOnlyHostShow: Boolean = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanOnlyHostCheckboxShow")
        // kBooleanApprovedMemberCheckboxShow
        val canApprovedMemberShow: Boolean = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanApprovedMemberCheckboxShow")
        // kBooleanAllMemberCheckboxShow
        val canAllMemberShow: Boolean = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanAllMemberCheckboxShow")

        // Each option gets its text, its selected state and its visibility from its own keys. This
        // can override a local selection made by a click.
        binding.tvPermissionOnlyHost.apply {
            this.text = params.getString("AssistantInterfaceUiDataFields_kStringOnlyHostCheckbox")
            this.isSelected = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanOnlyHostCheckboxSwitch")
            setVisible(canOnlyHostShow)
        }

        binding.tvPermissionInSelf.apply {
            this.text = params.getString("AssistantInterfaceUiDataFields_kStringApprovedMemberCheckbox")
            this.isSelected = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanApprovedMemberCheckboxSwitch")
            setVisible(canApprovedMemberShow)
        }

        binding.tvPermissionInHost.apply {
            this.text = params.getString("AssistantInterfaceUiDataFields_kStringAllMemberCheckbox")
            this.isSelected = params.getBoolean("AssistantInterfaceUiDataFields_kBooleanAllMemberCheckboxSwitch")
            setVisible(canAllMemberShow)
        }

        // A divider is drawn only between two visible options. For example, if only-host and
        // all-member are shown but approved-member is hidden, the first line is visible and the
        // second is hidden.
        binding.viewLineFirst.setVisible(canOnlyHostShow && (canApprovedMemberShow || canAllMemberShow))
        binding.viewLineSecond.setVisible(canApprovedMemberShow && canAllMemberShow)

        binding.viewCanUse.setVisible(
            params.getBoolean("AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxShow")
        )

        binding.viewRecord.setVisible(
            params.getBoolean("AssistantInterfaceUiDataFields_kBooleanUseFunctionShow")
        )

        // This runs last, so it replaces any visibility the recordSwitch listener set. Until the
        // next refresh, the last writer wins.
        binding.viewRecordPermission.setVisible(
            params.getBoolean("AssistantInterfaceUiDataFields_kBooleanWhoCanShow")
        )
    }

    /**
     * Passes the pushed map as a Bundle to the permission info sheet, which the current activity
     * hosts.
     */
    @VMProperty(name = 453498)
    fun onShowScopeDescDialog(params: Variant.Map) {
        // The hosting activity must implement BaseBottomSheetFragment.BottomSheetHost. Otherwise this cast
        // throws ClassCastException.
        AiHelperPermissionInfoSheet.show(getActivity() as BaseBottomSheetFragment.BottomSheetHost, params.toBundle())
    }
}
