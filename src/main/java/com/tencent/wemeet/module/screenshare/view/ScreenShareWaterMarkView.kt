/*
 * Shows a screen-share watermark settings page: a switch that turns the watermark on or off, a
 * choice between a single-row and a multi-row style with a preview, and a screenshot switch with a
 * tip bubble. The view model drives the page by pushing two maps, one to onUiDataUpdate and one to
 * onUiNotesUpdate, and each one redraws its own part of the screen. User input goes back as
 * numbered actions through viewModel.handle. The view never changes the selected style or switch
 * state on its own; it waits for the next pushed update. One bubble controller is shared by the
 * touch, layout, tap and back handlers, so any open bubble closes before other input takes effect.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareWaterMarkBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.WMViewState

@WemeetModule(name = "screen_share")
class ScreenShareWaterMarkView: ConstraintLayout, View.OnClickListener, MVVMView<StatefulViewModel> {

    private lateinit var binding: ScreenShareWaterMarkBinding
    private var params: Variant.Map = Variant.newMap()

    /**
     * The style last reported by the view model, 0 for single-row and 1 for multi-row; only
     * onUiDataUpdate assigns it, and onClick reads it to skip sending a choice that is already
     * selected.
     */
    private var watermarkType: Int = 0
    /**
     * Kept so the preview text can be switched to match whichever style a later update selects.
     */
    private var singleRowPreviewText: String = ""
    private var multiRowPreviewText: String = ""

    /*
     * 笔记截屏保护提示气泡
     */
    private var screenShotCheckboxTips = ""

    /**
     * Shared by onInterceptTouchEvent, onTouchEvent, onLayout, showMultiRowTip and onBackPressed,
     * so all of them act on the same bubble.
     */
    private val bubbleTipHelper = TopBubbleView.BubbleController()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override val viewModelType = 486961356

    /**
     * The binding is created here and attached to this layout, so every handler below, including
     * the view-model property callbacks, requires inflation to have finished first.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ScreenShareWaterMarkBinding.inflate(LayoutInflater.from(context), this)

        // Reads the hosting activity's intent, so the view must be inside an activity by the time
        // it is inflated.
        loadParamsFromIntent(activity.intent)

        binding.waterMarkSettingHeader.apply {
            setMiddleTextSize(DensityUtil.dp2px(R.dimen.tmsdk_schedule_common_text_size))
            setLeftImage(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
                com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back)
            setRightImage(false)
            setLeftClickListener {
                onBackPressed()
            }
        }
        // Each toggle by the user sends the new on/off value as action 418105; the page is redrawn
        // only when the view model pushes the result back.
        binding.waterMarkSettingSwitch.setOnCheckedChangeListener(true) {
            viewModel.handle(418105, Variant.ofBoolean(it))
        }
        binding.waterMarkSettingContainer.changeVisibility(9,true)
        binding.waterMarkSettingSingleLayout.setOnClickListener(this)
        binding.waterMarkSettingMultiLayout.setOnClickListener(this)
    }

    /**
     * Sends action 239917 only when the tapped style differs from watermarkType; for example, with
     * watermarkType 0, tapping the multi-row layout sends 1, while tapping the single-row layout
     * sends nothing.
     */
    override fun onClick(v: View) {
        when(v.id) {
            com.tencent.wemeet.module.screenshare.R.id.waterMarkSettingSingleLayout -> {
                if (watermarkType != 0) {
                    viewModel.handle(239917, Variant.ofInt(0))
                }
            }
            com.tencent.wemeet.module.screenshare.R.id.waterMarkSettingMultiLayout -> {
                if (watermarkType != 1) {
                    viewModel.handle(239917, Variant.ofInt(1))
                }
            }
        }
    }

    /**
     * While the bubble is showing, every touch is taken from the children and routed to this
     * view's onTouchEvent, which hides the bubble, so the first tap anywhere closes the tip
     * instead of pressing a control.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val handle = bubbleTipHelper.isShowing
        return super.onInterceptTouchEvent(ev) || handle
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        bubbleTipHelper.hideBubble()
        return super.onTouchEvent(event)
    }

    /**
     * Re-anchors the bubble after every layout pass so it follows its anchor view when the layout
     * moves.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bubbleTipHelper.moveToAnchor()
    }

    /**
     * An empty map is ignored and the screen stays as it was. The steps run in a fixed order: the
     * open flag sets colours and enabled state, then the type picks the check mark and preview,
     * then the two lock flags grey things out over the earlier steps.
     */
    @VMProperty(name = 808024)
    fun onUiDataUpdate(waterMarkInfo: Variant.Map) {
        if ( waterMarkInfo.isNotEmpty()) {
            binding.waterMarkSettingHeader.setMiddleText(waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringTitle"))

            binding.waterMarkSettingOpenTitle.text = waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringOpenWatermarkTitleText")
            binding.waterMarkSettingDesc.text = waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringWatermarkDescText")
            binding.waterMarkSettingTypeTitle.text = waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringWatermarkTypeText")
            binding.waterMarkSettingSingleText.text = waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringSingleText")
            binding.waterMarkSettingMultiText.text = waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringMultiText")
            binding.waterMarkSettingMultiRedDot.setRedDotPath(waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringMultipleRowRedDotPath"))
            binding.waterMarkSettingMultiLayout.visibility = if (waterMarkInfo.getBoolean("ScreenShareWaterMarkWaterMarkInfoFields_kBooleanMultiLayoutVisible")) View.VISIBLE else View.GONE
            singleRowPreviewText = waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringSingleRowPreviewText")
            multiRowPreviewText = waterMarkInfo.getString("ScreenShareWaterMarkWaterMarkInfoFields_kStringMultipleRowPreviewText")

            // The second argument to setSwitch is false here, as in every programmatic setSwitch
            // call in this class.
            val openWaterMark = waterMarkInfo.getBoolean("ScreenShareWaterMarkWaterMarkInfoFields_kBooleanIsOpenWatermark")
            binding.waterMarkSettingSwitch.setSwitch(openWaterMark, false)
            if (openWaterMark) {
                binding.waterMarkSettingSingleButton.setRightCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.base.R.drawable.tmsdk_water_mark_check_selected)
                binding.waterMarkSettingMultiButton.setRightCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.base.R.drawable.tmsdk_water_mark_check_selected)
                binding.waterMarkSettingSingleText.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.tmsdk_schedule_common_text_color))
                binding.waterMarkSettingMultiText.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.tmsdk_schedule_common_text_color))
                binding.waterMarkSettingSingleLayout.isEnabled = true
                binding.waterMarkSettingMultiLayout.isEnabled = true
            } else {
                binding.waterMarkSettingSingleButton.setRightCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.base.R.drawable.tmsdk_water_mark_check_disable)
                binding.waterMarkSettingMultiButton.setRightCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.base.R.drawable.tmsdk_water_mark_check_disable)
                binding.waterMarkSettingSingleText.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.tmsdk_action_sheet_button_gray))
                binding.waterMarkSettingMultiText.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.tmsdk_action_sheet_button_gray))
                binding.waterMarkSettingSingleLayout.isEnabled = false
                binding.waterMarkSettingMultiLayout.isEnabled = false
            }

            binding.waterMarkSettingPreviewBg.setImageDrawable(
                ResourcesCompat.getDrawable(resources, com.tencent.wemeet.module.screenshare.R.drawable.tmsdk_wm_screen_share_water_mark_setting_bg, null)
            )
            binding.waterMarkSettingPreviewStyle.alpha = waterMarkInfo.getDouble("ScreenShareWaterMarkWaterMarkInfoFields_kDoubleWatermarkTransparency").toFloat()
            // Any type other than 0 or 1 leaves the check marks, the preview and watermarkType
            // exactly as they were before.
            when (waterMarkInfo.getInteger("ScreenShareWaterMarkWaterMarkInfoFields_kIntegerWatermarkType").toInt()) {
                0 -> {
                    binding.waterMarkSettingSingleButton.visibility = View.VISIBLE
                    binding.waterMarkSettingMultiButton.visibility = View.GONE
                    binding.waterMarkSettingPreviewStyle.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, com.tencent.wemeet.module.screenshare.R.drawable.tmsdk_wm_screen_share_water_mark_single_row_style, null)
                    )
                    watermarkType = 0
                    binding.waterMarkSettingPreviewText.text = singleRowPreviewText
                }
                1 -> {
                    binding.waterMarkSettingSingleButton.visibility = View.GONE
                    binding.waterMarkSettingMultiButton.visibility = View.VISIBLE
                    binding.waterMarkSettingPreviewStyle.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, com.tencent.wemeet.module.screenshare.R.drawable.tmsdk_wm_screen_share_water_mark_multi_row_style, null)
                    )
                    watermarkType = 1
                    binding.waterMarkSettingPreviewText.text = multiRowPreviewText
                }
            }

            // Runs after the open flag, so the multi-row text is greyed even when the watermark is
            // on.
            if (waterMarkInfo.getBoolean("ScreenShareWaterMarkWaterMarkInfoFields_kBooleanIsKeepMultiRowsDisable")) {
                binding.waterMarkSettingMultiText.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.tmsdk_action_sheet_button_gray))
            }

            // Runs last so the lock overrides the enabled state and colours set above: both style
            // rows become disabled and grey whatever the open flag says.
            if (waterMarkInfo.getBoolean("ScreenShareWaterMarkWaterMarkInfoFields_kBooleanWatermarkInfoLock")) {
                // 水印开关锁定
                val waterMarkSwitch = binding.waterMarkSettingSwitch
                // The callback sends the switch's current value under the same action as a normal
                // toggle, and only while a view model is attached.
                waterMarkSwitch.setDisableWithEvent {
                    if (this.isViewModelAttached) {
                        viewModel.handle(418105, Variant.ofBoolean(waterMarkSwitch.isSwitchOn))
                    }
                }
                waterMarkSwitch.isClickable = false
                binding.waterMarkSettingMultiLayout.isEnabled = false
                binding.waterMarkSettingSingleLayout.isEnabled = false
                binding.waterMarkSettingSingleButton.setRightCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.base.R.drawable.tmsdk_water_mark_check_disable)
                binding.waterMarkSettingMultiButton.setRightCompoundDrawablesWithIntrinsicBounds(com.tencent.wemeet.module.base.R.drawable.tmsdk_water_mark_check_disable)
                binding.waterMarkSettingMultiText.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.tmsdk_action_sheet_button_gray))
                binding.waterMarkSettingSingleText.setTextColor(ContextCompat.getColor(context, com.tencent.wemeet.module.base.R.color.tmsdk_action_sheet_button_gray))
            }  else {
                // When the lock is lifted, the callback installed above is removed, so an unlocked
                // switch reports only through its normal listener.
                binding.waterMarkSettingSwitch.clearDisableEvent()
            }
        }
    }

    /**
     * Unlike onUiDataUpdate, this handler has no empty-map check, so missing keys are read just as
     * the map returns them.
     */
    @VMProperty(name = 525973)
    fun onUiNotesUpdate(notes: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data$notes", null, "unknown_file", "unknown_method", 0)
        binding.screenShotLayout.visibility = if (notes.getBoolean("ScreenShareWaterMarkNotesScreenshotEnableStateFields_kBooleanIsScreenShotVisible")) View.VISIBLE else View.GONE

        binding.screenShotText.text = notes.getString("ScreenShareWaterMarkNotesScreenshotEnableStateFields_kStringScreenShotCheckboxText")
        if (notes.getBoolean("ScreenShareWaterMarkNotesScreenshotEnableStateFields_kBooleanIsScreenShotEnable")) {
            binding.screenShotSwitch.viewState = WMViewState.STATE_NORMAL
        } else {
            binding.screenShotSwitch.viewState = WMViewState.STATE_DISABLED
        }
        // An empty listener is installed before the state is set, so if setSwitch notifies a
        // listener, nothing reaches the view model; the listener that sends actions is installed
        // only after the state is in place.
        binding.screenShotSwitch.setOnCheckedChangeListener(false) { }
        binding.screenShotSwitch.setSwitch(notes.getBoolean("ScreenShareWaterMarkNotesScreenshotEnableStateFields_kBooleanIsScreenShotCheckboxSwitchOn"), false)
        // Each toggle by the user sends two actions, 855780 and then 1036905, both carrying the
        // same new value.
        binding.screenShotSwitch.setOnCheckedChangeListener( true) {
            viewModel.handle(855780, Variant.ofBoolean(it))
            viewModel.handle(1036905, Variant.ofBoolean(it))
        }
        binding.screenShotSwitch.visibility = if (notes.getBoolean("ScreenShareWaterMarkNotesScreenshotEnableStateFields_kBooleanIsScreenShotCheckboxVisible")) View.VISIBLE else View.GONE

        // Stored so a later tap on the tip icon shows the text from the most recent update.
        screenShotCheckboxTips = notes.getString("ScreenShareWaterMarkNotesScreenshotEnableStateFields_kStringScreenShotCheckboxTips")

        // The handler is replaced on every update, so a tap always uses the current stored text.
        binding.screenShotTip.setOnClickListener {
            showMultiRowTip(it)
        }
    }

    /**
     * Shows screenShotCheckboxTips inside the binding's bubble view, placed at the tapped anchor;
     * onLayout keeps it there afterwards.
     */
    private fun showMultiRowTip(anchor: View) {
        bubbleTipHelper.show(binding.waterMarkSettingMultiBubbleTip, anchor, screenShotCheckboxTips)
    }

    /**
     * Also wired to the header's back button. When a bubble is showing, back only closes it; a
     * second press then sends action 367145.
     */
    fun onBackPressed() {
        if (bubbleTipHelper.isBubbleShowing) {
            bubbleTipHelper.dismissBubble()
        } else {
            viewModel.handle(367145)
        }
    }

    /**
     * If the intent is null or has no extras, params stays the empty map it was given at
     * construction.
     */
    private fun loadParamsFromIntent(intent: Intent?) {
        intent ?: return
        intent.extras?.toVariant()?.let {
            params = it
        }
    }
}
