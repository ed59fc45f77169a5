/*
 * Shows the pairing screen, where a code is typed and sent to the view model, and passes button
 * taps to it as numeric commands. After inflation, onFinishInflate sets up throttled click
 * handlers, the input listeners and the header, then posts applyStatusBarPadding so it runs after
 * the current layout pass. Text edits go through setupInputListeners into updateClearButton. A tap
 * on the pair button and a Done or Enter from the keyboard both end in submitPairCode. The view
 * model sends back display strings through onBindMapUiData and the tips visibility through
 * onShowPairMaxTips.
 */
package com.tencent.wemeet.module.roomscontroller.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.roomscontroller.R
import com.tencent.wemeet.module.roomscontroller.databinding.PairViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.extensions.baseActivity
import com.tencent.wemeet.sdk.base.widget.CastCodeEditText
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.provider.bind
import com.tencent.wemeet.sdk.flow.StateFlowSource
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "rooms_controller")
class RoomsControllerPairView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
    MVVMView<StatefulViewModel> {
    val binding: PairViewBinding
    /**
     * Holds the last max-device tips string from onBindMapUiData, so it stays empty until the
     * first bind.
     */
    var maxTips = ""

    init {
        binding = PairViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(this)
    }

    private fun submitPairCode() {
        val data = Variant.newMap()
        // Sends the field's castCode, not its raw text, under the key pair_code.
        data.set("pair_code", binding.etPairCode.castCode.toString())
        viewModel.handle(402434, data)
    }

    fun showPairCodeKeyboard() {
        // Waits 100 ms before focusing the field and opening the keyboard; nothing in this class
        // calls this, so the caller decides when the keyboard appears.
        binding.etPairCode.postDelayed({
            requestFocusAndShowKeyboard()
        }, 100)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRoomsControllerPair -> {
                submitPairCode()
            }

            R.id.ibClearPairCode -> {
                binding.etPairCode.setText("")
            }

            R.id.tvRoomsControllerGuide -> {
                hideKeyboard()
                viewModel.handle(407520)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // All three listeners use a 1000 ms throttle, so repeated taps inside that window do not
        // send duplicate commands.
        binding.btnRoomsControllerPair.setOnThrottleClickListener(this, 1000)
        binding.ibClearPairCode.setOnThrottleClickListener(this, 1000)
        binding.tvRoomsControllerGuide.setOnThrottleClickListener(this, 1000)
        // Runs once here so the clear button matches the initial text before any edit fires
        // afterTextChanged.
        updateClearButton()
        setupInputListeners()

        // Setup Header
        binding.headerView.apply {
            // Cancel finishes the hosting activity rather than going back inside this view.
            setLeftClickListener { finishOnCancel() }
            setLeftOnlyText(context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_cancel))
            setRightTextImage(0)
        }

        post {
            applyStatusBarPadding()
        }
    }

    private fun setupInputListeners() {
        binding.etPairCode.inputListener = object : CastCodeEditText.InputListener {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun textChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
            }
        }

        binding.etPairCode.setOnKeyListener { _, keyCode, event ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "setOnKeyListener keyCode: $keyCode action: ${event.action}",
                null, "unknown_file", "unknown_method", 0
            )
            // Returns false, so the key is not consumed and the field still handles it; the
            // listener only logs.
            false
        }

        binding.etPairCode.setOnEditorActionListener { _, actionId, event ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "actionId: $actionId isEnabled: $isEnabled",
                null, "unknown_file", "unknown_method", 0
            )
            // Both the IME Done action and a hardware Enter release are accepted; an Enter
            // key-down falls through to false.
            if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)) {
                // The button's enabled state is both the guard and the return value, so a disabled
                // button leaves the action unconsumed and sends nothing.
                binding.btnRoomsControllerPair.isEnabled.also { if (it) submitPairCode() }
            } else {
                false
            }
        }
    }

    private fun updateClearButton() {
        binding.ibClearPairCode.visibility =
            if (binding.etPairCode.text.isNullOrEmpty()) GONE else VISIBLE
        // Focus is requested on every text change as well as at inflation, not only when
        // visibility changes.
        binding.etPairCode.requestFocus()
    }

    private fun requestFocusAndShowKeyboard() {
        binding.etPairCode.requestFocus()
        KeyboardHelper.showKeyboard(binding.etPairCode)
    }

    private fun finishOnCancel() {
        activity.finish()
    }

    private fun applyStatusBarPadding() {
        val providerContainer = ProviderRegistry.ProviderContainer(StateFlowSource::class.java)
        // Pads the bottom of the BLE device list by how far its top lies below the provided Y value
        providerContainer.getProvider(baseActivity as ProviderCallback).bind(viewModelScope) {
            it?.let {
                // Posting onto the list waits for its layout, since getLocationOnScreen is only
                // meaningful after the view is placed.
                binding.rcDevicesBleList.post {
                    val location = intArrayOf(0, 0)
                    binding.rcDevicesBleList.getLocationOnScreen(location)
                    // For example, a list top at 1800 px and a provided value of 1500 gives 300 px
                    // of bottom padding; a value of 1900 gives -100, which leaves the padding
                    // unchanged.
                    val bleDevicesRecyclerViewBottomYMode = location[1] - it
                    LoggerHolder.log(
                        6,
                        LogTag.DEFAULT.name,
                        "RoomsControllerPairView bleDevicesRecyclerViewBottomYMode $bleDevicesRecyclerViewBottomYMode",
                        null, "unknown_file", "unknown_method", 0
                    )
                    if (bleDevicesRecyclerViewBottomYMode > 0) {
                        binding.rcDevicesBleList.setPadding(0, 0, 0, bleDevicesRecyclerViewBottomYMode)
                    }
                }
            }
        }
        val statusBarHeight = StatusBarUtil.statusBarHeight
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "RoomsControllerPairView statusBarHeight ${statusBarHeight}",
            null, "unknown_file", "unknown_method", 0
        )
        // Only the top padding is set, to the status bar height, so the contents of ctlStatus
        // start below the status bar.
        binding.ctlStatus.setPadding(0, statusBarHeight, 0, 0)
    }

    fun onJoinClicked() {
        viewModel.handle(327158)
    }

    fun onUnpairClicked() {
        viewModel.handle(1018422)
    }

    /**
     * Fixed type code that this view reports through MVVMView.
     */
    override val viewModelType: Int get() = 288509691

    @VMProperty(name = 777805)
    fun onShowPairMaxTips(show: Boolean) {
        binding.layoutPairMaxDeviceTips.visibility = if (show) VISIBLE else GONE
    }

    @VMProperty(name = 112786)
    fun onBindMapUiData(data: Variant.Map) {
        binding.tvRoomsControllerTitle.text = data.getString("RoomsControllerPairUiDataFields_kStringPairBtnTitle")
        binding.tvRoomsControllerHint.text = data.getString("RoomsControllerPairUiDataFields_kStringPairBtnSubTitle")
        binding.btnRoomsControllerPair.text = data.getString("RoomsControllerPairUiDataFields_kStringPairBtnStartTitle")
        binding.tvRoomsControllerGuide.text = data.getString("RoomsControllerPairUiDataFields_kStringPairBtnIntroduceTitle")
        maxTips = data.getString("RoomsControllerPairUiDataFields_kStringPairMaxDeviceTips")
        binding.tvPairMaxDeviceTips.text = maxTips
    }
}
