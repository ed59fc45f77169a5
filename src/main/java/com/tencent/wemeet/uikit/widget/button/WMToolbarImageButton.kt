/*
 * Builds a vertical toolbar button whose icon, background and caption styling all come from one
 * string resource id. Construction inflates the binding, reads text, resource id and state from
 * XML attributes, makes the view clickable and focusable, then calls refreshView. refreshView
 * loads the icon and background through ToolbarIconLoader and styles the caption from that id's UI
 * data. It ends with applyState, which maps the normal and disabled states onto isEnabled and
 * rejects the loading state.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.binding.ToolbarImageButtonBinding
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.loader.button.ToolbarIconLoader
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.StringProperty
import com.tencent.wemeet.uikit.uiutil.TextDelegate
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * 工具栏带图标按钮组件
 * 特性：
 * - 支持显示图标与文本
 * - 统一的图标与背景尺寸
 * - 支持正常/禁用状态，不支持加载状态
 */
class WMToolbarImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), ToolbarImageButton {

    /**
     * Assigned in init by inflating into this layout; refreshView reads ivImage and tvText from
     * it.
     */
    private val binding: ToolbarImageButtonBinding
    
    override var viewState by ViewStateDelegate {
        this
    }
    
    override var currentTheme: Theme = ThemeManager.currentTheme
    
    override var imageResId by StringProperty { this }
    
    var text by TextDelegate { this.findViewById<TextView>(R.id.tvText) }

    init {
        bindLifecycle()
        
        // Must run before applyAttributes, because the text delegate looks up tvText with
        // findViewById, and that view exists only after inflation.
        binding = ToolbarImageButtonBinding.inflate(LayoutInflater.from(context), this)
        
        orientation = VERTICAL
        
        applyAttributes(context, attrs)
        
        isClickable = true
        isFocusable = true

        refreshView()
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.TMSDKWMToolbarImageButton,
        ).apply {
            // A missing attribute falls back to an empty string, which refreshView treats as
            // having no icon.
            text = getString(R.styleable.TMSDKWMToolbarImageButton_toolbar_image_button_text) ?: ""
            imageResId = getString(R.styleable.TMSDKWMToolbarImageButton_toolbar_image_button_res_id) ?: ""
            // Defaults to the normal ordinal when the attribute is absent.
            viewState = WMViewState.fromOrdinal(getInt(R.styleable.TMSDKWMToolbarImageButton_toolbar_image_button_state, WMViewState.STATE_NORMAL.ordinal))
        }.recycle()
    }

    override fun applyState(state: WMViewState) {
        isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> true
            // Because refreshView calls this, a loading state also throws there, including during
            // construction if the XML attribute selects it.
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("WMToolbarImageButton does not support loading state")
            WMViewState.STATE_DISABLED -> false
        }
    }

    override fun refreshView() {
        super.refreshView()
        if (!TextUtils.isEmpty(imageResId)) {
            visibility = VISIBLE
            // The icon is requested at 36dp square, while the background below uses 52dp square.
            ToolbarIconLoader.loadImage(context, binding.ivImage, imageResId, DensityHelper.dpToPx(36f), DensityHelper.dpToPx(36f))
            val data = ToolbarIconLoader.getUiData(imageResId)
            val tv = binding.tvText
            TextStyler.style(
                tv,
                data.textSizeSp,
                data.textColor,
                null,
                data.textStyle,
                data.textLineSpacingMulti,
            )
            ToolbarIconLoader.applyBackground(context, this, DensityHelper.dpToPx(52f), DensityHelper.dpToPx(52f))
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar when there is no
            // icon.
            visibility = INVISIBLE;
        }
        // Runs in both branches so that isEnabled matches viewState after every refresh.
        applyState(viewState);
    }
}
