/*
 * A FrameLayout that wraps an inflated DynamicSwitch and a loading icon, styled from XML
 * attributes and the current theme. Construction inflates the layout, reads the attributes, and
 * calls refresh(), which styles the text, loads the loading icon and turns the view state into
 * enabled flags and loading visibility. The on/off value, the type and the view state are kept in
 * property delegates built with this view. The fromUser flag decides whether refreshSwitch
 * animates the inner switch or sets it at once. Touches can be taken over by a click listener or
 * by setDisableWithEvent.
 */
package com.tencent.wemeet.uikit.widget.switchbutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.SwitchBinding
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.loader.switch_.SwitchLoader
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.BooleanPropertyDelegate
import com.tencent.wemeet.uikit.uiutil.EnumPropertyDelegate
import com.tencent.wemeet.uikit.uiutil.LoadingViewUtil
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.ViewStateHolder
import com.tencent.wemeet.uikit.widget.WMViewState

class WMSwitch2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ThemeAware, ViewStateHolder {

    private var dynamicSwitch: DynamicSwitch? = null

    /**
     * Fixed pixel sizes for the track and the loading icon, which updateLoading uses to place the
     * icon inside the 44dp-wide track.
     */
    private val switchWidth = DensityHelper.dp2px(44f)
    private val switchHeight = DensityHelper.dp2px(24f)
    private val loadingSize = DensityHelper.dp2px(16f)
    private val loadingMargin = DensityHelper.dp2px(4f)

    private var switchOnText: String? = null
    private var switchOffText: String? = null

    override var currentTheme: Theme = ThemeManager.currentTheme

    override var viewState: WMViewState by ViewStateDelegate { this }

    private val typeDelegate = EnumPropertyDelegate { this }

    var type: SwitchType by typeDelegate

    private val switchOnDelegate = BooleanPropertyDelegate { this }

    var isSwitchOn: Boolean by switchOnDelegate

    /**
     * Defaults to true. setSwitch lowers it only for one isSwitchOn write, and refreshSwitch reads
     * it to choose between an animated and an immediate check.
     */
    internal var fromUser = true

    /**
     * Whatever runs during the isSwitchOn assignment sees the caller's flag. The flag is then put
     * back to true, so later writes count as user changes again.
     */
    fun setSwitch(
        isChecked: Boolean,
        isFromUser: Boolean,
    ) {
        this.fromUser = isFromUser
        this.isSwitchOn = isChecked
        this.fromUser = true
    }

    var switchOnChangedListener: ((isChecked: Boolean) -> Unit)? = null

    private val binding: SwitchBinding

    init {
        init()

        binding = SwitchBinding.inflate(LayoutInflater.from(context), this)

        this.dynamicSwitch = binding.dynamicSwitch

        // Attributes are parsed before refresh() so that styling and the enabled flags use the
        // parsed type, text and state.
        readAttributes(context, attrs)
        refresh()

        // Changes in the inner switch are copied into isSwitchOn only while this wrapper is
        // enabled.
        dynamicSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (isEnabled) {
                isSwitchOn = isChecked
            }
        }
    }

    override fun onAttach() {
        super.onAttach()

        // The loading animation is re-applied on attach because onDetach stops it.
        LoadingViewUtil.applyLoadingState(binding.ivLoading, viewState)
    }

    override fun setEnabled(enabled: Boolean) {
        dynamicSwitch?.isEnabled = enabled
        super.setEnabled(enabled)
    }

    // With a click listener set, a tap is the listener's (which flips the switch itself), not the
    // inner switch's.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = hasOnClickListeners() || super.onInterceptTouchEvent(ev)

    override fun onDetach() {
        super.onDetach()
        LoadingViewUtil.stopLoadingAnimation(binding.ivLoading)
    }

    /**
     * Missing attributes fall back to the normal state, off, and the NORMAL type. Both enum
     * attributes are matched through fromValue.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMSwitch)

        val state = ta.getInt(R.styleable.TMSDKWMSwitch_switch_state, WMViewState.STATE_NORMAL.ordinal)
        viewState = WMViewState.fromValue(state)

        switchOnText = ta.getString(R.styleable.TMSDKWMSwitch_switch_on_text)
        switchOffText = ta.getString(R.styleable.TMSDKWMSwitch_switch_off_text)

        val isOn = ta.getBoolean(R.styleable.TMSDKWMSwitch_switch_on, false)
        isSwitchOn = isOn
        val idx = ta.getInt(R.styleable.TMSDKWMSwitch_switch_type, SwitchType.NORMAL.ordinal)
        type = SwitchType.fromValue(idx)
        // The TypedArray is recycled only after every attribute has been read.
        ta.recycle()
    }

    /**
     * Labels are passed on only for the TEXT type, and only when both strings are set. A throwaway
     * TextView is styled through TextStyler, and its resulting typeface and pixel size are then
     * copied to the inner switch.
     */
    private fun updateText() {
        if (type == SwitchType.TEXT) {
            val on = this.switchOnText
            val off = this.switchOffText
            if (on != null && off != null) {
                dynamicSwitch?.setText(on, off)
            }
        }

        val switchUiData = SwitchLoader.getUiData(type)
        val dummyTextView = TextView(context)
        TextStyler.applyTextStyle(
            dummyTextView,
            switchUiData.getTextSizeSp(),
            SwitchLoader.getTextColor(isSwitchOn, type, viewState),
            null,
            switchUiData.getTextStyle(),
            switchUiData.getTextLineSpacingMulti(),
        )

        dynamicSwitch?.setTypeFace(dummyTextView.typeface)
        dynamicSwitch?.setTextPaintSize(dummyTextView.textSize)
    }

    /**
     * Non-TEXT types throw. The strings are only stored here; they reach the inner switch the next
     * time updateText runs through refresh().
     */
    fun setSwitchText(switchOnText: String, switchOffText: String) {
        if (type != SwitchType.TEXT) {
            throw IllegalArgumentException("Switch must be Text Type")
        }
        this.switchOnText = switchOnText
        this.switchOffText = switchOffText
    }

    private fun updateLoading() {
        // Example: with a 44dp track, a 4dp margin and a 16dp icon, the icon's x is 44-4-16 = 24dp
        // when the switch is on and 4dp when it is off.
        if (this.viewState == WMViewState.STATE_LOADING) {
            binding.ivLoading.visibility = View.VISIBLE
            if (isSwitchOn) {
                binding.ivLoading.x = (switchWidth - loadingMargin - loadingSize).toFloat()
            } else {
                binding.ivLoading.x = loadingMargin.toFloat()
            }
            LoadingViewUtil.startLoadingAnimation(binding.ivLoading)
        } else {
            binding.ivLoading.visibility = View.GONE
            LoadingViewUtil.stopLoadingAnimation(binding.ivLoading)
        }
    }

    /**
     * DISABLED and LOADING both disable the wrapper and the inner switch. Any other state changes
     * nothing.
     */
    override fun onViewStateChanged(state: WMViewState) {
        when (state) {
            WMViewState.STATE_NORMAL -> {
                isEnabled = true
                dynamicSwitch?.isEnabled = true
                updateLoading()
            }
            WMViewState.STATE_DISABLED -> {
                isEnabled = false
                dynamicSwitch?.isEnabled = false
                updateLoading()
            }
            WMViewState.STATE_LOADING -> {
                isEnabled = false
                dynamicSwitch?.isEnabled = false
                updateLoading()
            }
            else -> {}
        }
    }

    /**
     * Pushes isSwitchOn into the inner switch and then moves or hides the loading icon to match
     * it.
     */
    fun refreshSwitch() {
        // User-initiated changes animate; programmatic ones jump straight to the new state.
        if (fromUser) {
            dynamicSwitch?.setChecked(isSwitchOn)
        } else {
            dynamicSwitch?.setCheckedImmediately(isSwitchOn)
        }
        updateLoading()
    }

    /**
     * Text styling and the loading icon come first. onViewStateChanged then applies the enabled
     * flags and the loading visibility.
     */
    override fun refresh() {
        super.refresh()
        updateText()
        SwitchLoader.loadLoadingIcon(context, type, binding.ivLoading)
        onViewStateChanged(viewState)
    }

    /**
     * Because isFromUser defaults to false, registering a listener makes later checks immediate
     * until the next setSwitch call puts fromUser back to true.
     */
    fun setOnCheckedChangeListener(isFromUser: Boolean = false, listener: (isChecked: Boolean) -> Unit) {
        this.fromUser = isFromUser
        switchOnChangedListener = listener
    }

    /**
     * Only the inner switch is disabled; the wrapper stays enabled and isSwitchOn is not changed.
     */
    fun setDisableWithEvent(eventAction: () -> Unit) {
        dynamicSwitch?.isEnabled = false
        // Swallow all touches and report each tap-release to the caller.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                eventAction.invoke()
            }
            true
        }
    }

    /**
     * Reverses setDisableWithEvent by re-enabling the inner switch and removing the touch
     * listener.
     */
    fun clearDisableEvent() {
        dynamicSwitch?.isEnabled = true
        setOnTouchListener(null)
    }
}
