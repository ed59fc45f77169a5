/*
 * A push button that shows either a text label or a loading indicator. Both views come from
 * PushButtonBinding. The base class inflates the binding and reads the shared attributes while it
 * is being constructed. This class's init block then reads the size attribute and calls
 * refreshStyle. refreshStyle derives the background, text style and loading image from type and
 * buttonSize, then re-applies the current view state.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.PushButtonBinding
import com.tencent.wemeet.uikit.loader.button.ButtonUiResolver
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.LoadingViewUtil
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.widget.WMViewState

open class WMPushButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : WMStatefulButton(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned by inflateBinding() during the base constructor. It has no initializer, so running
     * this class's initializers afterwards does not reset it.
     */
    private lateinit var binding: PushButtonBinding

    override fun inflateBinding() {
        binding = PushButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun getLoadingView(): View {
        return binding.ivLoading
    }

    override fun getTextView(): TextView {
        return binding.tvPushButton
    }

    override fun applyViewState(state: WMViewState) {
        // In the loading state the text is INVISIBLE rather than GONE, so it still reserves its
        // space. Disabled and normal differ only in isEnabled. Any other state leaves the views
        // unchanged.
        when (state) {
            WMViewState.STATE_DISABLED -> {
                isEnabled = false
                binding.ivLoading.visibility = INVISIBLE
                binding.tvPushButton.visibility = VISIBLE
                LoadingViewUtil.hide(binding.ivLoading)
            }
            WMViewState.STATE_LOADING -> {
                isEnabled = false
                binding.ivLoading.visibility = VISIBLE
                binding.tvPushButton.visibility = INVISIBLE
                LoadingViewUtil.show(binding.ivLoading)
            }
            WMViewState.STATE_NORMAL -> {
                isEnabled = true
                binding.ivLoading.visibility = INVISIBLE
                binding.tvPushButton.visibility = VISIBLE
                LoadingViewUtil.hide(binding.ivLoading)
            }
            else -> {}
        }
    }

    override fun refreshStyle() {
        super.refreshStyle()

        // Style data is keyed by type and buttonSize, for example PRIMARY with the default MEDIUM.
        val data = ButtonUiResolver.instance.resolveUiData(type, buttonSize)
        // 背景
        background = ButtonUiResolver.instance.resolveBackground(data)
        // 文字主题
        TextStyler.style(
            binding.tvPushButton,
            data.textSizeSp,
            data.textColor,
            data.textColorStateList,
            data.textStyle,
            data.lineSpacingMulti
        )
        // The text is bound again after styling so the current text shows with the new style.
        TextStyler.bindText(binding.tvPushButton, text)
        ThemeManager.buttonImageLoader()
            .load(context, binding.ivLoading, data.loadingTintImagePath)

        // Re-applying the view state keeps visibility and enabled in line with viewState after a
        // restyle.
        applyViewState(viewState)
        // The hook runs last, so a subclass override takes precedence over data.textSizeSp.
        setPushButtonTextSize(getTextView())
    }

    // 默认不做处理，子类可重写
    open fun setPushButtonTextSize(tv: TextView) {
    }


    /**
     * Declared before the init block, so MEDIUM is assigned first and readStyleAttrs can then
     * overwrite it.
     */
    private var buttonSize: ButtonSize = ButtonSize.MEDIUM

    init {
        readStyleAttrs(context, attrs)
        refreshStyle()
    }

    private fun readStyleAttrs(context: Context, attrs: AttributeSet?) {
        val attr = context.obtainStyledAttributes(
            attrs, R.styleable.TMSDKWMPushButton
        )

        // If the attribute is missing, the MEDIUM ordinal is used.
        buttonSize = ButtonSize.fromOrdinal(
            attr.getInt(
                R.styleable.TMSDKWMPushButton_push_button_size,
                ButtonSize.MEDIUM.ordinal
            )
        )

        attr.recycle()
    }

}
