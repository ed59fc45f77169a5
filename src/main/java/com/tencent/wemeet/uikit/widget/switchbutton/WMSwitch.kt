/*
 * Wraps an inflated switch layout in a FrameLayout and keeps one boolean, isSwitchOn, whose setter
 * drives everything: it marks the switch image selected, picks the on or off text, and, when the
 * change counts as from the user, calls up to four listeners. Taps reach the setter through the
 * click listener set in init. Programmatic changes go through setSwitch, which decides for that
 * one change whether listeners hear it. The view state turns taps on or off, and
 * setDisableWithEvent swaps taps for a caller action.
 */
package com.tencent.wemeet.uikit.widget.switchbutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.WMSwitchBinding
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.ViewStateHolder
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * An image switch: the themed switch image shows the on state as selected, with optional on/off
 * text over it. A tap flips it; listeners hear only changes made from the user.
 */
class WMSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ThemeAware, ViewStateHolder {

    fun interface OnCheckedChangedListener {
        fun onCheckedChanged(wmSwitch: WMSwitch, isChecked: Boolean)
    }

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    interface SwitchChangeListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    interface WMSwitchCheckedChangeListener {
        fun onPrepareChanged(wmSwitch: WMSwitch, willTurnTo: Boolean)

        fun onFinishChanged(wmSwitch: WMSwitch, turnTo: Boolean)
    }

    internal val binding: WMSwitchBinding = WMSwitchBinding.inflate(LayoutInflater.from(context), this)

    override var currentTheme: Theme = ThemeManager.currentTheme

    override var viewState: WMViewState by ViewStateDelegate { this }

    // A change with fromUser false is shown but not reported.
    var fromUser = true

    var onCheckedChangedListener: OnCheckedChangedListener? = null
    private var checkedChangeListener: OnCheckedChangeListener? = null
    private var switchChangeListener: SwitchChangeListener? = null
    private var wmSwitchListener: WMSwitchCheckedChangeListener? = null

    private var switchOnText: String? = null
    private var switchOffText: String? = null

    var isSwitchOn: Boolean = false
        set(value) {
            // Setting the same value does nothing: no view update and no listener call, so
            // repeated sets never report twice.
            if (field == value) return
            // Read once, so the prepare and finish calls of this change agree even if a listener
            // changes fromUser in between.
            val report = fromUser
            // Runs before the field changes, so this listener still reads the old isSwitchOn.
            if (report) wmSwitchListener?.onPrepareChanged(this, value)
            field = value
            updateSwitchTick()
            setSwitchText()
            if (report) {
                // Listeners are called in this fixed order, each only if set, with the finish call
                // last.
                onCheckedChangedListener?.onCheckedChanged(this, value)
                checkedChangeListener?.onCheckedChanged(value)
                switchChangeListener?.onCheckedChanged(value)
                wmSwitchListener?.onFinishChanged(this, value)
            }
        }

    init {
        init()
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMSwitch)
        viewState = WMViewState.fromValue(
            ta.getInt(R.styleable.TMSDKWMSwitch_switch_state, WMViewState.STATE_NORMAL.value)
        )
        switchOnText = ta.getString(R.styleable.TMSDKWMSwitch_switch_on_text)
        switchOffText = ta.getString(R.styleable.TMSDKWMSwitch_switch_off_text)
        // Passes false for fromUser, so the attribute's start value is never reported.
        setSwitch(ta.getBoolean(R.styleable.TMSDKWMSwitch_switch_on, false), false)
        ta.recycle()
        // Still needed: when the attribute is false the setter returns early and would leave the
        // image and text unset.
        updateSwitchTick()
        setSwitchText()
        setOnClickListener {
            // A disabled or loading state clears isEnabled, so a tap then leaves the value alone.
            if (isEnabled) isSwitchOn = !isSwitchOn
        }
    }

    fun setSwitch(isChecked: Boolean, isFromUser: Boolean) {
        // The flag covers only this one change.
        fromUser = isFromUser
        isSwitchOn = isChecked
        fromUser = true
    }

    /**
     * Each listener kind has one slot; a new one replaces the old and null clears it.
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun setOnCheckedChangeListener(listener: SwitchChangeListener?) {
        switchChangeListener = listener
    }

    fun setOnCheckedChangeListener(listener: WMSwitchCheckedChangeListener?) {
        wmSwitchListener = listener
    }

    internal fun updateSwitchTick() {
        binding.ivSwitch.isSelected = isSwitchOn
    }

    /**
     * Shows the text for the current state; without one the text view is hidden.
     */
    internal fun setSwitchText() {
        val text = if (isSwitchOn) switchOnText else switchOffText
        binding.tvSwitchText.text = text
        binding.tvSwitchText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setSwitchText(switchOnText: String, switchOffText: String) {
        this.switchOnText = switchOnText
        this.switchOffText = switchOffText
        setSwitchText()
    }

    override fun onViewStateChanged(state: WMViewState) {
        // Only the normal state takes taps; disabled and loading both block them.
        val enabled = state == WMViewState.STATE_NORMAL
        isEnabled = enabled
        binding.ivSwitch.isEnabled = enabled
    }

    fun setDisableWithEvent(eventAction: () -> Unit) {
        binding.ivSwitch.isEnabled = false
        // Swallow all touches and report each tap-release to the caller.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                eventAction.invoke()
            }
            // Returning true consumes every touch, so the click listener set in init never runs
            // and the value stays put.
            true
        }
    }

    fun clearDisableEvent() {
        binding.ivSwitch.isEnabled = true
        // With the touch listener gone, taps reach the click listener again.
        setOnTouchListener(null)
    }
}
