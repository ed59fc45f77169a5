/*
 * Shows the simultaneous-interpretation settings panel and keeps it in step with a view model
 * through numeric event codes. The view model pushes labels, the listening-channel list, the
 * default-channel switch, the speaking channel and the title into the @VMProperty methods. User
 * taps go back out through getViewModel().handle. Tapping the listening row swaps the main panel
 * for simultaneousChannelSelectView. A pick there or a dismiss comes back through
 * onChannelSelected and onDismiss. Orientation changes re-apply margins and layout direction, and
 * clear the fixed heights that the swap sets in portrait.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.module.siminterpret.databinding.SimInterpretSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.makeGone
import com.tencent.wemeet.sdk.view.makeVisible
import com.tencent.wemeet.sdk.view.setLayoutHeight
import com.tencent.wemeet.sdk.view.setStartMargin
import com.tencent.wemeet.sdk.view.setTopMargin

/**
 * 同传设置视图，处理 [Variant] 类型的 ViewModel 数据回调
 */
@WemeetModule(name = "sim_interpret")
class InMeetingTranslatorSettingNewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), SimultaneousChannelSelectView.DismissListener,
    SimultaneousChannelSelectView.ChannelSelectListener, MVVMStatefulView {

    /**
     * Inflated in the field initializer with this view as parent, so every child view exists
     * before onFinishInflate wires listeners.
     */
    internal val binding: SimInterpretSettingBinding = SimInterpretSettingBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this
    )

    /**
     * Holds 0 until onFinishInflate reads the real value; only applyOrientationSizes compares
     * against it.
     */
    private var orientation: Int = 0

    /**
     * Last list pushed by the view model; both the picker rows and onChannelSelected index into
     * it, so the two stay aligned.
     */
    private var sinkChannelList: Variant.List = Variant.newList()
    /**
     * Empty until updateUIData runs; opening the picker earlier passes empty texts.
     */
    private var customLangTips: String = ""
    private var sinkSelectTitle: String = ""

    // 代码设置上下说线路时临时禁用
    private val speakChannelGroupLock = TranslatorLangCheckListener(this)

    /**
     * Notifies the view model first, then builds and shows the picker from the cached list.
     */
    private fun onSinkSelectClick(v: View) {
        getViewModel().handle(621837)

        refreshSinkChannelSelect()
    }

    /**
     * Flipping the switch fires onDefaultChannelToggled through its attached listener, so a row
     * tap reaches the view model the same way as a switch tap.
     */
    private fun onDefaultChannelRowClick(v: View) {
        binding.defaultChannelSwitch.isChecked = !binding.defaultChannelSwitch.isChecked
    }

    private fun onDefaultChannelToggled(button: CompoundButton, isChecked: Boolean) {
        getViewModel().handle(
            163411,
            Variant.ofBoolean(isChecked)
        )
    }

    /**
     * Maps the two radio buttons to indices 0 and 1; any other id sends nothing.
     */
    private fun onSpeakChannelChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.speakSwitchLang1 -> {
                getViewModel().handle(
                    888070,
                    Variant.ofInt(0)
                )
            }

            R.id.speakSwitchLang2 -> {
                getViewModel().handle(
                    888070,
                    Variant.ofInt(1)
                )
            }
        }
    }

    /**
     * Rebuilds each cached entry as a small map with keys name, checked and is_custom, keeping
     * list order. A row's position in the picker is then its index in sinkChannelList. This view
     * serves as both dismiss and selection listener.
     */
    private fun refreshSinkChannelSelect() {
        val languages: Variant.List = Variant.newList()
        sinkChannelList.forEach {
            val fields: Variant.Map = it.asMap()
            val name: String =
                fields["SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText"].asString()
            val checked: Boolean =
                fields["SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked"].asBoolean()
            val isCustom: Boolean =
                fields["SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemIsCustom"].asBoolean()
            languages.add(
                Variant.ofMap(
                    Pair("name", name),
                    Pair("checked", checked),
                    Pair("is_custom", isCustom)
                )
            )
        }
        binding.simultaneousChannelSelectView.showChannelView(
            sinkSelectTitle,
            languages.variant, customLangTips, this, this
        )

        // In portrait a global-layout listener is attached before the swap.
        if (isPortrait) {
            binding.simultaneousChannelSelectView.viewTreeObserver.addOnGlobalLayoutListener(TranslatorLayoutListener(this))
        }
        animateSwitchViews(binding.mainView, binding.simultaneousChannelSelectView)
    }

    /**
     * Reverses the swap from refreshSinkChannelSelect, returning from the picker to the main
     * panel, with the same portrait-only layout listener step.
     */
    override fun onDismiss() {
        if (isPortrait) {
            binding.mainView.viewTreeObserver.addOnGlobalLayoutListener(TranslatorSettingNewMeasureListener(this))
        }
        animateSwitchViews(binding.simultaneousChannelSelectView, binding.mainView)
    }

    /**
     * Relies on the picker order matching sinkChannelList. For example, position 2 sends the item
     * id of the third cached entry.
     */
    override fun onChannelSelected(position: Int) {
        val map: Variant.Map = sinkChannelList[position].asMap()
        getViewModel().handle(
            1058361,
            map["SimultaneousTranslatorSettingSinkChannelListFields_kIntegerLanguageItemId"]
        )
    }

    /**
     * Builds a fresh metadata object on every read.
     */
    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(772936253)

    /**
     * The sink-channel label and the picker title read the same key, so they always show the same
     * text.
     */
    @VMProperty(name = 709379)
    fun updateUIData(params: Variant.Map) {
        binding.sinkChannelLabel.text =
            params.get("SimultaneousTranslatorSettingUiDataFields_kStringLabelSelectSinkChannel").asString()

        binding.speakChannelLabel.text =
            params.get("SimultaneousTranslatorSettingUiDataFields_kStringLabelSpeakChannel").asString()

        binding.defaultChannelLabel.text =
            params.get("SimultaneousTranslatorSettingUiDataFields_kStringLabelEnableDefaultChannel").asString()

        customLangTips =
            params.get("SimultaneousTranslatorSettingUiDataFields_kStringLabelCustomLangTips").asString()

        sinkSelectTitle =
            params.get("SimultaneousTranslatorSettingUiDataFields_kStringLabelSelectSinkChannel").asString()

        // The speaking-channel button labels change only when exactly two strings arrive; any
        // other size leaves both labels as they were.
        params.get("SimultaneousTranslatorSettingUiDataFields_kStringSwitchList").asList().let {
            if (it.size == 2) {
                binding.speakSwitchLang1.text = it[0].asString()
                binding.speakSwitchLang2.text = it[1].asString()
            }
        }
    }

    @VMProperty(name = 1070157)
    fun updateSinkChannelList(langList: Variant.List) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "lang list: $langList", null, "unknown_file", "unknown_method", 0)
        }

        // An open picker is closed first, because its rows were built from the list about to be
        // replaced.
        if (binding.simultaneousChannelSelectView.visibility == View.VISIBLE) {
            onDismiss()
        }

        // 更新列表，
        sinkChannelList = langList.copy()

        // 更新当前选中的收听语言
        for (item in sinkChannelList) {
            // The first checked entry sets the shown listening language. If no entry is checked,
            // the previous text stays.
            val fields: Variant.Map = item.asMap()
            if (fields["SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked"].asBoolean()) {
                binding.sinkChannelText.text =
                    fields["SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText"].asString()
                break
            }
        }
    }

    @VMProperty(name = 482127)
    fun onDefaultSinkChannelSwitch(params: Variant.Map) {
        // Hides or shows the whole default-channel row, then syncs the switch state.
        val isVisible =
            params.get("SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanVisible").asBoolean()
        binding.defaultChannelLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The listener is detached while isChecked is set, so the received state is not sent back
        // through handle.
        binding.defaultChannelSwitch.setOnCheckedChangeListener(null)
        binding.defaultChannelSwitch.isChecked =
            params.get("SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanEnable").asBoolean()
        binding.defaultChannelSwitch.setOnCheckedChangeListener(::onDefaultChannelToggled)
    }

    /**
     * 通知当前的上下说状态
     */
    @VMProperty(name = 502180)
    fun onUpdateSpeakChannel(index: Int) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "index = $index", null, "unknown_file", "unknown_method", 0)
        }
        // The lock is off while isChecked is set here, so a state pushed by the view model is not
        // treated as a user choice. It is turned back on right after the when block.
        speakChannelGroupLock.enabled = false
        // 0 and 1 select a button. Any other index only logs, leaving the checked button
        // unchanged, yet the colors are still refreshed.
        when (index) {
            0 -> {
                binding.speakSwitchLang1.isChecked = true
            }

            1 -> {
                binding.speakSwitchLang2.isChecked = true
            }

            else -> LoggerHolder.log(
                1, LogTag.DEFAULT.name, "error speak channel: $index", null, "unknown_file", "unknown_method", 0
            )
        }
        speakChannelGroupLock.enabled = true
        // 根据选中状态更新文字颜色
        refreshSpeakChannelColors()
    }

    /**
     * The checked button gets black text and the other white. When the first button is not
     * checked, the second is treated as the selected one.
     */
    private fun refreshSpeakChannelColors() {
        if (binding.speakSwitchLang1.isChecked) {
            binding.speakSwitchLang1.setTextColor(getColor(com.tencent.wemeet.module.base.R.color.tmsdk_black))
            binding.speakSwitchLang2.setTextColor(getColor(com.tencent.wemeet.uikit.R.color.tmsdk_white))
        } else {
            binding.speakSwitchLang2.setTextColor(getColor(com.tencent.wemeet.module.base.R.color.tmsdk_black))
            binding.speakSwitchLang1.setTextColor(getColor(com.tencent.wemeet.uikit.R.color.tmsdk_white))
        }
    }

    @VMProperty(name = 736574)
    fun onSinkAndSpeakTitle(title: String) {
        // An empty title is ignored and the current title kept.
        if (title.isNotEmpty()) {
            binding.settingTitle.text = title
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reads the orientation from resources rather than newConfig, falling back to portrait if
        // the context chain yields null.
        orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
        applyOrientationSizes()
        // Undoes the fixed heights that animateSwitchViews sets in portrait, so both panels can
        // re-measure for the new orientation.
        resetSelectLayoutHeights()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = resources.configuration.orientation
        applyOrientationSizes()
        binding.sinkChannelLayout.setOnClickListener(::onSinkSelectClick)
        binding.defaultChannelLayout.setOnClickListener(::onDefaultChannelRowClick)
        binding.defaultChannelSwitch.setOnCheckedChangeListener(::onDefaultChannelToggled)
        // The radio group goes through the lock object, so onUpdateSpeakChannel can suspend it
        // while it checks a button.
        binding.speakChannelGroup.setOnCheckedChangeListener(speakChannelGroupLock)
    }

    private fun applyOrientationSizes() {
        // Landscape uses 36dp and 32dp top margins for the two titles; any other orientation uses
        // 10dp for both.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.settingTitle.setTopMargin(DimenUtil.dp2px(36))
            binding.simultaneousChannelSelectView.findViewById<View>(R.id.channelSelectTitle)
                .setTopMargin(DimenUtil.dp2px(32))

        } else {
            binding.settingTitle.setTopMargin(DimenUtil.dp2px(10))
            binding.simultaneousChannelSelectView.findViewById<View>(R.id.channelSelectTitle)
                .setTopMargin(DimenUtil.dp2px(10))
        }
        applySwitchItemOrientation()
    }

    private fun applySwitchItemOrientation() {
        // Decided by the extension isPortrait, not the orientation field. Items sit side by side
        // in portrait and stacked otherwise.
        binding.switchItemLayout.orientation = if (binding.switchItemLayout.isPortrait) {
            LinearLayout.HORIZONTAL
        } else {
            LinearLayout.VERTICAL
        }

        binding.defaultChannelLayout.apply {
            // The default-channel row sits 12dp to the side in portrait, or 12dp below in
            // landscape.
            setTopMargin(if (isPortrait) DimenUtil.dp2px(0) else DimenUtil.dp2px(12))
            setStartMargin(if (isPortrait) DimenUtil.dp2px(12) else DimenUtil.dp2px(0))
        }
    }

    private fun resetSelectLayoutHeights() {
        binding.simultaneousChannelSelectView.setLayoutHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT)
        binding.mainView.setLayoutHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun animateSwitchViews(hideTarget: View, showTarget: View) {
        // The animators change no view property here. The swap happens in the end actions: after
        // 150 ms hideTarget becomes GONE and showTarget VISIBLE.
        hideTarget.visibility = View.VISIBLE
        hideTarget
            .animate()
            .setDuration(150)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { hideTarget.visibility = View.GONE }
            .start()

        if (isPortrait) {
            // In portrait the incoming panel takes the outgoing panel's current height.
            // resetSelectLayoutHeights later restores wrap_content on rotation.
            showTarget.setLayoutHeight(hideTarget.height)
        }

        showTarget.visibility = View.GONE
        showTarget
            .animate()
            .setDuration(150)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { showTarget.visibility = View.VISIBLE }
            .start()
    }

    /**
     * Switches to the main panel at once, without the animated swap and without portrait height
     * changes.
     */
    fun showMainView() {
        binding.mainView.makeVisible()
        binding.simultaneousChannelSelectView.makeGone()
    }

    companion object
}
