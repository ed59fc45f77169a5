/*
 * Shows a simultaneous-interpretation settings panel and exchanges its state with a view model:
 * user actions go out as numbered handle calls, and @VMProperty methods push labels, the
 * sink-channel list, the default-channel switch and the speak channel back into the widgets. The
 * last received channel list is kept so the selection dialog can be built from it and a picked
 * index can be mapped back to an item id. When the view model pushes state, it sets widgets with
 * their change listeners removed so that state is not echoed back. The host must assign
 * exitCallback and updateHeightCallback before the view model or the user can trigger them.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.module.siminterpret.databinding.InMeetingTranslatorSettingBinding
import com.tencent.wemeet.module.siminterpret.activity.SinkChannelDialog
import com.tencent.wemeet.module.siminterpret.activity.SinkChannelDialog.SinkChannelDialogListener
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil

@WemeetModule(name = "sim_interpret")
class InMeetingTranslatorSettingView : ConstraintLayout, SinkChannelDialogListener, MVVMStatefulView {

    private val binding: InMeetingTranslatorSettingBinding

    /**
     * Last list pushed through updateSinkChannelList; dialog rows and the index passed to
     * onSinkChannelSelected both refer to its positions.
     */
    private var sinkChannelList: Variant.List = Variant.newList()
    /**
     * Tip text from updateUIData, passed to the dialog; stays empty until the first UI data
     * arrives.
     */
    private var customLangTips = ""
    /**
     * Dialog currently or last shown; it is dismissed whenever a new one opens or the channel list
     * is replaced.
     */
    private var sinkChannelDialog: SinkChannelDialog? = null

    /**
     * The binding is inflated here, so every binding field exists before onFinishInflate wires
     * listeners to it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = InMeetingTranslatorSettingBinding.inflate(layoutInflater, this)
    }
    constructor(context: Context) : this(context, null)

    /**
     * Both callbacks are lateinit: invoking one before the host assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var exitCallback: () -> Unit
    lateinit var updateHeightCallback: (height: Int) -> Unit

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(772936253)

    /**
     * Android calls this after the view is inflated from XML; the listeners are attached here, not
     * in the constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.sinkChannelSelector.setOnClickListener(::onSelectSinkChannelClicked)
        binding.defaultChannelRow.setOnClickListener(::onDefaultChannelRowClicked)
        binding.defaultChannelSwitch.setOnCheckedChangeListener(::onDefaultChannelChecked)
        binding.speakChannelGroup.setOnCheckedChangeListener(::onSpeakChannelChecked)
        binding.confirmButton.setOnClickListener(::onConfirmClicked)
    }

    private fun onSelectSinkChannelClicked(view: View) {
        getViewModel().handle(621837)
        showSinkChannelSelector()
    }

    private fun onDefaultChannelRowClicked(view: View) {
        // Toggling the switch fires onDefaultChannelChecked, so a tap on the row reaches the view
        // model the same way as a tap on the switch.
        binding.defaultChannelSwitch.isChecked = !binding.defaultChannelSwitch.isChecked
    }

    private fun onDefaultChannelChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val params = Variant.ofBoolean(isChecked)
        getViewModel().handle(163411, params)
    }

    private fun onSpeakChannelChecked(radioGroup: RadioGroup, i: Int) {
        // Only the two language buttons map to an index (0 or 1); any other id, such as one
        // reported when the group is cleared, sends nothing.
        when(i) {
            R.id.speakSwitchLang1 -> {
                val params = Variant.ofInt(0)
                getViewModel().handle(888070, params)
            }
            R.id.speakSwitchLang2 -> {
                val params = Variant.ofInt(1)
                getViewModel().handle(888070, params)
            }
        }
    }

    private fun onConfirmClicked(view: View) {
        getViewModel().handle(303171)
        exitCallback.invoke()
    }

    private val langListener = LegacyTranslatorLangListener(this)

    private fun showSinkChannelSelector() {
        val sinkChannelDialog = sinkChannelDialog
        // A visible dialog is closed first, so at most one selector is open at a time.
        if (sinkChannelDialog?.isVisible == true) {
            sinkChannelDialog.dismiss()
        }
        val items = Variant.newList()
        // Each stored item is reduced to name, checked and is_custom, in the same order, so a row
        // position in the dialog equals its index in sinkChannelList.
        for (langItem in sinkChannelList) {
            val map = langItem.asMap()
            val lang = map["SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText"].asString()
            val selected = map["SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked"].asBoolean()
            val isCustom = map["SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemIsCustom"].asBoolean()
            items.add(
                Variant.ofMap(
                    "name" to lang,
                    "checked" to selected,
                    "is_custom" to isCustom,
                )
            )
        }
        // Requires the hosting activity to be a BaseActivity; any other activity makes the cast
        // throw.
        this.sinkChannelDialog = SinkChannelDialog.show(
            (this.getActivity() as BaseActivity).supportFragmentManager,
            binding.selectSinkChannelTitle.text,
            items.variant,
            customLangTips,
            this
        )
    }

    override fun onSinkChannelSelected(index: Int) {
        // The index comes from the dialog and is used directly on the stored list, which stays
        // aligned because updateSinkChannelList closes the dialog before replacing the list.
        val langItem = sinkChannelList[index].asMap()
        val params = langItem["SimultaneousTranslatorSettingSinkChannelListFields_kIntegerLanguageItemId"]
        getViewModel().handle(1058361, params)
    }

    @VMProperty(name = 709379)
    fun updateUIData(data: Variant.Map) {
        with (binding) {
            titleText.text = data["SimultaneousTranslatorSettingUiDataFields_kStringLabelTitle"].asString()
            speakChannelLabel.text = data["SimultaneousTranslatorSettingUiDataFields_kStringLabelSpeakChannel"].asString()
            selectSinkChannelTitle.text = data["SimultaneousTranslatorSettingUiDataFields_kStringLabelSelectSinkChannel"].asString()
            enableDefaultChannelLabel.text = data["SimultaneousTranslatorSettingUiDataFields_kStringLabelEnableDefaultChannel"].asString()
            confirmButton.text = data["SimultaneousTranslatorSettingUiDataFields_kStringLabelConfirmButton"].asString()
            customLangTips = data["SimultaneousTranslatorSettingUiDataFields_kStringLabelCustomLangTips"].asString()
            val speakList = data["SimultaneousTranslatorSettingUiDataFields_kStringSwitchList"].asList()
            // The speak button labels change only when the list has exactly two entries; otherwise
            // the old labels stay.
            if ( speakList.sizeDeprecated() == 2 ) {
                speakLang1Button.text = speakList[0].asString()
                speakLang2Button.text = speakList[1].asString()
            }
        }
    }

    @VMProperty(name = 1070157)
    fun updateSinkChannelList(data: Variant.List) {
        val sinkChannelDialog = sinkChannelDialog
        if (sinkChannelDialog?.isVisible == true) {
            sinkChannelDialog.dismiss()
        }

        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "lang list: $data", null, "unknown_file", "unknown_method", 0)
        }
        // A copy is stored, and the selected-language label is taken from the first checked item;
        // if no item is checked the label keeps its previous text.
        sinkChannelList = data.copy()

        for (i in sinkChannelList) {
            val map = i.asMap()
            val selected = map["SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked"].asBoolean()
            if (selected) {
                binding.selectedLangText.text = map["SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText"].asString()
                break
            }
        }
    }

    @VMProperty(name = 482127)
    fun onDefaultSinkChannelSwitch(data: Variant.Map) {
        val visible = data["SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanVisible"].asBoolean()
        binding.defaultChannelRow.visibility = if (visible) View.VISIBLE else View.GONE
        // When the row is hidden, h is 56dp and the callback receives -56dp (for example -168 px
        // at density 3); when visible it receives 0.
        val h = if (visible) 0 else DimenUtil.dp2px(56)
        updateHeightCallback.invoke(h.unaryMinus())
        // The listener is detached while isChecked is set, so the received state is not sent back
        // through handle(163411).
        binding.defaultChannelSwitch.setOnCheckedChangeListener(null)
        binding.defaultChannelSwitch.isChecked = data["SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanEnable"].asBoolean()
        binding.defaultChannelSwitch.setOnCheckedChangeListener(::onDefaultChannelChecked)
    }

    @VMProperty(name = 502180)
    fun onUpdateSpeakChannel(data: Int) {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "index = $data", null, "unknown_file", "unknown_method", 0)
        }
        // The radio button changes below happen while the group's check listener is removed. It is
        // restored only after the when block.
        langListener.enabled = false
        binding.speakChannelGroup.setOnCheckedChangeListener(null)
        // 0 checks the first button and 1 the second; any other value is only logged and leaves
        // the current check as it is.
        when(data) {
            0 -> {
                binding.speakLang1Button.isChecked = true
            }
            1 -> {
                binding.speakLang2Button.isChecked = true
            }
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "error speak channel: $data", null, "unknown_file", "unknown_method", 0)
            }
        }
        binding.speakChannelGroup.setOnCheckedChangeListener(::onSpeakChannelChecked)
        langListener.enabled = true
    }

    @VMProperty(name = 343369)
    fun onCloseSetting() {
        // Closing is driven by the view model here, while onConfirmClicked closes after sending
        // its own handle call.
        exitCallback.invoke()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        val sinkChannelDialog = sinkChannelDialog
        // dismissAllowingStateLoss is used because detaching can happen after the activity state
        // is saved, when a plain dismiss may throw.
        if (sinkChannelDialog?.isVisible == true) {
            sinkChannelDialog.dismissAllowingStateLoss()
        }
    }
}
