/*
 * An abstract FrameLayout button that holds a view state, a button type, text and an end drawable,
 * and leaves the concrete views to subclasses. Construction registers the theme, has the subclass
 * inflate its views, and then reads XML attributes into the delegated properties.
 * onViewStateChanged forwards to applyViewState, and applyTheme forwards to refreshStyle.
 * Attaching the view restores the loading indicator from viewState, and detaching hides it.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.ButtonTypeDelegate
import com.tencent.wemeet.uikit.uiutil.LoadingViewUtil
import com.tencent.wemeet.uikit.uiutil.TextDelegate
import com.tencent.wemeet.uikit.uiutil.ViewStateDelegate
import com.tencent.wemeet.uikit.widget.ViewStateHolder
import com.tencent.wemeet.uikit.widget.WMViewState
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

abstract class WMStatefulButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ThemeAware, ViewStateHolder {

    /**
     * The theme starts as the manager's current theme, and currentTheme reads and writes this
     * field.
     */
    private var theme: Theme = ThemeManager.currentTheme
    override var currentTheme: Theme
        get() = theme
        set(value) {
            theme = value
        }

    private val viewStateDelegate: ViewStateDelegate = ViewStateDelegate { this }
    override var viewState: WMViewState by viewStateDelegate

    private val typeDelegate: ButtonTypeDelegate = ButtonTypeDelegate { this }
    var type: ButtonType by typeDelegate

    /**
     * The lambda defers getTextView(), which only works after inflateBinding() has run.
     */
    private val textDelegate = TextDelegate { getTextView() }
    var text: CharSequence by textDelegate

    /**
     * Each assignment places the drawable in the end slot with its intrinsic bounds, and null
     * clears it. The initial null does not run the callback.
     */
    private val drawableEndDelegate: ReadWriteProperty<Any, Drawable?> =
        Delegates.observable(null) { _, _, newValue ->
            getTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, newValue, null)
        }
    var drawableEnd: Drawable? by drawableEndDelegate

    /**
     * inflateBinding must run before readAttributes because assigning text and drawableEnd reaches
     * getTextView(). Reversing the order would read an uninitialized binding.
     */
    init {
        registerTheme()
        inflateBinding()
        readAttributes(context, attrs)

        // Makes the FrameLayout itself take clicks and focus.
        isClickable = true
        isFocusable = true
    }

    override fun onDetach() {
        super<ThemeAware>.onDetach()
        // Hides the loading indicator when the view is detached.
        LoadingViewUtil.hide(getLoadingView())
    }

    override fun onAttach() {
        super<ThemeAware>.onAttach()
        // On reattach, shows or hides the indicator according to the current viewState.
        LoadingViewUtil.applyState(getLoadingView(), viewState)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attr = context.obtainStyledAttributes(
            attrs, R.styleable.TMSDKWMStatefulButton
        )

        // Defaults when attributes are absent: NORMAL state, empty text, PRIMARY type and no
        // drawable.
        viewState = WMViewState.fromOrdinal(
            attr.getInt(
                R.styleable.TMSDKWMStatefulButton_button_state,
                WMViewState.STATE_NORMAL.ordinal
            )
        )
        text = attr.getString(R.styleable.TMSDKWMStatefulButton_button_text) ?: ""
        type = ButtonType.fromOrdinal(
            attr.getInt(
                R.styleable.TMSDKWMStatefulButton_button_type,
                ButtonType.PRIMARY.ordinal
            )
        )
        drawableEnd = attr.getDrawable(R.styleable.TMSDKWMStatefulButton_button_drawable)

        attr.recycle()
    }

    protected abstract fun inflateBinding()
    protected abstract fun getLoadingView(): View
    abstract fun getTextView(): TextView

    /**
     * Shows [state] on the subclass's views (loading indicator, text, enabled).
     */
    protected abstract fun applyViewState(state: WMViewState)

    /**
     * Forwards view state changes to the subclass.
     */
    override fun onViewStateChanged(state: WMViewState) {
        applyViewState(state)
    }

    // A theme change (or a new type) restyles the button.
    override fun applyTheme() {
        refreshStyle()
    }

    /**
     * Takes the current theme; subclasses then style their views from it.
     */
    protected open fun refreshStyle() {
        // Subclass overrides call this through super before they resolve their own styles.
        registerTheme()
    }

}
