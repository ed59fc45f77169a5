/*
 * A FrameLayout that stacks a centred title over a centred spinner and switches between them. The
 * style it keeps sets the background colour; init applies Blue, so a new button is blue until
 * setStyle is called.
 */
package com.tencent.wemeet.sdk.uikit.btn

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes

import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.sdk.util.R

/**
 * A button with a title and a spinner: while loading the spinner shows in place of the title.
 * Its [Style] gives the background colour.
 */
class WmLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    private val loadingView = ProgressBar(context).apply { visibility = View.GONE }

    var style: Style = Style.Blue
        private set

    init {
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Clickable from the start, so taps on the frame are taken by the button itself even
        // before a click listener is set.
        isClickable = true
        setStyle(Style.Blue)
    }

    fun setStyle(style: Style) {
        this.style = style
        setBackgroundColor(context.getColorCompat(style.background))
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE keeps the title measured, so a wrap_content button keeps its width instead of
        // shrinking to the spinner while loading.
        titleView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    /**
     * ViewGroup.setEnabled does not pass the state on to children, so the title is set by hand to
     * let its text follow enabled states; the spinner is left as it is.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        titleView.isEnabled = enabled
        // A disabled button shows dimmed.
        alpha = if (enabled) 1f else 0.5f
    }

    companion object {
        /**
         * Each style names a colour resource, which setStyle resolves through getColorCompat
         * against the button's context.
         */
        enum class Style(@ColorRes val background: Int) {
            Blue(R.color.tmsdk_loading_button_blue),
            Red(R.color.tmsdk_loading_button_red)
        }
    }
}
